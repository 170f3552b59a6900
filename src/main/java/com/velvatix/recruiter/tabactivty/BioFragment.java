/*
 * Shows a talent's bio tab, filled from one "bio" API reply: a description, an education list, and
 * a variable set of titled detail sections. onCreateView reads user_id and cat_id from the host
 * activity's intent. It then either rebinds an already parsed BioModel or sends a request through
 * update_on_server. The reply arrives in onTaskCompleteWithSuccess, which parses it into a fresh
 * BioModel and calls bindData. bindData fills the description and education views, then hands the
 * detail sections to bindDetailsData, which inflates one row per section through DisplayRow.
 */
package com.velvatix.recruiter.tabactivty;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.adapter.EducationAdapter;
import com.velvatix.recruiter.adapter.PortfolioOtherAdapter;
import com.velvatix.recruiter.model.BioAnther;
import com.velvatix.recruiter.model.BioModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BioFragment extends BaseFragment implements AsyncTaskDual<String, String> {
    /**
     * Request tags handed to FetchMyDataTask and returned as the callback's tag argument, so one
     * callback can tell a fetch reply from a delete reply.
     */
    private static final String FETCH_DATA = "FETCH_DATA";
    private static final String DELETE_RECORD = "DELETE_RECORD";
    /**
     * Compared in onActivityResult, where this code and request code 2 both lead to a refetch.
     */
    private static final int ADD_RECORD = 1;
    /**
     * True only when the shown user_id equals the signed-in UserId from AppSettings; it is passed
     * on to EducationAdapter.
     */
    boolean isExternalUser = false;
    ListView education;
    /**
     * Null until the first successful parse; onCreateView fetches only while it is null and
     * otherwise rebinds this model when the view is recreated.
     */
    BioModel bioModel;
    TextView descTextView, message_no_education_txt;
    String user_id = "", cat_id = "";
    LinearLayout details;

    private ScrollView mScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getSelfTag() {
        return null;
    }

    @Override
    public CharSequence getTitle(Resources mResource) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bio_fragment, container, false);

        descTextView = (TextView) v.findViewById(R.id.descLabel);
        message_no_education_txt = (TextView) v.findViewById(R.id.message_no_education_txt);
        mScrollView = (ScrollView) v.findViewById(android.support.design.R.id.scrollView);
        details = (LinearLayout) v.findViewById(R.id.details_Layout);
        // The host intent must carry a user_id extra, because a null value makes the equals call
        // two lines below throw.
        user_id = getActivity().getIntent().getExtras().getString("user_id");
        cat_id = getActivity().getIntent().getExtras().getString("cat_id");
        isExternalUser = user_id.equals(new AppSettings(getActivity()).getString("UserId"));

        education = (ListView) v.findViewById(R.id.edu_listview);
        if (!isExternalUser) {

        }

        if (bioModel == null) {
            fetchDataFromServer();
        } else {
            bindData();
        }

        return v;
    }

    public static BioFragment newInstance(int color) {
        BioFragment fragment = new BioFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("arg.Color", color);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindData() {
        // An empty descriptionMessage means the description itself is shown; any non-empty message
        // is shown in its place.
        if (bioModel.descriptionMessage.equalsIgnoreCase("")) {
            descTextView.setText(bioModel.description);
        } else {
            descTextView.setText(bioModel.descriptionMessage);
        }

        // Only the first education entry decides the mode: an empty message means the list holds
        // real rows for EducationAdapter, otherwise its message is shown as a notice. An empty
        // educations list throws here.
        if (bioModel.educations.get(0).message.equalsIgnoreCase("")) {
            message_no_education_txt.setVisibility(View.GONE);
            EducationAdapter educationAdapter = new EducationAdapter(getActivity(), bioModel.educations, isExternalUser);
            education.setAdapter(educationAdapter);
        } else {
            message_no_education_txt.setVisibility(View.VISIBLE);
            message_no_education_txt.setText(bioModel.educations.get(0).message);
        }
        bindDetailsData();
    }

    public void bindDetailsData() {
        try {
            // Clearing first keeps a rebind after a refetch from stacking duplicate sections.
            details.removeAllViews();
            for (int j = 0; j < bioModel.details.size(); j++) {
                String types = "";
                JSONArray jsonArray = null;
                JSONObject jObject = bioModel.details.get(j);
                Iterator<?> keys = jObject.keys();
                // Each detail object holds section_id, Message and Error plus one array keyed by
                // the section title, and the first key outside those three is taken as the title.
                // For example, {"section_id":3,"Message":"","skills":[...]} gives "skills". If
                // that value is not an array, getJSONArray throws and the catch ends the loop,
                // skipping all later sections.
                while (keys.hasNext()) {
                    types = (String) keys.next();
                    if (!types.equalsIgnoreCase("section_id") && !types.equalsIgnoreCase("Message") && !types.equalsIgnoreCase("Error")) {
                        jsonArray = jObject.getJSONArray(types);
                        break;
                    }
                }
                // An object holding only the three bookkeeping keys leaves jsonArray null and gets
                // no row. j is passed so DisplayRow reads Message from the same object.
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
            titleView.setText(title);
            // Only these two titles, matched ignoring case, get a leading icon.
            if (title.equalsIgnoreCase("work preference")) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.work_preference1, 0, 0, 0);
            } else if (title.equalsIgnoreCase("skills")) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skills1, 0, 0, 0);
            }
            // A missing "Message" key throws into the empty catch, so this section is dropped,
            // since addView is never reached.
            String message = bioModel.details.get(pos).getString("Message");
            if (message.equalsIgnoreCase("")) {
                messagetxtView.setVisibility(View.GONE);
            } else {
                messagetxtView.setVisibility(View.VISIBLE);
                messagetxtView.setText(message);
            }

            List<BioAnther> details = new ArrayList();
            BioAnther bioAnther;
            // Flattens every object in the array into key/value pairs in turn. For example,
            // [{"a":"1","b":"2"},{"c":"3"}] yields three BioAnther entries, a=1, b=2 and c=3.
            // getString turns non-string values into their text.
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
            otherListView.setAdapter(tPortfolioOtherAdapter);

            // The view is added last, so a failure anywhere above leaves no half-built row in the
            // layout.
            linearLayout.addView(view);
        } catch (Exception e) {

        }
    }

    @Override
    public void onTaskCompleteWithError(String object, String tag) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String response, String tag) {
        // The model is replaced only after a successful parse. tag must be
        // non-null.
        BioModel parsedModel = new BioModel();
        // A null or empty reply only shows a toast and leaves the current model and views as they
        // are.
        if (response != null && !response.equalsIgnoreCase("")) {
            if (tag.equalsIgnoreCase(FETCH_DATA)) {
                try {
                    if (parsedModel.doParse(response)) {
                        bioModel = parsedModel;
                        bindData();
                    } else {
                        // The parse failed, so the server's Message is shown in an alert, and any
                        // earlier model stays bound.
                        Utils.alertwith_image_dialog(getActivity(), parsedModel.Message, "", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase(DELETE_RECORD)) {
                // A reply to a delete is not parsed; the bio is fetched again to show the current
                // state.
                fetchDataFromServer();
            }
        } else {
            Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports vertical scrollability to the host; it stays false while the scroll view has not
        // been found.
        return mScrollView != null && mScrollView.canScrollVertically(direction);
    }

    public void fetchDataFromServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "bio");
            // user_id here is the signed-in viewer, while talent_id is the profile being shown.
            jsonObject.put("user_id", new AppSettings(getActivity()).getString("UserId"));
            jsonObject.put("talent_id", user_id);
            jsonObject.put("cat_id", cat_id);
            jsonObject.put("device_id", new GCMManager(getActivity()).getRegistrationId());
            jsonObject.put("os_type", "2");
            jsonObject.put("app_version", Utils.getAppVersion(getActivity()));
            // Sent only once every field was put. An exception while building the request skips
            // sending it, with nothing reported.
            update_on_server(jsonObject.toString(), FETCH_DATA);
        } catch (Exception e) {

        }
    }

    /**
     * Each call builds a new task that reports back to this fragment with the given tag. "Please
     * wait..." is the text of its progress dialog.
     */
    public void update_on_server(String inputjson, String Tag) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes refetch, so changes made in the launched screen show up.
        if (requestCode == ADD_RECORD) {
            fetchDataFromServer();
        } else if (requestCode == 2) {
            fetchDataFromServer();
        }
    }

}
