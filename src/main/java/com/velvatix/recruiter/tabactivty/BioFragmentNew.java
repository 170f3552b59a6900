/*
 * Shows a talent's bio tab: a description, an education list, a personal-details block and a
 * variable set of titled detail sections, all built from one "bio" API reply. onCreateView reads
 * user_id and cat_id from the host intent and decides ownership, which sets whether personal
 * details are shown. It then rebinds an existing BioModel or sends a request through
 * update_on_server, whose reply reaches onTaskCompleteWithSuccess. That callback parses the reply
 * and calls bindData, which fills the description and education views, then builds one row per
 * detail section via bindDetailsData and DisplayRow. Texts pass through Utils.getCapitalize and
 * get colours that separate real content from server notices.
 */
package com.velvatix.recruiter.tabactivty;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.activity.MainActivityNew;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.adapter.EducationAdapter;
import com.velvatix.recruiter.adapter.PortfolioOtherAdapter;
import com.velvatix.recruiter.model.BioAnther;
import com.velvatix.recruiter.model.BioModel;
import com.velvatix.recruiter.model.Education;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BioFragmentNew extends Fragment implements AsyncTaskDual<String, String> {
    /**
     * Tags sent with each request and returned in the callback so fetch and delete replies are
     * handled apart.
     */
    private static final String FETCH_DATA = "FETCH_DATA";
    private static final String DELETE_RECORD = "DELETE_RECORD";
    /**
     * Request code kept alongside the tags; nothing in this class compares against it.
     */
    private static final int ADD_RECORD = 1;
    /**
     * False hides the personal-details block; onCreateView sets it from
     * MainActivityNew.is_editable and the ids.
     */
    boolean isExternalUser = false;
    ListView education;
    /**
     * Null until the first reply, so onCreateView decides between fetching and rebinding by
     * testing it.
     */
    BioModel bioModel;
    TextView descTextView, message_no_education_txt, accont_email_txt, accont_mobile_txt, account_dob_txt, account_publicurl_txt, account_gender_txt;
    String user_id = "", cat_id = "";
    LinearLayout details, personal_detail_lyt;
    LinearLayout publicurl_lyt;
    View pers_det_view;
    private ScrollView mScrollView;
    List<Education> educations = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bio_fragment_pnew, container, false);

        descTextView = (TextView) v.findViewById(R.id.descLabel);
        message_no_education_txt = (TextView) v.findViewById(R.id.message_no_education_txt);
        accont_email_txt = (TextView) v.findViewById(R.id.accont_email_txt);
        accont_mobile_txt = (TextView) v.findViewById(R.id.accont_mobile_txt);
        account_dob_txt = (TextView) v.findViewById(R.id.account_dob_txt);
        account_publicurl_txt = (TextView) v.findViewById(R.id.account_publicurl_txt);
        account_gender_txt = (TextView) v.findViewById(R.id.account_gender_txt);
        mScrollView = (ScrollView) v.findViewById(android.support.design.R.id.scrollView);
        details = (LinearLayout) v.findViewById(R.id.details_Layout);

        personal_detail_lyt = (LinearLayout) v.findViewById(R.id.personal_detail_lyt);
        pers_det_view = v.findViewById(R.id.pers_det_view);
        publicurl_lyt = (LinearLayout) v.findViewById(R.id.publicurl_lyt);


        // MainActivityNew.is_editable must be non-null. With "1", ownership comes from comparing
        // user_id to the signed-in UserId, and any failure reading the extras (such as a null
        // extras bundle) counts as true. With any other value, both extras are read unguarded and
        // the flag is forced false.
        if (MainActivityNew.is_editable.equalsIgnoreCase("1")) {
            try {
                user_id = getActivity().getIntent().getExtras().getString("user_id");
                cat_id = getActivity().getIntent().getExtras().getString("cat_id");
                isExternalUser = user_id.equals(new AppSettings(getActivity()).getString("UserId"));
            } catch (Exception ex) {
                ex.printStackTrace();
                isExternalUser = true;
            }
        } else {
            user_id = getActivity().getIntent().getExtras().getString("user_id");
            cat_id = getActivity().getIntent().getExtras().getString("cat_id");
            isExternalUser = false;
        }

        education = (ListView) v.findViewById(R.id.edu_listview);
        // When the flag is false, the personal-details block and pers_det_view are both hidden.
        if (!isExternalUser) {
            personal_detail_lyt.setVisibility(View.GONE);
            pers_det_view.setVisibility(View.GONE);
        }

        if (bioModel == null) {
            fetchDataFromServer();
        } else {
            bindData();
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindData() {
        // An empty descriptionMessage means real description text, shown in the light colour; a
        // server notice is shown instead in light_gray.
        if (bioModel.descriptionMessage.equalsIgnoreCase("")) {
            descTextView.setText(Utils.getCapitalize(bioModel.description));
            descTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.light));
        } else {
            descTextView.setText(Utils.getCapitalize(bioModel.descriptionMessage));
            descTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_gray));
        }

        // The first education entry decides the mode: an empty message means real rows for
        // EducationAdapter and a hidden notice view. An empty educations list throws here.
        if (bioModel.educations.get(0).message.equalsIgnoreCase("")) {
            EducationAdapter educationAdapter = new EducationAdapter(getActivity(), bioModel.educations, isExternalUser);
            education.setAdapter(educationAdapter);

            message_no_education_txt.setVisibility(View.GONE);
            message_no_education_txt.setText(bioModel.educations.get(0).message);
        } else {

            message_no_education_txt.setVisibility(View.VISIBLE);
            message_no_education_txt.setText("" + bioModel.educations.get(0).message);
            message_no_education_txt.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_gray));
        }

        bindDetailsData();
    }

    public void bindDetailsData() {
        try {
            // Clearing first keeps repeated binds from duplicating sections.
            details.removeAllViews();
            for (int j = 0; j < bioModel.details.size(); j++) {
                String types = "";
                JSONArray jsonArray = null;
                JSONObject jObject = bioModel.details.get(j);
                Iterator<?> keys = jObject.keys();
                // The first key other than section_id, Message or Error names the section, and its
                // value must be an array. For example, {"Message":"","skills":[...]} gives the
                // title "skills". A non-array value throws, and the catch skips every remaining
                // section.
                while (keys.hasNext()) {
                    types = (String) keys.next();
                    if (!types.equalsIgnoreCase("section_id") && !types.equalsIgnoreCase("Message") && !types.equalsIgnoreCase("Error")) {
                        jsonArray = jObject.getJSONArray(types);
                        break;
                    }
                }
                if (jsonArray != null) {
                    DisplayRow(jsonArray, details, types, j);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DisplayRow(JSONArray jarry, LinearLayout linearLayout, String title, int pos) {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.list_bio_details_adapter, linearLayout, false);
            view.setTag(title);
            ListView otherListView = (ListView) view.findViewById(R.id.other_listview);
            TextView titleView = (TextView) view.findViewById(R.id.add_other_txt);
            TextView messagetxtView = (TextView) view.findViewById(R.id.message_no_listv_txt);
            titleView.setText(Utils.getCapitalize(title));
            titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_color));

            // A missing "Message" key throws into the empty catch before addView, so this section
            // shows nothing.
            String message = bioModel.details.get(pos).getString("Message");
            if (message.equalsIgnoreCase("")) {
                messagetxtView.setVisibility(View.GONE);
            } else {
                messagetxtView.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_gray));
                messagetxtView.setVisibility(View.VISIBLE);
                messagetxtView.setText(Utils.getCapitalize(message));
            }
            List<BioAnther> details = new ArrayList();
            BioAnther bioAnther;
            // Every object's keys become key/value pairs in order. For example,
            // [{"a":"1"},{"b":"2","c":"3"}] gives three entries.
            for (int i = 0; i < jarry.length(); i++) {
                JSONObject jObject = new JSONObject(jarry.getJSONObject(i).toString());
                Iterator<?> keys = jObject.keys();
                while (keys.hasNext()) {
                    bioAnther = new BioAnther();
                    bioAnther.Key = (String) keys.next();
                    bioAnther.value = jObject.getString(bioAnther.Key);
                    details.add(bioAnther);
                }
            }
            PortfolioOtherAdapter tPortfolioOtherAdapter = new PortfolioOtherAdapter(getActivity(), details);
            // The adapter receives the section title as well as the pairs.
            tPortfolioOtherAdapter.types = title;
            otherListView.setAdapter(tPortfolioOtherAdapter);
            // Added only after everything above succeeds, so a failed section leaves no partial
            // row.
            linearLayout.addView(view);
        } catch (Exception e) {

        }
    }

    @Override
    public void onTaskCompleteWithError(String object, String tag) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String response, String tag) {
        // The outer try also catches a null tag, whose equalsIgnoreCase would otherwise throw.
        try {
            // The model is replaced before the reply is checked. After any reply, even an empty or
            // unparsable one, bioModel is non-null, so a recreated view rebinds instead of
            // fetching.
            bioModel = new BioModel();
            if (response != null && !response.equalsIgnoreCase("")) {
                if (tag.equalsIgnoreCase(FETCH_DATA)) {
                    try {
                        if (bioModel.doParse(response)) {
                            bindData();
                        } else {
                            // When doParse returns false, the model's Message is shown in an alert
                            // and the views are not rebound.
                            Utils.alertwith_image_dialog(getActivity(), bioModel.Message, "", R.drawable.cross);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (tag.equalsIgnoreCase(DELETE_RECORD)) {
                    // A delete reply is not parsed; the bio is fetched again.
                    fetchDataFromServer();
                }
            } else {
                Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void fetchDataFromServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "bio");
            // user_id is the signed-in viewer, and talent_id the profile shown.
            jsonObject.put("user_id", new AppSettings(getActivity()).getString("UserId"));
            jsonObject.put("talent_id", user_id);
            jsonObject.put("cat_id", cat_id);
            jsonObject.put("device_id", new GCMManager(getActivity()).getRegistrationId());
            jsonObject.put("os_type", "2");
            jsonObject.put("device_type", "android");
            // "via" always carries Constant.MYART. Only when it equals "searchart" is
            // Constant.TalentAlgo sent as algo; otherwise algo is an empty string.
            jsonObject.put("via", Constant.MYART);
            jsonObject.put("app_version", Utils.getAppVersion(getActivity()));
            if (Constant.MYART.equalsIgnoreCase("searchart")) {
                jsonObject.put("algo", Constant.TalentAlgo);
            } else {
                jsonObject.put("algo", "");
            }

            // Reached only if every put succeeded; any exception while building skips the request
            // silently.
            update_on_server(jsonObject.toString(), FETCH_DATA);
        } catch (Exception e) {

        }
    }

    public void update_on_server(String inputjson, String Tag) {
        // A new task per call, reporting to this fragment with the given tag and showing "Please
        // wait..." while it runs.
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), inputjson, this, true, Tag, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute("https://www.jobportal.example/recruiterapi/v6");
        }
        /****Cancels the async task if it is still running after the timeout ***/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30000);
    }

}
