/*
 * Shows the recruiter dashboard. On creation it asks for storage and camera permissions if any are
 * missing, builds a nine-tile grid from drawable ids, and, when online, posts a NotificationCount
 * request through FetchMyDataTask. When offline it shows a dialog that leads to Wi‑Fi settings
 * instead. The reply comes back in onTaskCompleteWithSuccess, which stores profile fields in
 * Constant and AppSettings and rebuilds the grid adapter with the counts. Data handles the update
 * dialog's answer, and onRestart fetches again only while Constant.check_dashb is true.
 */
package com.velvatix.recruiter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.DashboardAdapter;
import com.velvatix.recruiter.util.Alert_return_interface;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

/**
 * Implements AsyncTaskDual so FetchMyDataTask can hand back results by tag, and
 * Alert_return_interface so dialog buttons report back through Data.
 */
public class DashBoard extends Activity implements AsyncTaskDual<String,String>,Alert_return_interface {

    AppSettings appsetings;
    GridView grdiviewdashboard;
    int PERMISSION_ALL = 1;

    DashboardAdapter gridadapter;
    /**
     * Each tile's index in this array is the grid position handled by the switch in onItemClick,
     * so reordering one means reordering the other.
     */
    int[] numbers;
    /**
     * The counts start empty and are filled only from the server reply; isPremium and validity are
     * never changed in this class, so the adapter always gets "" and "0" for them.
     */
    String notificationcount="";
    String jobcount="";
    int validity=0;
    String isPremium="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dash_board);

        // The three permissions are checked together, and if any one is missing all three are
        // requested in a single call.
        String [] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if(!hasPermissions(this, PERMISSIONS)){
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        numbers=new int[]{R.drawable.account,R.drawable.post_jobs,R.drawable.notificatiodeshboard,
                R.drawable.viewapplication,R.drawable.mytalent,R.drawable.search_talentd,R.drawable.job_historyd,R.drawable.invitation_icon,R.drawable.package_icon};

        // init must run before initData because initData uses the GridView that init looks up. The
        // fetch started in init finishes asynchronously, so the grid first appears with empty
        // counts.
        init();

        initData();

        setListner();


    }


