/*
 * Shows the results of a talent search whose JSON request arrives as the "request" extra. initData
 * posts that request under the TALENTLIST tag, and onTaskCompleteWithSuccess parses the reply with
 * Gson and fills the grid through a LazyLoadingAdapter that keeps the same request. Shortlist
 * toggles reach onSuccess through the Callback interface, which posts an add or remove call tagged
 * SHORTLIST. When that call succeeds, the original request is sent again and the grid is rebuilt.
 * The extras also set the header style, whether the job variants of the shortlist calls are used,
 * and the badge flag handed to the candidate adapter.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvatix.recruiter.adapter.LazyLoadingAdapter;
import com.velvatix.recruiter.adapter.TalentCategoryCandidateAdapter;
import com.velvatix.recruiter.model.Callback;
import com.velvatix.recruiter.model.TalentList;
import com.velvatix.recruiter.model.TalentListArraylist;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

public class SearchTalentsList extends Activity implements AsyncTaskDual<String, String>, Callback<TalentList> {

    TalentCategoryCandidateAdapter gridadapter;
    TalentListArraylist gridadapterarraylist;

    ImageView backpress;
    GridView gridview;
    LinearLayout right_layout, menubar_layout;
    boolean search = false;
    /**
     * Passed to TalentCategoryCandidateAdapter; it stays false unless the starting intent sets
     * isShowBauge.
     */
    boolean isShowBauge = false;

    AppSettings appsettings;
    /**
     * Set together when the starting intent carries job_ID; together they switch the shortlist
     * calls to the job apicalls and add job_id to them.
     */
    private boolean isJobTalent = false;
    private String jobID = "";

    /**
     * Tags echoed back as request_from, so onTaskCompleteWithSuccess can tell a list reply from a
     * shortlist reply.
     */
    private static String TALENTLIST = "TALENTLIST";
    private static String SHORTLIST = "SHORTLIST";


    /**
     * The starting intent, kept so its "request" extra can be resent after a shortlist change and
     * handed to the lazy adapter.
     */
    Intent old;
    TextView title;
    RelativeLayout footerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_talent_category_candidate);
        init();
        initData();
        setListner();

    }

    //------------INITILIZE HERE--------------------------------------------------
    public void init() {
        title = (TextView) findViewById(R.id.textView_hometitle);
        backpress = (ImageView) findViewById(R.id.imageViewleft);
        backpress.setVisibility(View.GONE);
        findViewById(R.id.footer);
        footerLayout = (RelativeLayout) findViewById(R.id.footer);
        gridview = (GridView) findViewById(R.id.grid_talent_category);
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        menubar_layout = (LinearLayout) findViewById(R.id.menubar_layout);
    }

    /**
     * Requires the starting intent to carry extras, because getExtras() is dereferenced directly
     * and starting without any throws. Nothing is fetched unless a "title" extra is present.
     */
    public void initData() {
        appsettings = new AppSettings(this);
        old = getIntent();
        if (old.getExtras().containsKey("title")) {

            // A viewtype of "viewapp" hides the side and menu bars and uses a 14sp title; any
            // other value keeps their space (INVISIBLE) with a 22sp title; with no viewtype the
            // layout is left as it is.
            if (old.getExtras().containsKey("viewtype")) {
                if (old.getExtras().getString("viewtype").equalsIgnoreCase("viewapp")) {
                    right_layout.setVisibility(View.GONE);
                    menubar_layout.setVisibility(View.GONE);
                    title.setTextSize(14);

                } else {
                    right_layout.setVisibility(View.INVISIBLE);
                    menubar_layout.setVisibility(View.INVISIBLE);
                    title.setTextSize(22);
                }
            }

            if (old.getExtras().containsKey("job_ID")) {
                jobID = old.getExtras().getString("job_ID");
                isJobTalent = true;
            }

            if (old.getExtras().containsKey("isShowBauge")) {
                isShowBauge = old.getExtras().getBoolean("isShowBauge");
            }

            title.setText("" + old.getStringExtra("title"));
            if (!Utils.checkConnectivity(SearchTalentsList.this)) {
                Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                Utils.alertwith_image_dialog_with_intent(SearchTalentsList.this, getString(R.string.no_internet), "", i, R.drawable.cross);
                // Returning here while offline also skips setting the grid click listener below.
                return;
            } else {
                callserviceforfetchdata(old.getStringExtra("request"));
                search = false;
            }
        }

            // Reads the tapped TalentList from whatever adapter the grid holds and opens the
            // profile only when login_or_not is true; any exception is swallowed.
            gridview.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        TalentList gridadapterlist = (TalentList) gridview.getAdapter().getItem(position);

                        String name = gridadapterlist.getName();
                        String user_id = gridadapterlist.getUserId();

                        if (appsettings.getBoolean("login_or_not")) {   //login or not
                            Intent i = new Intent(SearchTalentsList.this, MainActivityNew.class);
                            i.putExtra("isAddImage", false);
                            i.putExtra("user_id", user_id);
                            i.putExtra("name", name);
                            startActivity(i);
                        }
                    } catch (Exception e) {
                    }
                }
            });
    }

    //----------LISTENER--------------------
    public void setListner() {
        title.setOnClickListener(mclick);
        backpress.setOnClickListener(mclick);
    }

    public void callserviceforfetchdata(String req) {
        update_on_server(req, TALENTLIST);
    }

    /**
     * Unlike the filter screen, this method does no connectivity check; the timeout closes the
     * progress dialog before it cancels the task.
     */
    public void update_on_server(String json, String request_from) {
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(SearchTalentsList.this, json, SearchTalentsList.this, true, request_from, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute(new String[]{"https://www.recruiter-app.example/recruiterapi/v6"});
        }
        // cancel the request if it is still running after 30 seconds
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30000);
    }
    //----------------------------------------TASK CHECK------------------------------------------------------------------------

    @Override
    public void onTaskCompleteWithSuccess(String result, String request_from) {

        if (result != null && !result.equalsIgnoreCase("")) {


            if (request_from.equalsIgnoreCase(TALENTLIST)) {

                try {
                    Gson gson = new Gson();

                    gridadapterarraylist = gson.fromJson(result, TalentListArraylist.class);
                    // Any Error value other than "true" counts as success; on "true", the reply's
                    // message is shown in a dialog.
                    if (!gridadapterarraylist.getError().equalsIgnoreCase("true")) {
                        // The candidate adapter gets this activity as its callback, while the grid
                        // shows a LazyLoadingAdapter that is given the footer, the original
                        // request string and the parsed talents.
                        gridadapter = new TalentCategoryCandidateAdapter(this, gridadapterarraylist, isShowBauge);
                        gridadapter.callback = this;

                        LazyLoadingAdapter lazyLoadingAdapter = new LazyLoadingAdapter(this, footerLayout, true);
                        lazyLoadingAdapter.Request = old.getStringExtra("request");
                        lazyLoadingAdapter.addAll(gridadapterarraylist.getTalentList());
                        gridview.setAdapter(lazyLoadingAdapter);


                    } else {
                        Utils.alertwith_image_dialog_with_finish(SearchTalentsList.this, gridadapterarraylist.getMessage(), "", R.drawable.cross);
                    }
                    Log.e("result", result);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (request_from.equalsIgnoreCase(SHORTLIST)) {
                callserviceforfetchdata(old.getStringExtra("request"));
            }
        }
        else {

            Toast.makeText(SearchTalentsList.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onTaskCompleteWithError(String result, String request_from) {
        Log.e("result", "" + result);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    //--------ON CLICK-----------
    private OnClickListener mclick = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.imageViewleft) {

                finish();
            }
        }
    };


    /**
     * Picks the apicall from the talent's new state: isSortListed true adds, false removes. For
     * example, with a job_ID a mark sends JobUserShortList plus job_id, and without one it sends
     * UserShortList; any exception is swallowed and nothing is sent.
     */
    @Override
    public void onSuccess(TalentList talentList) {
        JSONObject jObject = new JSONObject();
        try {

            if (isJobTalent) {
                jObject.put("apicall", talentList.isSortListed() ? "JobUserShortList" : "JobRemoveFromShortlist");
                jObject.put("job_id", jobID);
            } else
                jObject.put("apicall", talentList.isSortListed() ? "UserShortList" : "RemoveUserShortList");

            jObject.put("logged_user_id", appsettings.getString("UserId"));
            jObject.put("user_id", talentList.getUserId());
            // The device id comes from GCMManager here, while the filter screen reads REG_ID_GCM
            // from AppSettings.
            jObject.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            jObject.put("os_type", "2");
            jObject.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(jObject.toString(), SHORTLIST);

        } catch (Exception e) {
        }
    }

    @Override
    public void onError(String errorMessage) {

    }
}
