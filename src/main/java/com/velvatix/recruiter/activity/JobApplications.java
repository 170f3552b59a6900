/*
 * Shows the recruiter's job history in a list, with a sliding menu and an optional banner header.
 * It fetches the list on create and again on every restart. The request goes through
 * FetchMyDataTask with a tag, and onTaskCompleteWithSuccess dispatches on that tag. GETHISTORY
 * builds the banner and the commonJobListAdapterLazyC rows. MAKEJOBPAID updates one row after an
 * upgrade. SHAREJOB launches the share intent stored earlier. The adapter calls back into this
 * activity through onSuccess (repost, upgrade, applications, package) and setData (share). The
 * scroll position is saved in onRestart and restored after the list is rebuilt.
 */
package com.velvatix.recruiter.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.adapter.commonJobListAdapterLazyC;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.JobListNewModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.CallbackString;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobApplications extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String>, CallbackString, InterFragmentActivity {
    /**
     * Tag for the history request, checked against requestFor in the success callback.
     */
    private static String GETHISTORY="GETHISTORY";
    LinearLayout linear_login;
    TextView textView_title;
    ImageView imageView_dashboard;
    ListView jobList;
    AppSettings appsettings;
    RelativeLayout footerLayout;
    commonJobListAdapterLazyC adapter;
    String banner_internal_url,banner_external_url,banner_image_url;
    LayoutInflater inflater;
    private String request = "";
    LinearLayout linear_for_slider;
    /**
     * The server's no_of_hit value, kept as a string and parsed into a static field of the adapter
     * class, so every adapter instance shares it.
     */
    private String past_no_of_hit = "0";
    ImageView img_advertisment;
    /**
     * Row index as a string, set by the upgrade callback before the MakeJobPaid request and read
     * when its response arrives.
     */
    private String positions = "0";
    private List<JobListNewModel> data = new ArrayList<JobListNewModel>();
    private View.OnClickListener mclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.linear_for_slider:
                    slidingMenu.toggle();
                    break;
            }
        }
    };
    /**
     * Scroll position captured in onRestart: the first visible row and its pixel offset. Both are
     * 0 on the first load, so the list starts at the top.
     */
    private int index = 0;
    private int top = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // init sets the layout, so it must run before the view lookups and the data load that
        // follow.
        init();
        getSlidingMenu();
        // Kept for inflating the banner header view when the history response arrives.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getid();
        initData();
        setListner();
    }

    public void init() {
        setContentView(R.layout.joblist);
        appsettings = new AppSettings(this);
        textView_title = (TextView) findViewById(R.id.textView_hometitle);
        jobList = (ListView) findViewById(R.id.listview_category);
        imageView_dashboard = (ImageView) findViewById(R.id.imageview_signin);
        linear_login = (LinearLayout) findViewById(R.id.linear_login);
        linear_for_slider = (LinearLayout) findViewById(R.id.linear_for_slider);
        footerLayout = (RelativeLayout) findViewById(R.id.footer);
        ImageView img_rec_status=(ImageView) findViewById(R.id.img_rec_status);
        img_rec_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.toggleBottomSheet_show_bottom(JobApplications.this,getSupportFragmentManager());
            }
        });


    }

    public void initData() {
        textView_title.setText("Jobs History");
        // Without connectivity no request is sent; the dialog carries an intent to the Wi-Fi
        // settings screen instead.
        if (Utils.checkConnectivity(JobApplications.this)) {
            callserviceforfetchdata();
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(JobApplications.this, getString(R.string.no_internet),
                    "", intent,R.drawable.cross);
        }
    }

    public void setListner() {
        linear_for_slider.setOnClickListener(mclick);
 }

    @Override
    public void onTaskCompleteWithSuccess(String result, String requestFor) {
        if (result != null && !result.equalsIgnoreCase("")) {
            // The share response body is not inspected; any non-empty result launches the intent
            // saved by setData. This is a separate if, so the GETHISTORY and MAKEJOBPAID chain
            // below is still checked.
            if (requestFor.equalsIgnoreCase(SHAREJOB)) {
               startActivity(Shareintent);
            }
            if (requestFor.equalsIgnoreCase(GETHISTORY)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
// The banner is parsed in its own try, so a missing Banner object makes optJSONObject return null;
// the null pointer exception is caught here and the job list below still loads.
try {
    View myview= inflater.inflate(R.layout.imageview_view, null, false);
    banner_internal_url=""+jsonObject.optJSONObject("Banner").optString("banner_internal_url");
    banner_external_url=""+jsonObject.optJSONObject("Banner").optString("banner_external_url");
    banner_image_url=""+jsonObject.optJSONObject("Banner").optString("banner_image_url");
    // optString returns an empty string for a missing key, so no header is added when there is no
    // banner image.
    if (!banner_image_url.equalsIgnoreCase("")) {
        jobList.addHeaderView(myview);
        img_advertisment = (ImageView) myview.findViewById(R.id.img_advertisment);
        img_advertisment.setVisibility(View.VISIBLE);
        Picasso.with(JobApplications.this).load("" + banner_image_url).
                error(R.drawable.loadingimgwatch).
                placeholder(R.drawable.loadingimgwatch).
                noFade().into(img_advertisment);
        img_advertisment = (ImageView) findViewById(R.id.img_advertisment);
        img_advertisment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = null;
                try {
                    // Internal banners open an activity of this app by class name
                    if (!banner_internal_url.equalsIgnoreCase("")) {
                        // The banner value is appended to this package name to build a class name.
                        // Class.forName throws for an unknown class, the catch below handles it,
                        // and nothing is started.
                        Class internal_class = Class.forName("com.velvatix.recruiter.activity." + banner_internal_url);
                        i = new Intent(JobApplications.this.getApplicationContext(), internal_class);
                        // When the response has an alerttype, the class-based intent is replaced
                        // by a notification intent for job_id. A non-numeric alerttype makes
                        // parseInt throw, and the click does nothing.
                        if (!jsonObject.optString("alerttype").equalsIgnoreCase("")) {
                             String alerttype_=jsonObject.optString("alerttype");
                            int alert_type = (alerttype_ == null) ? 0 : Integer.parseInt(alerttype_.toString());
                            i = Utils.getNotificationIntent(JobApplications.this, alert_type, jsonObject.optString("job_id"));
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    } else if (!banner_external_url.equalsIgnoreCase("")) {
                        String url = banner_external_url;
                        // External banners open the URL in whatever app handles ACTION_VIEW.
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                    }
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    } }catch (Exception e){
    e.printStackTrace();
}


                    // getBoolean accepts a JSON boolean or the strings "true" and "false". A
                    // missing Error key throws into the outer catch, and nothing is displayed.
                    if (jsonObject.getBoolean("Error")) {

                        // The match is case-insensitive. For example, "No jobs found" leads to a
                        // dialog that holds an intent to PostJobActivity; other messages get a
                        // plain dialog.
                        if (jsonObject.getString("Message").toLowerCase().contains("no job")) {
                            Intent intent = new Intent(JobApplications.this, PostJobActivity.class);
                            Utils.alertwith_image_dialog_with_intent_with_finish_with_intent(JobApplications.this, jsonObject.getString("Message"),
                                    "castingdesk", intent,R.drawable.rights);
                        } else
                            Utils.alertwith_image_dialog(JobApplications.this, jsonObject.getString("Message"), "castingdesk",R.drawable.rights);

                    } else {
                        past_no_of_hit = jsonObject.getString("no_of_hit");
                        JSONArray result_array = jsonObject.getJSONArray("JobList");
                        // data is replaced only after an Error of false. An empty JobList leaves
                        // the adapter untouched, so any rows already shown stay.
                        data = new ArrayList<>();
                        if (result_array.length() > 0) {
                            for (int i = 0; i < result_array.length(); i++) {
                                JSONObject object = result_array.getJSONObject(i);
                                JSONArray job_categories_array = object.getJSONArray("job_categories");
                                ArrayList<String> job_categories = new ArrayList<>();
                                if (job_categories_array.length() > 0) {
                                    for (int j = 0; j < job_categories_array.length(); j++) {
                                        job_categories.add(job_categories_array.getString(j));
                                    }
                                }
                                data.add(new JobListNewModel(object.getString("job_id"),
                                        Utils.getCapitalize(object.getString("job_title")),
                                        object.getString("posted_on"),
                                        object.getString("end_date"),
                                        object.getString("posted_by"),
                                        object.getString("job_location"),
                                        object.getString("premium"),
                                        object.getString("job_status"),
                                        object.getString("job_count"),
                                        object.getString("make_paid_flag"),
                                        job_categories,
                                        object.optString("is_shareable"),
                                        object.optString("share_job_url"),
                                        object.optString("is_viewed"),
                                        object.optString("last_viewed_date")));
                            }


                            // Must be set before the adapter is built. A non-numeric no_of_hit
                            // throws, and the list is not shown.
                            commonJobListAdapterLazyC.no_of_hit = Integer.parseInt(past_no_of_hit);
                            adapter = new commonJobListAdapterLazyC(JobApplications.this, footerLayout, false, appsettings, JobApplications.this);
                            // Gives the adapter the history request JSON saved by
                            // callserviceforfetchdata.
                            adapter.Request = request;
                            adapter.clear();
                            adapter.addAll(data);
                            jobList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // Restores the position saved in onRestart. For example, index 5 and
                            // top -48 show row 5 scrolled 48 px above the list's top.
                            jobList.setSelectionFromTop(index, top);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
            if (requestFor.equalsIgnoreCase("MAKEJOBPAID")) {
                try {
                    JSONObject parse = new JSONObject(result);
                    // Unlike the history response, Error is compared here as a string.
                    if (parse.getString("Error").equalsIgnoreCase("true")) {
                        Utils.alertwith_image_dialog(JobApplications.this, parse.getString("Message"), "castingdesk",R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(JobApplications.this, parse.getString("Message"), "castingdesk",R.drawable.rights);
                        // positions must be a numeric index into data. For example, an upgrade
                        // tapped on row "3" sets data.get(3) to premium "1" and make_paid_flag
                        // "0", and the adapter redraws.
                        data.get(Integer.parseInt(positions)).setPremium("1");
                        data.get(Integer.parseInt(positions)).setMake_paid_flag("0");
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(JobApplications.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();

        }
    }

    public void callserviceforfetchdata() {

        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("apicall", "JobHistory");
            requestObj.put("logged_user_id", appsettings.getString("UserId"));
            requestObj.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            requestObj.put("os_type","2");
            requestObj.put("offset", "1");
            requestObj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            // Kept in the field so the adapter built from this response receives the same request.
            request = requestObj.toString();
            update_on_server(request, GETHISTORY);
        } catch (Exception e) {
        }
    }

    public void update_on_server(String request_url, String tag) {

        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(JobApplications.this, request_url, this, true, tag, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute(new String[]{"https://www.castingdesk.example/recruiterapi/v6"});
        }
        // Cancel the request if it is still running after 30 seconds
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        };
        handler.postDelayed(r, 30000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the menu on stop means the screen comes back with the menu shut.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Must be read before init replaces the layout. For example, if the first visible row is
        // 5, its top is -40 and the padding is 8, the result is index 5 and top -48.
        index = jobList.getFirstVisiblePosition();
        View v = jobList.getChildAt(0);
        top = (v == null) ? 0 : v.getTop() -
                jobList.getPaddingTop();
        // On restart the whole screen is rebuilt and the history is fetched again, so changes made
        // in other screens appear.
        init();
        getSlidingMenu();
        getid();
        initData();
        setListner();
    }

    @Override
    public void onTaskCompleteWithError(String result, String requestFor) {
    }


    @Override
    public void onSuccess(String from, String position, String id) {
        // The meaning of position depends on from: a row index for "upgrade" and a job status for
        // "upgradePackage".
        if (from.equalsIgnoreCase("repost")) {
            Intent jobpost = new Intent(this, RePostJob.class);
            jobpost.putExtra("jobid", id);
            startActivity(jobpost);
        } else if (from.equalsIgnoreCase("upgrade")) {
            positions = position;
            callserviceforUpgradeJob(id);
        } else if (from.equalsIgnoreCase("getApplication")) {
            // Set before launching the list so the next screen can tell it came from applications.
            Constant.MYART = "applicationart";
            getApplicationsss(position, id);
        } else if (from.equalsIgnoreCase("upgradePackage")) {
            Intent intent = new Intent(this, PaymentPackageActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("job_id", id);
            intent.putExtra("jobStatus", position);
            startActivity(intent);
        }
    }

    public void callserviceforUpgradeJob(String jobid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "MakeJobPaid");
            jsonObject.put("job_id", jobid);
            jsonObject.put("user_id", appsettings.getString("UserId"));
            update_on_server(jsonObject.toString(), "MAKEJOBPAID");
        } catch (Exception e) {
        }
    }

    private void getApplicationsss(String joblist, String jobId) {
        JSONObject obj = new JSONObject();
        try {
            // The request is built here but not sent. TalentsList receives it as the "request"
            // extra, with offset 1, filterBy "all" and no sort.
            Constant.clearSearcModel();
            obj.put("apicall", "GetApplications");
            obj.put("logged_user_id", appsettings.getString("UserId"));
            obj.put("job_id", jobId);
            obj.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            obj.put("os_type", "2");
            obj.put("offset", 1);
            obj.put("shortBy", "");
            obj.put("filterBy", "all");
            obj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            Intent intent = new Intent(this, TalentsList.class);
            intent.putExtra("title", "View Applications");
            intent.putExtra("viewapp", "");
            intent.putExtra("job_ID", jobId);
            intent.putExtra("request", obj.toString());
            startActivity(intent);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Share state written by setData and read by callserviceforsharejob and the SHAREJOB response.
     */
    private static final String SHAREJOB = "SHAREJOB";
    private Intent Shareintent;
    private String SharedJob_id = "";

    public void callserviceforsharejob() {
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("apicall", "ShareJob");
            requestObj.put("user_id", appsetings.getString("UserId"));
            requestObj.put("job_id", SharedJob_id);
            requestObj.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            requestObj.put("os_type","2");
            requestObj.put("share_type", "");
            requestObj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            String request = requestObj.toString();
            // The SHAREJOB response starts Shareintent, so the share sheet opens only after the
            // server answers.
            update_on_server(request, SHAREJOB);
        } catch (Exception e) {
        }
    }

    @Override
    public Object setData(Object Obj, int Position) {
        // Obj must be an Intent, or the cast throws. Position is used as the job id, so 42 is sent
        // as "42".
        Shareintent=(Intent) Obj;
       SharedJob_id=""+Position;
       callserviceforsharejob();
        return null;
    }


}
