/*
 * Shows a list of job postings for the user id kept in AppSettings, with a sliding menu. Tapping a
 * row opens WebViewActivity with that row's title, id and status. onCreate builds the views and a
 * JobAdapter over the shared data list, then posts a JobHistory request through update_on_server
 * when the device is online. Replies come back to onTaskCompleteWithSuccess and are routed by tag:
 * the history reply appends rows to data, and the MakeJobPaid reply shows the server's message.
 * The adapter reports a make-paid action through onSuccess, which sends that second request.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.adapter.JobAdapter;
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

public class JobsList extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String>, CallbackString {

    LinearLayout linear_for_slider, linear_login;
    TextView textView_title;
    AppSettings appsettings;
    JobAdapter adapter;
    ImageView imageView_dashboard;
    ListView jobList;
    private static String GETHISTORY = "GETHISTORY";
    /**
     * Rows shown by the list: handed to JobAdapter in initData, appended to by the history reply,
     * and read by position in the item click listener.
     */
    private List<Job> data = new ArrayList<Job>();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Window features must be requested before any content view is set, so this has to stay
        // ahead of init, which calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
        getSlidingMenu();// create menu list
        getid();// get id

        // initData and setListner use the views looked up in init, so both must run after it.
        initData();
        setListner();
    }

    public void init() {

        this.setContentView(R.layout.joblist);

        appsettings = new AppSettings(JobsList.this);

        textView_title = (TextView) findViewById(R.id.textView_hometitle);
        jobList = (ListView) findViewById(R.id.listview_category);

        imageView_dashboard = (ImageView) findViewById(R.id.imageview_signin);
        linear_login = (LinearLayout) findViewById(R.id.linear_login);
        linear_for_slider = (LinearLayout) findViewById(R.id.linear_for_slider);

    }

    public void initData() {

        textView_title.setText(getString(R.string.myjobs));

        // "jobListPage" is the tag onSuccess checks, and this activity is the callback the adapter
        // reports to.
        adapter = new JobAdapter(this, data, false, this, "jobListPage");

        jobList.setAdapter(adapter);

        if (Utils.checkConnectivity(JobsList.this)) {

            callserviceforfetchdata();

        } else {
            // Offline: no request is sent and the list stays empty; the dialog carries an intent
            // for the Wi-Fi settings screen.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(JobsList.this, getString(R.string.no_internet), "", intent, R.drawable.cross);
        }
    }

    private View.OnClickListener mclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.linear_for_slider:
                    slidingMenu.toggle();
                    break;

                default:
                    break;
            }

        }
    };


    public void setListner() {
        linear_for_slider.setOnClickListener(mclick);

        jobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {

                // The click position is used directly as an index into data, so the list rows must
                // stay in the same order as data.
                Intent intent = new Intent(JobsList.this, WebViewActivity.class);
                intent.putExtra("title", data.get(i).job_title);
                intent.putExtra("job_id", data.get(i).job_id);
                intent.putExtra("jobStatus", data.get(i).job_status);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onSuccess(final String tag, final String error, final String jobId) {
        // Only the adapter's "jobListPage" tag triggers the paid request; other tags are ignored.
        if (tag.equalsIgnoreCase("jobListPage")) {
            callserviceforMakejobPaid(jobId);
        }
    }

    @Override
    public void onTaskCompleteWithError(String error, String tag) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {
        // This empty-reply check comes before tag routing, so it covers both the history and the
        // MakeJobPaid replies.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(JobsList.this,
                    getString(R.string.resultnotcome),
                    Toast.LENGTH_SHORT).show();
        } else {

            if (tag.equalsIgnoreCase(GETHISTORY)) {

                JSONObject jobjct_main;
                try {
                    jobjct_main = new JSONObject(result);
                    // Here Error is read as a boolean, while the MakeJobPaid branch compares it as
                    // the text "true".
                    if (jobjct_main.getBoolean("Error")) {
                        Utils.alertwith_image_dialog(JobsList.this, jobjct_main.getString("Message"),
                                "hirepoint", R.drawable.rights);
                    } else {
                        JSONArray joblist_array = jobjct_main.getJSONArray("JobList");

                        // Rows go into a local list first, so a missing key in any row throws
                        // before addAll and leaves data unchanged.
                        List<Job> rows = new ArrayList<Job>();
                        for (int i = 0; i < joblist_array.length(); i++) {

                            Job job = new Job();

                            JSONObject job_obj = joblist_array.getJSONObject(i);

                            job.job_id = job_obj.getString("job_id");
                            job.job_title = job_obj.getString("job_title");
                            job.job_location = job_obj.getString("job_location");
                            job.posted_by = job_obj.getString("posted_by");
                            job.posted_on = job_obj.getString("posted_on");
                            job.job_status = job_obj.getString("job_status");
                            // job_count must be numeric. Otherwise getInt throws, and no row of
                            // this response is added to data.
                            job.job_count = job_obj.getInt("job_count");
                            job.make_paid_flag = job_obj.getString("make_paid_flag");

                            rows.add(job);

                        }
                        // Appends rather than replaces, so a second history reply places its rows
                        // after the existing ones.
                        data.addAll(rows);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase("MAKEJOBPAID")) {
                JSONObject jobjct_main;


                try {
                    jobjct_main = new JSONObject(result);
                    // Both outcomes show the server's Message in the same dialog; only success
                    // also tells the adapter to redraw.
                    if (jobjct_main.getString("Error").equalsIgnoreCase("true")) {
                        Utils.alertwith_image_dialog(JobsList.this, jobjct_main.getString("Message"),
                                "hirepoint", R.drawable.rights);
                    } else {

                        Utils.alertwith_image_dialog(JobsList.this, jobjct_main.getString("Message"),
                                "hirepoint", R.drawable.rights);

                        adapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Builds the JobHistory request from the stored user id, the registration id from GCMManager,
     * a fixed os_type of "2", a fixed offset of "1" and the app version. The JSON text held in url
     * is the string handed to update_on_server. Any exception while building it is swallowed, and
     * nothing is sent.
     */
    public void callserviceforfetchdata() {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "JobHistory");
            json.put("logged_user_id", appsettings.getString("UserId"));
            json.put("device_id", new GCMManager(JobsList.this.getApplicationContext())
                    .getRegistrationId());
            json.put("os_type", "2");
            json.put("offset", "1");
            json.put("app_version", Utils.getAppVersion(getApplicationContext()));
            final String url = json.toString();

            update_on_server(url, GETHISTORY);

        } catch (Exception ex) {

        }
    }

    /**
     * Posts MakeJobPaid for one job id and the stored user id; the reply is tagged MAKEJOBPAID for
     * onTaskCompleteWithSuccess. An exception while building the JSON means nothing is sent.
     */
    public void callserviceforMakejobPaid(String jobId) {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "MakeJobPaid");
            json.put("job_id", jobId);
            json.put("user_id", appsettings.getString("UserId"));

            final String url = json.toString();

            update_on_server(url, "MAKEJOBPAID");

        } catch (Exception ex) {

        }
    }


    /**
     * Creates a new FetchMyDataTask on every call and passes this activity as both its context and
     * its listener, together with tagstr and a wait message.
     */
    public void update_on_server(String jsonStr, String tagstr) {

        FetchMyDataTask fetchdata_task = new FetchMyDataTask(JobsList.this,
                jsonStr, JobsList.this, true, tagstr,
                "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute(new String[]{"https://www.hirepoint.example/recruiterapi/v6"});
        }

        final FetchMyDataTask task = fetchdata_task;

        // Cancel the request if it is still running after 30 seconds
        Handler mHandler = new Handler();
        // The Handler belongs to the calling thread, here the UI thread, so the check runs there
        // 1000 * 30 ms later. A task that has already finished is left alone; one still running
        // has its progress dialog closed and is cancelled with interruption.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    task.close_progrsdialog();
                    task.cancel(true);
                }
            }
        }, 1000 * 30);
    }

    /**
     * Closing an open menu here means the screen comes back with the menu shut.
     */
    protected void onStop() {
        super.onStop();

        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();// dismiss the menu if its opened.
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