    public void init()
    {
        appsetings = new AppSettings(this);
        grdiviewdashboard = (GridView) findViewById(R.id.gridview_dashboard);
        // Alpha 0 makes the grid's selector highlight invisible when a tile is pressed.
        grdiviewdashboard.getSelector().setAlpha(0);


        if(Utils.checkConnectivity(this)){
            callserviceforfetchdata();
        }else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // The Wi‑Fi settings intent is handed to the dialog so the user can turn on a
            // connection from there.
            Utils.alertwith_image_dialog_with_intent(this,getString(R.string.no_internet),"",intent,R.drawable.cross);
        }
    }


    public void initData()
    {
        // validity+"" turns the int into a string, so the initial 0 is passed as "0".
        gridadapter=new DashboardAdapter(this,numbers,true,notificationcount,jobcount,isPremium,validity+"");
        grdiviewdashboard.setAdapter(gridadapter);

    }

    public void setListner()
    {

        ((TextView) findViewById(R.id.feedback_textview)).setOnClickListener(mclick);

        grdiviewdashboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 3 and 6 both open JobApplications with no extras.
                switch (position) {
                    case 0:

                        startActivity(new Intent(DashBoard.this, RecruiterAccountActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(DashBoard.this, PostJobActivity.class));

                        break;
                    case 2:

                        startActivity(new Intent(DashBoard.this, NotificationListAll.class));

                        break;
                    case 3:

                        startActivity(new Intent(DashBoard.this, JobApplications.class));

                        break;
                    case 4:

                        try{
                            // Resets the search model held in Constant before the talent list is
                            // opened with its own request.
                            Constant.clearSearcModel();
                            Intent tl=new Intent(DashBoard.this,TalentsList.class);
                            tl.putExtra("title",getString(R.string.mytalent));
                            tl.putExtra("isShowFilter",true);
                            // The MyTalent request is serialized into the "request" extra with
                            // offset 1. If building it throws, the exception is swallowed and no
                            // screen opens.
                            JSONObject obj=new JSONObject();
                            obj.put("apicall","MyTalent");
                            obj.put("logged_user_id",new AppSettings(DashBoard.this).getString("UserId"));
                            obj.put("cat_id","");
                            obj.put("device_id",new AppSettings(DashBoard.this).getString("FCM_DEVICE_ID"));
                            obj.put("os_type","2");
                            obj.put("offset",1);
                            obj.put("app_version", Utils.getAppVersion(DashBoard.this.getApplicationContext()));
                            tl.putExtra("request",obj.toString());
                            tl.putExtra("isPageRefreshAfterShortList",true);
                            startActivity(tl);
                        }catch (Exception e){}

                        break;
                    case 5:

                        startActivity(new Intent(DashBoard.this, SearchTalentFilter.class));
                        break;
                    case 6:

                        startActivity(new Intent(DashBoard.this, JobApplications.class));

                        break;

                    case 7:

                        startActivity(new Intent(DashBoard.this, ContactsList.class));

                        break;
                    case 8:

                        startActivity(new Intent(DashBoard.this, PaymentPackageActivity.class));

                        break;
                }
            }
        });

    }

    /**
     * Only the feedback text view is wired to this listener, and it opens GetMobileAllInformation.
     */
    private View.OnClickListener mclick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(view.getId()==R.id.feedback_textview){

                startActivity(new Intent(DashBoard.this,GetMobileAllInformation.class));

            }

        }
    };

    public void callserviceforfetchdata() {
        // The tag "one" is how onTaskCompleteWithSuccess recognises this reply. If any put or
        // lookup throws, the request is silently never sent.
        JSONObject send_data = new JSONObject();
        try {
            send_data.put("apicall", "NotificationCount");
            send_data.put("user_id", appsetings.getString("UserId"));
            send_data.put("device_id",new AppSettings(DashBoard.this).getString("FCM_DEVICE_ID"));
            send_data.put("os_type","2");
            send_data.put("app_version", Utils.getAppVersion(DashBoard.this.getApplicationContext()));
            update_on_server(send_data.toString(), "one");
        } catch (Exception e) {
        }
    }

    public void update_on_server(String request, String tag) {

        // A freshly created task is in PENDING status, so execute runs on every call to this
        // method.
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, request, this, true, tag,"Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute("https://api.jobportal.example/recruiterapi/v6");
        }

        // cancel the request if it is still running after 30 seconds
        Handler handler = new Handler();
        // The Handler is created on the UI thread, so the check runs there. A task that has
        // already finished is left alone; a running one has its progress dialog closed before
        // cancel(true) may interrupt it.
        handler.postDelayed(new Runnable() {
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
    public void onTaskCompleteWithSuccess(String result, String tag) {
        // A null or empty result skips all parsing and shows the "Server not responding" toast.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (tag.equalsIgnoreCase("one")) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    // getString throws if "Error" is absent, which jumps to the catch before
                    // SHOW_TRANSACTION_FLAG is saved, so nothing in the reply is applied.
                    String error = jobj.getString("Error");
                    String is_updated = jobj.optString("Message2");
                    String show_transeaction_flag = jobj.optString("show_transaction_flag");
                    appsetings.saveString("SHOW_TRANSACTION_FLAG",show_transeaction_flag);
                    // this condition is for only check to update
                    if (!is_updated.equalsIgnoreCase("") && !Constant.check_update) {
                        Constant.check_update = true;
                        Utils.one_button_google_update(this, "update", is_updated);
                    }

                    if (!error.equalsIgnoreCase("true")) {
                        // Clearing check_dashb after a successful reply stops onRestart from
                        // fetching again until other code sets it back to true.
                        Constant.check_dashb=false;


                        notificationcount=jobj.getString("NotificationCount");
                        jobcount=jobj.getString("JobCount");

                        Constant.user_name=jobj.getString("name");
                        Constant.user_location_name=jobj.getString("location");
                        Constant.user_image_url=jobj.getString("profile_image");

                        appsetings.saveString("FirstName",Constant.user_name);
                        appsetings.saveString("location",Constant.user_location_name);
                        appsetings.saveString("UserImage",Constant.user_image_url);

                        // The adapter receives the counts through its constructor, so a new
                        // adapter replaces the old one instead of the old one being refreshed.
                        gridadapter=new DashboardAdapter(this,numbers,true,notificationcount,jobcount,isPremium,validity+"");
                        grdiviewdashboard.setAdapter(gridadapter);


                    }else{
                        // When Error is "true", the server's Message text is shown in a dialog and
                        // the counts and profile fields keep their previous values.
                        Utils.alertwith_image_dialog(this, jobj.getString("Message"), "", R.drawable.cross);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // A reply tagged "two" is accepted but does nothing.
            if (tag.equalsIgnoreCase("two")) {
            }
        } else {
            Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String tag) {

    }

    @Override
    public String Data(String result, String tag) {
        // Acts only when the "update" dialog opened from onTaskCompleteWithSuccess reports the
        // "yes" button; every other combination just returns null.
        if (result.equalsIgnoreCase("update") && tag.equalsIgnoreCase("yes")) {
            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            try {
                // Tries the store app's market URI first; if no activity can handle it, it falls
                // back to the web URL for the same package.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
        return null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Returning to the dashboard fetches again only if check_dashb is true, for example when
        // the last fetch did not succeed.
        if(Constant.check_dashb){
            callserviceforfetchdata();
        }
    }

    // Android get Permission way
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install time, so it returns true. A null
        // context, a null array or an empty array also returns true; otherwise the first ungranted
        // permission makes it return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
