/*
 * Shows the outcome of a transaction passed in through intent extras and, when the status code is
 * "1", fetches the user's unpaid jobs so each one can be marked paid. Requests go through
 * update_on_server, which runs a FetchMyDataTask with this activity as callback and a tag string.
 * onTaskCompleteWithSuccess branches on that tag ("getList" or "MAKEJOBPAID"). JobAdapter reports
 * a row action back through onSuccess, which starts the MakeJobPaid request, so appsettings, data
 * and adapter are shared across these steps. getides must run before any view field is touched.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.JobAdapter;
import com.velvatix.recruiter.fragments.RatingFragment;
import com.velvatix.recruiter.model.Job;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.CallbackString;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusActivity extends FragmentActivity implements
        AsyncTaskDual<String, String>, CallbackString {

    TextView textView_hometitle, congratu_txt, selectjob_txt;

    LinearLayout menu_lin_layout;

    AppSettings appsettings;
    ListView listview_category;

    /**
     * Jobs parsed from the last successful getList reply; replaced with a new list on each such
     * reply and handed to adapter.
     */
    private List<Job> data;

    /**
     * Created only after a reply with at least one job, so it is null until then.
     */
    JobAdapter adapter;

    TextView processtodashb_txt, retry_txt, textView1;
    String status_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_status);
        getides();
        Intent i = getIntent();
        // The transStatus text is shown as-is for both outcomes.
        textView1.setText(i.getStringExtra("transStatus"));

        // Only the code "1" (compared ignoring case) takes the success branch; any other value
        // shows the retry option. The extra must be present, because a null from getStringExtra
        // would throw on this call.
        if (i.getStringExtra("transStatuscode").equalsIgnoreCase("1")) {
            retry_txt.setVisibility(View.GONE);
            // The flag is stored before the connectivity check, so it is saved even when the fetch
            // below never runs.
            new AppSettings(StatusActivity.this).saveString("SHOW_TRANSACTION_FLAG", "1");
            listview_category.setVisibility(View.VISIBLE);
            // Offline, a dialog carrying a Wi-Fi settings intent is shown and onCreate returns at
            // once. The click listeners below are then never attached, and the title stays
            // invisible as getides left it.
            if (!Utils.checkConnectivity(StatusActivity.this)) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                Utils.alertwith_image_dialog_with_intent(StatusActivity.this,
                        getString(R.string.no_internet), "", intent,
                        R.drawable.cross);

                return;
            }
            // The fetch runs asynchronously, so the title changes below take effect before the
            // list arrives.
            callserviceforfetchdata();
            textView_hometitle.setVisibility(View.VISIBLE);
            textView_hometitle.setText("Congratulation");
            congratu_txt.setVisibility(View.GONE);

        } else {
            // Failure path: both the dashboard and retry actions are offered and the job list is
            // hidden.
            processtodashb_txt.setVisibility(View.VISIBLE);
            retry_txt.setVisibility(View.VISIBLE);
            congratu_txt.setVisibility(View.GONE);
            listview_category.setVisibility(View.GONE);
            textView_hometitle.setVisibility(View.VISIBLE);
            textView_hometitle.setText("Package");
        }

        processtodashb_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // FLAG_LOGIN is read at click time from a fresh AppSettings, and a null value
                // would make this compare throw.
                if (new AppSettings(StatusActivity.this).getString("FLAG_LOGIN").equalsIgnoreCase("0")) {
                    Utils.openDashBoard(StatusActivity.this);
                } else {
                    Utils.openDashBoard(StatusActivity.this);
                }

            }
        });

        retry_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The static isOpenDailog is cleared before the payment screen reopens, so the new
                // instance starts with it false. finish() removes this screen, so back does not
                // return to the failed status.
                PaymentPackageActivity.isOpenDailog = false;

                Intent i = new Intent(StatusActivity.this, PaymentPackageActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Binds every view field and hides the menu button and the title. onCreate calls this right
     * after setContentView, before any field is used.
     */
    private void getides() {
        appsettings = new AppSettings(StatusActivity.this);
        menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        textView_hometitle = (TextView) findViewById(R.id.textView_hometitle);
        textView1 = (TextView) findViewById(R.id.textView1);
        processtodashb_txt = (TextView) findViewById(R.id.processtodashb_txt);
        retry_txt = (TextView) findViewById(R.id.retry_txt);
        congratu_txt = (TextView) findViewById(R.id.congratu_txt);
        selectjob_txt = (TextView) findViewById(R.id.selectjob_txt);
        menu_lin_layout.setVisibility(View.INVISIBLE);
        textView_hometitle.setVisibility(View.INVISIBLE);
        listview_category = (ListView) findViewById(R.id.listview_category);
    }

    /**
     * Builds the NonPaidJobList request for the stored UserId, with the GCM registration id as
     * device_id and os_type "2". It is sent under the "getList" tag, so the reply is parsed as a
     * job list. If building the JSON throws, no request is sent.
     */
    public void callserviceforfetchdata() {
        JSONObject jsonPerson = new JSONObject();
        try {
            jsonPerson.put("apicall", "NonPaidJobList");
            jsonPerson.put("user_id", appsettings.getString("UserId"));
            jsonPerson.put("device_id", new GCMManager(
                    getApplicationContext()).getRegistrationId());
            jsonPerson.put("os_type", "2");
            jsonPerson.put("app_version",
                    Utils.getAppVersion(getApplicationContext()));
            update_on_server(jsonPerson.toString(), "getList");

        } catch (Exception e) {

        }
    }

    /**
     * call service for make job paid
     */
    public void callserviceforMakejobPaid(String joib_id) {
        // Sends only the job id and the stored UserId. The "MAKEJOBPAID" tag routes the reply to
        // the second branch of onTaskCompleteWithSuccess.
        JSONObject jsonPerson = new JSONObject();
        try {
            jsonPerson.put("apicall", "MakeJobPaid");
            jsonPerson.put("job_id", joib_id);
            jsonPerson.put("user_id", appsettings.getString("UserId"));
            update_on_server(jsonPerson.toString(), "MAKEJOBPAID");

        } catch (Exception e) {

        }
    }

    /**
     * The tag in string is given to FetchMyDataTask and comes back as whichapi in the callbacks.
     * The timeout below closes the task's progress dialog through close_progrsdialog.
     */
    public void update_on_server(String jsonString, String string) {

        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(
                StatusActivity.this, jsonString,
                StatusActivity.this, true, string,
                "Please wait...");

        // A freshly created task is never RUNNING, so each call executes its own new task.
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {

            fetchdata_task.execute("https://www.hirewise.example/recruiterapi/v6");

        }

        // Cancel the request if it is still running after 30 seconds
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The Handler posts to the main thread, so this check runs on the UI thread 1000 *
                // 30 = 30,000 ms after the request started. A task that has already finished is
                // left alone.
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND",
                            "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    // The dialog is closed before cancel(true), which allows the worker thread to
                    // be interrupted.
                    fetchdata_task.cancel(true);
                }
            }
        }, 1000 * 30);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity, and the dashboard is then started in its
        // place.
        super.onBackPressed();
        Utils.openDashBoard(StatusActivity.this);
    }

    @Override
    public void onTaskCompleteWithError(String result, String whichapi) {
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String whichapi) {

        // A null or empty reply to either request only shows the resultnotcome toast.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (whichapi.equalsIgnoreCase("getList")) {
                try {
                    JSONObject json_res = new JSONObject(result);
                    // Error is read as a JSON boolean here. A missing key throws into the catch
                    // below, and no adapter is set.
                    if (json_res.getBoolean("Error")) {
                        selectjob_txt.setVisibility(View.GONE);
                        Utils.alertwith_image_dialog(StatusActivity.this,
                                json_res.getString("Message"), "hirewise",
                                R.drawable.rights);
                    } else {
                        JSONArray jobArray = json_res.getJSONArray("JobList");
                        // With zero jobs no adapter is set, so the ListView keeps whatever adapter
                        // it already had.
                        data = new ArrayList<Job>();
                        if (jobArray.length() > 0) {
                            processtodashb_txt.setVisibility(View.VISIBLE);
                            selectjob_txt.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jobArray.length(); i++) {
                                Job job = new Job();
                                JSONObject obj = jobArray.getJSONObject(i);
                                job.job_id = obj.getString("job_id");
                                job.job_title = obj.getString("job_title");
                                job.job_location = obj.getString("job_location");
                                job.posted_by = obj.getString("posted_by");
                                job.posted_on = obj.getString("posted_on");
                                job.job_status = obj.getString("job_status");
                                // Every job starts with job_count 0 and make_paid_flag "1". These
                                // values are set here, not read from the reply.
                                job.job_count = 0;
                                job.make_paid_flag = "1";
                                data.add(job);
                            }
                            // onSuccess checks for this "jobListPage" tag, so actions from this
                            // adapter lead to callserviceforMakejobPaid.
                            adapter = new JobAdapter(this, data, false, this,
                                    "jobListPage");
                            listview_category.setAdapter(adapter);
                        } else {
                            processtodashb_txt.setVisibility(View.VISIBLE);
                            selectjob_txt.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After getting succesfull data only we are displaying rating pop up
                if (Utils.RatingPopCond(appsettings, true)) {
                    FragmentManager fm = getSupportFragmentManager();
                    RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title", null);
                    editNameDialogFragment.show(fm, "fragment_edit_name");
                }
            } else if (whichapi.equalsIgnoreCase("MAKEJOBPAID")) {
                try {
                    JSONObject json_res = new JSONObject(result);
                    // Error is read as a string here, so both a JSON true and the text "true"
                    // match, ignoring case.
                    if (json_res.getString("Error").equalsIgnoreCase("true")) {
                        Utils.alertwith_image_dialog(StatusActivity.this,
                                json_res.getString("Message"), "hirewise",
                                R.drawable.rights);
                    } else {
                        Toast.makeText(this, json_res.getString("Message"),
                                Toast.LENGTH_LONG).show();
                        // No job is changed in this method; the adapter only redraws from its
                        // current data. adapter is already set here, because only its rows start a
                        // MakeJobPaid request.
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.resultnotcome),
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSuccess(String bolval, String s, String job_id) {
        // bolval is compared with the tag given to JobAdapter. Any other tag is ignored.
        if (bolval.equalsIgnoreCase("jobListPage")) {
            callserviceforMakejobPaid(job_id);
        }

    }

}
