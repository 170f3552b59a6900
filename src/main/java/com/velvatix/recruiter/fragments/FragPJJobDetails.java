/*
 * Runs the job title, location and description step of a multi-screen job posting form. When the
 * view is created, it restores the fields from the shared Constant.postmodel. Typing in the
 * location field sends "SearchAuto" requests through FetchMyDataTask, and
 * onTaskCompleteWithSuccess fills an AutoSuggestAdapter with the returned locations. Picking a
 * suggestion stores its id, and any other edit clears it, so Next only proceeds with a location
 * chosen from the list. Both buttons write the fields back to Constant.postmodel and pass a JSON
 * object to mCallback, so setDataInterface must be called before either button is clicked.
 */
package com.velvatix.recruiter.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.adapter.AutoSuggestAdapter;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.CategoryListOtherModel;
import com.velvatix.recruiter.model.Location;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragPJJobDetails extends Fragment implements View.OnClickListener,
        AsyncTaskDual<String, String> {
    private View view;
    private LinearLayout cntLnlDetails;
    private TextView txtInputHeader;
    private TextInputLayout linerlayoutTitle;
    private EditText editTextTitle;
    private TextInputLayout linerlayoutJobLocation;
    private AutoCompleteTextView job_location_autocomp;
    private ArrayAdapter<Location> adapterautotext;
    private TextInputLayout linerlayoutDesc;
    private EditText editTextDesc;
    private RelativeLayout cntBottom;
    private Button buttonBack;
    private Button buttonNext;
    /**
     * Passed as the response name with each search request, so onTaskCompleteWithSuccess can tell
     * that a result holds location suggestions.
     */
    private static final String SEARCHAUTO = "SEARCHAUTO";
    private Location selectedLocation;
    ArrayList<CategoryListOtherModel> catlistArray;
    ArrayList<CategoryListOtherModel> othercatlistArray;
    /**
     * An empty string means no location has been picked from the suggestions, and Next refuses to
     * continue while it is empty.
     */
    String job_location_id = "";
    // The location text that job_location_id belongs to.
    String job_location_name = "";
    private InterFragmentActivity mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_frag_pjjob_details, container, false);
        findViews(view);
        return view;
    }

    private void findViews(View view) {
        cntLnlDetails = (LinearLayout) view.findViewById(R.id.cnt_lnl_details);
        txtInputHeader = (TextView) view.findViewById(R.id.txt_input_header);
        linerlayoutTitle = (TextInputLayout) view.findViewById(R.id.linerlayout_title);
        editTextTitle = (EditText) view.findViewById(R.id.editText_title);
        linerlayoutJobLocation = (TextInputLayout) view.findViewById(R.id.linerlayout_job_location);
        job_location_autocomp = (AutoCompleteTextView) view.findViewById(R.id.editText_job_location);
        linerlayoutDesc = (TextInputLayout) view.findViewById(R.id.linerlayout_desc);
        editTextDesc = (EditText) view.findViewById(R.id.editText_desc);
        cntBottom = (RelativeLayout) view.findViewById(R.id.cnt_bottom);
        buttonBack = (Button) view.findViewById(R.id.button_back);
        buttonNext = (Button) view.findViewById(R.id.button_next);
        buttonBack.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        catlistArray = new ArrayList<>();
        // Starts as a plain, empty ArrayAdapter and is replaced by an AutoSuggestAdapter when the
        // first search result arrives. Android treats a threshold below 1 as 1.
        adapterautotext = new ArrayAdapter<>(getActivity(), R.layout.autocomplete_text);
        adapterautotext.setNotifyOnChange(true);
        job_location_autocomp.setThreshold(0);
        job_location_autocomp.setAdapter(adapterautotext);

        // Runs before the listeners are attached, so restoring the saved text neither starts a
        // search nor clears the restored id.
        setdata();
        job_location_autocomp.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Ignores changes that only echo the selected name, as after setText in
                // onItemClick or setdata, and changes made by choosing from the dropdown, so the
                // selected id survives.
                if (s.toString().equals(job_location_name) || job_location_autocomp.isPerformingCompletion()) {
                    return;
                }
                // Any other edit makes the earlier selection stale.
                job_location_id = "";
                // Searches only when the text is longer than two characters and the change looks
                // like typing or deleting. Typing one character gives before=0, count=1 and
                // searches. Deleting one gives before=1, count=0 and searches. Pasting "Mumbai"
                // into an empty field gives before=0, count=6 and is skipped. Replacing one
                // character with one gives before == count and is skipped.
                if ((s.toString().length() > 2)
                        && ((before >= 1) || count <= 1) && before != count) {

                    Log.d("onTextChanged", "onTextChanged");
                    // Drops the old suggestions while the new request is pending.
                    adapterautotext.clear();
                    JSONObject input_jobj_autostate = new JSONObject();
                    try {
                        input_jobj_autostate.put("apicall", "SearchAuto");
                        input_jobj_autostate.put("tag", job_location_autocomp.getText().toString());
                        update_on_server_without_progress(input_jobj_autostate.toString(), SEARCHAUTO);
                    } catch (Exception e) {
                    }
                }
            }
        });
        job_location_autocomp
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The cast relies on the adapter already being the AutoSuggestAdapter.
                        // Only that adapter ever holds items that can be clicked.
                        selectedLocation = ((AutoSuggestAdapter) adapterautotext)
                                .getLocation(position);
                        // The name is stored before setText, so the text watcher sees matching
                        // text and keeps the id assigned just below.
                        job_location_name = selectedLocation.locationName;
                        job_location_autocomp.setText(selectedLocation.locationName);
                        job_location_id = selectedLocation.locationId;
                        linerlayoutJobLocation.setError(null);
                        job_location_autocomp.clearFocus();
                    }
                });

        editTextTitle.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Removes the "Required" error as soon as the user starts editing the title.
                linerlayoutTitle.setError(null);
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back skips validation. It saves whatever was entered, sends it with the same step number
        // 2 as Next, and returns to the previous screen.
        if (v == buttonBack) {
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("job_title", editTextTitle.getText().toString().trim());
                jsonobject.put("tr_city_id", job_location_id);
                jsonobject.put("job_discription", editTextDesc.getText().toString().trim());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            savedata();
            mCallback.setData(jsonobject, 2);

            getFragmentManager().popBackStack();

        } else if (v == buttonNext) {
            // The title is checked before the location, so only the first missing field shows an
            // error per click.
            if (editTextTitle.getText().toString().trim().equalsIgnoreCase("")) {
                linerlayoutTitle.setError("Required");
                return;
            } else if (job_location_id.equalsIgnoreCase("")) {
                linerlayoutJobLocation.setError("Required");
                return;
            }
            savedata();
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("job_title", editTextTitle.getText().toString().trim());
                jsonobject.put("tr_city_id", job_location_id);
                jsonobject.put("job_discription", editTextDesc.getText().toString().trim());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallback.setData(jsonobject, 2);
            // The transaction is added to the back stack, so backing out of FragPJTalentPref
            // returns to this screen with its saved values.
            Fragment fragobj = new FragPJTalentPref();
            FragmentTransaction fragmentTransaction = getActivity()
                    .getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.cmt_frame, fragobj);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

    }

    public void setDataInterface(InterFragmentActivity temp_mCallback) {
        this.mCallback = temp_mCallback;
    }

    /**
     * Sends the request in the background when a connection exists. Otherwise it shows the
     * no-internet dialog, which can open Wi-Fi settings. The response comes back through
     * onTaskCompleteWithSuccess or onTaskCompleteWithError, tagged with RES_NAME_JOB.
     */
    public void update_on_server_without_progress(String jsonobj, String RES_NAME_JOB) {
        if (Utils.checkConnectivity(getActivity())) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), jsonobj,
                    this, false, RES_NAME_JOB,
                    "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.jobportal.example/recruiterapi/v6"
                );
            }
            // Cancel the request if it is still running after 30 seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30000);
        } else {
            Intent intentwifi = new Intent("android.settings.WIFI_SETTINGS");
            Utils.alertwith_image_dialog_with_intent(getActivity(),
                    getString(R.string.no_internet), "", intentwifi, R.drawable.cross);
        }
    }

    /**
     * Failed searches are ignored, so the suggestion list stays as the watcher last cleared it.
     */
    @Override
    public void onTaskCompleteWithError(String jsonobj, String RES_NAME_JOB) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String jsonobjs, String RES_NAME_JOB) {
        // If the body is not valid JSON, jobj_result stays null. The getJSONArray call below then
        // throws, the catch swallows it, and an empty suggestion list results.
        JSONObject jobj_result = null;
        try {
            jobj_result = new JSONObject(jsonobjs);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        if (RES_NAME_JOB.equalsIgnoreCase(SEARCHAUTO)) {
            JSONArray jArray;
            // Expects a body of the form {"SearchAuto":[{"id":...,"location":...}]}. If an entry
            // is malformed, the entries parsed before it are kept and the rest are dropped.
            ArrayList<Location> array_autoslocation = new ArrayList<Location>();
            try {
                jArray = jobj_result.getJSONArray("SearchAuto");
                for (int i = 0, j = jArray.length(); i < j; i++) {
                    JSONObject jsonobjautostate = jArray.getJSONObject(i);
                    Location obj = new Location();
                    obj.locationId = jsonobjautostate.getString("id");
                    obj.locationName = jsonobjautostate.getString("location");
                    array_autoslocation.add(obj);
                }
            } catch (Exception ignored) {

            }
            // Each response installs a fresh adapter instead of refilling the old one, so the list
            // shows only this response's locations.
            adapterautotext = new AutoSuggestAdapter(getActivity(), R.layout.autocompletelocation, array_autoslocation);
            adapterautotext.setNotifyOnChange(true);
            job_location_autocomp.setAdapter(adapterautotext);
            adapterautotext.notifyDataSetChanged();
            Log.d("YourApp", "onPostExecute : autoCompleteAdapter" + adapterautotext.getCount());
        }
    }

    /**
     * Stores the raw, untrimmed text, while the JSON handed to mCallback trims the title and
     * description. The location is stored as the visible text alongside its id.
     */
    public void savedata() {
        Constant.postmodel.setJob_title(editTextTitle.getText().toString());
        Constant.postmodel.setJob_location(job_location_autocomp.getText().toString());
        Constant.postmodel.setJob_location_id(job_location_id);
        Constant.postmodel.setJob_Desc(editTextDesc.getText().toString());


    }

    /**
     * Setting job_location_name before the text lets the location watcher recognise the restored
     * text and leave the restored id alone.
     */
    public void setdata() {
        job_location_id = Constant.postmodel.getJob_location_id();
        job_location_name = Constant.postmodel.getJob_location();
        editTextTitle.setText(Constant.postmodel.getJob_title());
        job_location_autocomp.setText(Constant.postmodel.getJob_location());
        editTextDesc.setText(Constant.postmodel.getJob_Desc());
    }


}
