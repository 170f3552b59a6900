/*
 * Screen that shows a showcase banner and a category list, and can ask the server for showcase
 * data. callserviceforfetchdata builds the JSON request, and update_on_server runs it on a
 * FetchMyDataTask. The reply comes back through the AsyncTaskDual callbacks with the tag sent,
 * which is FETCHDATA for this request. update_on_server also schedules a check 30 seconds later
 * that closes the task's dialog and cancels it if it is still running.
 */
package com.velvatix.recruiter.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;

import org.json.JSONObject;

public class ActivityShowcase extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String> {

    private ImageView imgBanner;
    private RecyclerView recyclerCategory;
    private TextView txtBanerHead, txtBanerBody;
    private LinearLayout lnlCntBanner;
    private CardView cardBanner;
    /**
     * Tag sent with each request and compared, ignoring case, in onTaskCompleteWithSuccess to tell
     * which call replied.
     */
    String FETCHDATA = "FETCHDATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase);
        getSlidingMenu();
        getid();

        cardBanner = (CardView) findViewById(R.id.card_banner);
        imgBanner = (ImageView) findViewById(R.id.img_banner);
        lnlCntBanner = (LinearLayout) findViewById(R.id.lnl_cnt_banner);
        txtBanerHead = (TextView) findViewById(R.id.txt_baner_head);
        txtBanerBody = (TextView) findViewById(R.id.txt_baner_body);
        recyclerCategory = (RecyclerView) findViewById(R.id.recycler_category);
    }

    @Override
    public void onTaskCompleteWithSuccess(String stringResponse, String mTag) {

        String strResult = stringResponse;
        // A null or empty body counts as no reply and shows the toast, whatever the tag.
        if (strResult != null && !strResult.equalsIgnoreCase("")) {
            if (mTag.equalsIgnoreCase(FETCHDATA)) {

            }
        } else {
            Toast.makeText(ActivityShowcase.this, "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskCompleteWithError(String errorResponse, String mTag) {

    }

    /**
     * The two arguments are sent as current_password and new_password; any exception while
     * building the JSON is swallowed, and then no request is sent.
     */
    public void callserviceforfetchdata(String pre_path, String profile_path) {

        JSONObject request = new JSONObject();
        try {
            request.put("apicall", "getShowCaseWorkData");
            // The user id is read from appsetings under the key UserId.
            request.put("user_id", appsetings.getString("UserId"));
            request.put("current_password", pre_path);
            request.put("new_password", profile_path);

            String req_data = request.toString();
            update_on_server(req_data, FETCHDATA);
        } catch (Exception e) {
        }
    }

    public void update_on_server(String enboj, String callapi) {

        // A new task is made on every call, so the status check below always sees a task that has
        // not started yet.
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(ActivityShowcase.this, enboj, this, true, callapi, "Please wait...");

        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute("https://www.jobportal.example/recruiterapi/v6");
        }
        // Cancel the request if it is still running after 30 seconds
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's looper, so the check runs there after 30000
        // ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    // The dialog is closed here before cancel(true), which may also interrupt the
                    // task's worker thread.
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30000);
    }
}
