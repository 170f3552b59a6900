/*
 * Shows one web page in a WebView: a static page chosen by the "settingheading" extra, or a job's
 * detail page whose address comes from the server for the "job_id" extra. When offline, only a
 * prompt that opens the network settings is shown. Each server call is built as JSON and goes
 * through update_on_server, whose reply comes back to onTaskCompleteWithSuccess tagged with a
 * request-type string. The job-detail reply fills the shared fields job_idss, jobTile, ShareData
 * and IsSharable, which the later share, close and view-applications actions read. Closing a job
 * first asks for confirmation, and the answer returns through Data.
 */
package com.velvatix.recruiter.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.util.Alert_return_interface;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives server replies through AsyncTaskDual and the confirmation dialog's answer through
 * Alert_return_interface.
 */
public class WebViewActivity extends CommonSlidingMenuActivity implements
        AsyncTaskDual<String, String>, Alert_return_interface {
    AppSettings appsettings;
    TextView textView_signin, closeJob, viewApplication;
    ImageView cnt_lnl_share, imageViewleft;
    private ImageView imageViewleft1;
    LinearLayout menu_lin_layout,jobLayout;
    TextView textView_hometitle;
    WebView webView_data;
    Bundle oldbundle;
    /**
     * status holds the "jobStatus" extra, where only "open" counts as open and the default ""
     * counts as closed. job_idss is filled by callserviceforfetchdata and then sent with every
     * later job request.
     */
    String status = "", job_idss = "";
    /**
     * Tags passed to FetchMyDataTask and compared case-insensitively in onTaskCompleteWithSuccess
     * to decide which reply arrived.
     */
    private static String GETJOBDETAILS = "GETJOBDETAILS";
    private static String CLOSEJOB = "CLOSEJOB";
    private static String SHAREJOB = "SHAREJOB";
    private static final String CALLDEMO = "CALLDEMO";
    /**
     * Flags shared by the static-page WebView client so the progress dialog is dismissed only
     * after the last page of a redirect chain has finished.
     */
    private boolean loadingFinished = false;
    private boolean redirect = false;
    /**
     * True for static pages, where the repost actions must do nothing whatever status holds.
     */
    private boolean checkRepost = false;
    /**
     * Link set from "share_job_url" in the job-detail reply and used in the share text.
     */
    String ShareData = "";
    String coupon_code = "";
    boolean IsSharable = false;
    /**
     * Title from the job-detail reply, concatenated into the share text.
     */
    private Object jobTile = "";
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before initData, because initData reads oldbundle and webView_data, which
        // init assigns.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_view);
        init();
        getSlidingMenu();
        getid();
        initData();
        setListner();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        textView_signin = (TextView) findViewById(R.id.textView_signin);
        imageViewleft = (ImageView) findViewById(R.id.imageViewleft);
        imageViewleft1 = (ImageView) findViewById(R.id.imageViewleft1);
        menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        jobLayout = (LinearLayout) findViewById(R.id.jobLayout);
        cnt_lnl_share = (ImageView) findViewById(R.id.img_share_job);
        oldbundle = getIntent().getExtras();
        appsettings = new AppSettings(WebViewActivity.this);
        textView_hometitle = (TextView) findViewById(R.id.textView_hometitle);
        closeJob = (TextView) findViewById(R.id.closejob);
        viewApplication = (TextView) findViewById(R.id.viewApplication);
        webView_data = (WebView) findViewById(R.id.webView_data);
        // When offline, only the settings dialog is shown and nothing below runs.
        if (Utils.checkConnectivity(WebViewActivity.this)) {
            if (oldbundle != null) {
                if (oldbundle.containsKey("job_id")) {
                    // The request is asynchronous, so its reply arrives after the rest of init has
                    // read status and set up the buttons.
                    callserviceforfetchdata();
                }
                if(oldbundle.containsKey("jobStatus")){
                    status = oldbundle.getString("jobStatus");
                }

            }
            imageViewleft1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // A "settingheading" extra takes precedence over "job_id": the page is treated as
            // static, the job action bar is hidden, and repost is disabled.
            if (oldbundle != null) {
                if (oldbundle.containsKey("settingheading")) {
                    textView_hometitle.setText(oldbundle.getString("settingheading"));
                    jobLayout.setVisibility(View.GONE);
                    checkRepost = true;
                } else if (oldbundle.containsKey("job_id")) {
                    textView_hometitle.setText("Job Description");
                    checkRepost = false;
                    // Example: with no "jobStatus" extra, status stays "" and is not "open", so
                    // REPOST is shown for that job.
                    if (status.equalsIgnoreCase("open")){
                        textView_signin.setVisibility(View.GONE);
                    } else {
                        textView_signin.setVisibility(View.VISIBLE);
                        textView_signin.setText("REPOST");
                    }
                }
            }
            LinearLayout textClick = (LinearLayout)findViewById(R.id.textclick_layout);
            textClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the text and its surrounding layout open RePostJob, and only for a job
                    // that is not open on a job page.
                    if (!status.equalsIgnoreCase("open") && !checkRepost) {
                        Intent intent_to_repost = new Intent(WebViewActivity.this, RePostJob.class);
                        intent_to_repost.putExtra("jobid", job_idss);
                        startActivity(intent_to_repost);
                    }
                }
            });
            textView_signin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!status.equalsIgnoreCase("open") && !checkRepost) {
                        Intent intent_to_repost = new Intent(WebViewActivity.this, RePostJob.class);
                        intent_to_repost.putExtra("jobid", job_idss);
                        startActivity(intent_to_repost);
                    }
                }
            });
            cnt_lnl_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Sends a ShareJob request; the share sheet opens only when the reply comes
                    // back.
                    callserviceforsharejob();
                }
            });
        } else {
            Intent intent_to_open_set = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(WebViewActivity.this, getString(R.string.no_internet),
                    "", intent_to_open_set, R.drawable.cross);
        }

    }
    /**
     * Opens a text share chooser with message as the subject and title followed by imgPath as the
     * body.
     */
    public void shareIt(String imgPath,String message,String title) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, message);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, title+imgPath);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
    public void initData() {
        // Callback is the client for job pages; static pages replace it below with a client that
        // also drives a progress dialog.
        webView_data.getSettings().setJavaScriptEnabled(true);
        webView_data.setWebViewClient(new Callback());
        if (oldbundle.containsKey("settingheading")) {
            // The dashboard guide is outside the else-if chain below, so its page and the
            // "PaymentController" bridge are set up before the chain is tested.
            if (oldbundle.getString("settingheading").equalsIgnoreCase("" + getString(R.string.dashboard_guide))) {
                webView_data.addJavascriptInterface(new MyJavaScriptInterface(), "PaymentController");
                webView_data.loadUrl("https://www.castboard.example/cms/dashboardguide");
            }
            if (oldbundle.getString("settingheading").equalsIgnoreCase("about the app")) {
                webView_data.loadUrl("https://www.castboard.example/cms/recruiterhowitworks");
            } else if (oldbundle.getString("settingheading").equalsIgnoreCase("about velvatix")) {
                webView_data.loadUrl("https://www.castboard.example/cms/appabout");
            } else if (oldbundle.getString("settingheading").equalsIgnoreCase("privacy policy")) {
                // Both legal pages swap the back arrow for a close icon whose click finishes the
                // activity.
                imageViewleft.setVisibility(View.GONE);
                imageViewleft1.setVisibility(View.VISIBLE);
                imageViewleft1.setBackgroundResource(0);
                imageViewleft1.setImageDrawable(ContextCompat.getDrawable(WebViewActivity.this,R.drawable.close));
                webView_data.loadUrl("https://www.castboard.example/terms-conditions-privacy-policy/");
            } else if (oldbundle.getString("settingheading").equalsIgnoreCase("terms & conditions")) {
                imageViewleft.setVisibility(View.GONE);
                imageViewleft1.setVisibility(View.VISIBLE);
                imageViewleft1.setBackgroundResource(0);
                imageViewleft1.setImageDrawable(ContextCompat.getDrawable(WebViewActivity.this,R.drawable.close));
                webView_data.loadUrl("https://www.castboard.example/terms-conditions-privacy-policy/");
            } else if (oldbundle.getString("settingheading").equalsIgnoreCase("benefits")) {
                webView_data.loadUrl("https://www.castboard.example/cms/aboutappbenefits");
            } else if (oldbundle.getString("settingheading").equalsIgnoreCase(getString(R.string.how_it_work))) {
                webView_data.loadUrl("https://www.castboard.example/cms/apphowitworks");
            } else if (oldbundle.getString("settingheading").equalsIgnoreCase(getString(R.string.Faqs))) {
                webView_data.loadUrl("https://www.castboard.example/cms/help?type=app#recruiter_tabs_open");
            }
            // One dialog serves the whole page load: it is shown on every page start and dismissed
            // on an error or on the last finish.
            final Dialog progressDialog = Utils.ProgressDialog(this);
            webView_data.setWebViewClient(new android.webkit.WebViewClient() {
                // Each link loads in this same WebView. A new URL arriving before the previous
                // load finished is marked as a redirect.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!loadingFinished) {
                        redirect = true;
                    }

                    loadingFinished = false;
                    webView_data.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    loadingFinished = false;
                    progressDialog.show();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Trace: A starts and redirects to B before finishing, which sets redirect. A
                    // finishes with redirect set, so loadingFinished stays false and redirect is
                    // cleared. B then finishes, loadingFinished becomes true, and the dialog
                    // closes.
                    if (!redirect) {
                        loadingFinished = true;
                    }
                    if (loadingFinished && !redirect) {
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                    } else {
                        redirect = false;
                    }
                }

            });
        }
    }

    public void setListner() {
        // One shared listener, mclick, tells these three views apart by view id.
        menu_lin_layout.setOnClickListener(mclick);
        closeJob.setOnClickListener(mclick);
        viewApplication.setOnClickListener(mclick);
    }


    /**
     * Copies "job_id" into job_idss, which the share, close, demo and view-applications requests
     * reuse, then asks for the job detail. Any exception is swallowed, and then no request is
     * sent.
     */
    public void callserviceforfetchdata() {
        JSONObject job_json_obj = new JSONObject();
        if (oldbundle != null) {
            if (oldbundle.containsKey("job_id")) {
                job_idss = oldbundle.getString("job_id");
            }
        }
        try {
            job_json_obj.put("apicall", "JobDetail");
            job_json_obj.put("user_id", appsettings.getString("UserId"));
            job_json_obj.put("job_id", job_idss);
            job_json_obj.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            // Every request built here sends os_type "2" together with the registration id and app
            // version.
            job_json_obj.put("os_type", "2");
            job_json_obj.put("app_version", Utils.getAppVersion(getApplicationContext()));

            update_on_server(job_json_obj.toString(), GETJOBDETAILS);
        } catch (Exception e) {

        }
    }

    /**
     * Sends a demo request for the current job. It is reached from the page script through
     * MyJavaScriptInterface or from Data with "call".
     */
    public void callservicefordemocall() {
        JSONObject job_json_obj = new JSONObject();
        try {
            job_json_obj.put("apicall", "sendrequesttodemo");
            job_json_obj.put("user_id", appsettings.getString("UserId"));
            job_json_obj.put("job_id", job_idss);
            job_json_obj.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            job_json_obj.put("os_type", "2");
            job_json_obj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(job_json_obj.toString(), CALLDEMO);
        } catch (Exception e) {

        }
    }
    /**
     * The reply only signals success: the share text is built from jobTile and ShareData, which
     * the job-detail reply filled earlier.
     */
    public void callserviceforsharejob() {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "ShareJob");
            json.put("user_id", appsettings.getString("UserId"));
            json.put("job_id", job_idss);
            json.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            json.put("os_type", "2");
            json.put("share_type","");
            json.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(json.toString(), SHAREJOB);

        } catch (Exception e) {

        }
    }
    /**
     * Sends the close request; unlike the other job calls it identifies the user as
     * "logged_user_id".
     */
    public void closeJob() {
        JSONObject json = new JSONObject();
        try {

            json.put("apicall", "CloseJob");
            json.put("logged_user_id", appsettings.getString("UserId"));
            json.put("job_id", job_idss);
            json.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            json.put("os_type", "2");
            json.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(json.toString(), CLOSEJOB);
        } catch (Exception e) {

        }
    }

    /**
     * Each call creates its own FetchMyDataTask, which shows a "Please wait..." dialog and reports
     * back to this activity with the given tag.
     */
    public void update_on_server(String arg, String request_type_contant) {
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(WebViewActivity.this, arg, WebViewActivity.this, true, request_type_contant, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute("https://www.castboard.example/recruiterapi/v6");
        }
        // Cancel the request if it is still running after 30 seconds
        final Handler handler = new Handler();
        // The runnable keeps the task reference, so after 30000 ms it can close the task's dialog
        // and cancel the task with interruption if it is still running.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30000L);
    }

    @Override
    public void onTaskCompleteWithSuccess(String results, String request_type) {

        // A null or empty reply only shows a toast, whatever request it belongs to.
        if (results != null && !results.equalsIgnoreCase("")) {
            // SHAREJOB is tested on its own, while GETJOBDETAILS and CLOSEJOB form one else-if
            // chain. A CALLDEMO reply matches none of them and is ignored.
            if (request_type.equalsIgnoreCase(SHAREJOB)) {
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.putExtra(Intent.EXTRA_SUBJECT, "Hi! You might be interested in this job on castboard.");
                share_intent.putExtra(Intent.EXTRA_TEXT, "Hi! You might be interested in this job on castboard - "+jobTile+ " Click here - "+ShareData);
                share_intent.setType("text/plain");
                share_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share_intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                startActivity(share_intent);
            }

            if (request_type.equalsIgnoreCase(GETJOBDETAILS)) {
                try {
                    JSONObject json = new JSONObject(results);
                    // A server-side error shows the message in a dialog that finishes the
                    // activity.
                    if (json.getBoolean("Error")) {
                        Utils.alertwith_image_dialog_with_finish(WebViewActivity.this, json.getString("Message"), "castboard", R.drawable.cross);
                    } else {
                        JSONObject jobdetailobject = json.getJSONObject("JobDetail");
                        // An "is_close" of "0" means the job is open; any other value marks the
                        // button Closed, greys it out and disables it.
                        if (jobdetailobject.getString("is_close").equals("0")) {
                            closeJob.setEnabled(true);
                            closeJob.setText("Close Job");
                        } else {
                            closeJob.setText("Closed");
                            closeJob.setEnabled(false);
                            closeJob.setBackgroundColor(Color.parseColor("#d4d4d4"));
                            closeJob.setTextColor(Color.parseColor("#000000"));
                        }
                        String url = jobdetailobject.getString("url");
                        jobTile=""+jobdetailobject.optString("title");
                        System.out.print(url);
                        // The detail page itself comes from the server-supplied URL and loads
                        // through the Callback client.
                        webView_data.loadUrl(url);
                        ShareData = jobdetailobject.optString("share_job_url");
                        // optString returns "" for a missing key, so only an explicit "0" disables
                        // sharing. For example, a reply without "is_shareable" counts as
                        // shareable.
                        if (jobdetailobject.optString("is_shareable").equalsIgnoreCase("0")) {
                            IsSharable = false;
                        } else {
                            IsSharable = true;
                        }
                        // The share icon is changed only while REPOST is hidden, that is, for open
                        // jobs.
                        if (textView_signin.getVisibility() != View.VISIBLE) {
                            if (IsSharable) {
                                cnt_lnl_share.setVisibility(View.VISIBLE);
                            } else {
                                cnt_lnl_share.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (request_type.equalsIgnoreCase(CLOSEJOB)) {
                try {
                    JSONObject json = new JSONObject(results);
                    // "Error" is read as a string, so both a boolean true and the text "true"
                    // count as failure. Both branches show the message and finish.
                    if (!json.getString("Error").equalsIgnoreCase("true")) {
                        closeJob.setBackgroundColor(Color.parseColor("#d4d4d4"));
                        closeJob.setTextColor(Color.parseColor("#000000"));
                        Utils.toashngts(WebViewActivity.this, "" + json.getString("Message"));
                        finish();

                    } else {
                        Utils.toashngts(WebViewActivity.this, "" + json.getString("Message"));
                        finish();
                    }
                } catch (Exception e) {

                }
            }


        } else {
            Toast.makeText(WebViewActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onTaskCompleteWithError(String errMsg, String request_type) {
        // Failed requests are only logged; the user sees no message here.
        Log.e("" + errMsg, "" + errMsg);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Closes an open sliding menu so the screen comes back with the menu shut.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

    @Override
    protected void onRestart() {
        // Rebinds the views and listeners but skips initData. A job page fetches its details
        // again, which reloads the WebView, while a static page keeps what it showed.
        super.onRestart();
        init();
        getSlidingMenu();
        getid();
        setListner();

    }

    private View.OnClickListener mclick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The menu case uses a try block because a missing "settingheading" returns null and a
            // null bundle also throws, so both fall back to toggling the menu.
            switch (view.getId()) {
                case R.id.menu_lin_layout:
                    try {
                        if (oldbundle.getString("settingheading").equalsIgnoreCase("terms & conditions")) {
                            imageViewleft1.setVisibility(View.VISIBLE);
                            imageViewleft1.setBackgroundResource(0);
                            imageViewleft1.setImageDrawable(ContextCompat.getDrawable(WebViewActivity.this,R.drawable.close));

                        } else {
                            slidingMenu.toggle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        slidingMenu.toggle();
                    }

                    break;
                case R.id.closejob:
                    // The chosen answer returns through Data with the message "closeJob".
                    Utils.alert_for_for_two_button(WebViewActivity.this,false,"no","yes","are you sure you want to close this job?",WebViewActivity.this,"closeJob");
                    break;
                case R.id.viewApplication:
                    // Builds the first page of the applications request (offset 1) and hands it to
                    // TalentsList as the "request" extra along with the job id.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        Constant.clearSearcModel();
                        jsonObject.put("apicall", "GetApplications");
                        jsonObject.put("logged_user_id", appsettings.getString("UserId"));
                        jsonObject.put("job_id", job_idss);
                        jsonObject.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
                        jsonObject.put("os_type", "2");
                        jsonObject.put("offset", 1);
                        jsonObject.put("app_version", Utils.getAppVersion(getApplicationContext()));
                        Constant.MYART = "applicationart";
                        Intent intent_to_open_talenlist = new Intent(WebViewActivity.this, TalentsList.class);
                        intent_to_open_talenlist.putExtra("job_ID", job_idss);
                        intent_to_open_talenlist.putExtra("viewapp", "");
                        intent_to_open_talenlist.putExtra("title", "View Applications");
                        intent_to_open_talenlist.putExtra("request", jsonObject.toString());
                        startActivity(intent_to_open_talenlist);
                    } catch (Exception e) {

                    }

                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // Lets the WebView handle every URL itself
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself instead of the app handling
            // it.
            return (false);
        }
    }

    /**
     * Exposed to page script as "PaymentController", only on the dashboard guide page.
     */
    class MyJavaScriptInterface {

        /**
         * The annotation is what makes this method callable from page script.
         */
        @JavascriptInterface
        public void PerfomDemo() {
            System.out.print("button clicked");
            // Page script calls in on the web engine's thread; the request and its dialog start on
            // the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        callservicefordemocall();

                    } catch (Exception e) {
                        coupon_code = "";
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Receives the answer from the two-button dialog. For "closeJob", any answer other than "no"
     * sends the close request, and "call" sends the demo request. It always returns null.
     */
    @Override
    public String Data(String Msg, String from) {
        if(Msg.equalsIgnoreCase("closeJob")) {
            if (!from.equalsIgnoreCase("no")) {
              closeJob();
            }
        }
        if(Msg.equalsIgnoreCase("call")){
            callservicefordemocall();
        }
        return null;
    }
}
