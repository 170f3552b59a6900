/*
 * Fetches the user's notifications from the server and shows them in a list. A tap marks a
 * notification read and opens the screen it points to, and a long press asks for confirmation
 * before deleting it. Every request goes through update_on_server with one of three tags, and
 * onTaskCompleteWithSuccess dispatches each reply by that tag. The tapped or long-pressed position
 * is stored in a field and read later by the reply handlers and by the dialog callback Data.
 * Because of this, the list must not change between a request and its reply. onRestart repeats the
 * setup steps and fetches the list again.
 */
package com.velvatix.recruiter.activity;

import android.app.Dialog;
import android.content.Context;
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

import com.google.gson.Gson;
import com.velvatix.recruiter.adapter.Notificationtypeadapter;
import com.velvatix.recruiter.model.NotificationListArraylist;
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
 * Implements Alert_return_interface so that the delete confirmation dialog reports the pressed
 * button back through Data.
 */
public class NotificationListAll extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String>,Alert_return_interface{

    ImageView back;
    TextView title;
    Bundle oldbundle;
    ListView notificationlist;
    AppSettings appsettings;
    Dialog dialog;
    NotificationListArraylist notificationlistarray;
    LinearLayout menu_lin_layout;
    Notificationtypeadapter notificationTypeadp;
    /**
     * Set on long press and cleared in Data once the dialog is answered; while it is true, taps
     * are ignored.
     */
    boolean Longclick=false;
    /**
     * Index into the notification list of the row awaiting deletion; it is read both in Data and
     * when the delete reply arrives.
     */
    int notificationDeletePosition=-1;
    /**
     * Index of the tapped row; the DETAILSITEMS reply uses it to build the target intent.
     */
    int notificationreadPosition=-1;
    /**
     * The three tags are compared case-insensitively in onTaskCompleteWithSuccess to choose how a
     * reply is handled.
     */
    private String SHOWLIST = "SHOWLIST";
    private String DELETEITEM= "DELETEITEM";
    private String DETAILSITEMS= "DETAILSITEMS";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appsettings = new AppSettings(this);
        // init must run first because it sets the layout and looks up the views that the later
        // steps use.
        init();
        getSlidingMenu();
        getid();
        initData();
        setListner();
    }
    public void init(){
        setContentView(R.layout.activity_talent_category);
        notificationlist  = (ListView) findViewById(R.id.listview_category);
        back = (ImageView) findViewById(R.id.imageViewleft);
        title = (TextView) findViewById(R.id.textView_hometitle);
        menu_lin_layout = ((LinearLayout) findViewById(R.id.menu_lin_layout));

    }
    public void initData(){
            title.setText("Notifications");
            oldbundle = getIntent().getExtras();
        // The connectivity check happens only here; update_on_server itself does not check, so the
        // read and delete calls go out regardless.
        if (Utils.checkConnectivity(this)) {
            callserviceforfetchdata();
        } else {
            Intent in = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(NotificationListAll.this, getString(R.string.no_internet), "", in, R.drawable.cross);
        }
    }
    public void setListner(){

        notificationlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(Longclick==false){
                    Constant.check_dashb=true;
                    Longclick=false;
                    notificationreadPosition=position;
                    // The row is marked read locally at once, before the reply arrives, so it
                    // shows as read even if the server reports an error.
                    callserviceforreadnotification(notificationlistarray.getNotificationList().get(position).getNotifyId());
                    notificationlistarray.getNotificationList().get(position).setNotifyReadStatus("1");
                    notificationTypeadp.notifyDataSetChanged();
                }

            }
        });
        notificationlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Longclick=true;
                notificationDeletePosition=position;
                // The tag "notification" is what Data checks to recognise this dialog's answer.
                Utils.alert_for_for_two_button(NotificationListAll.this, false, "no", "yes", "do you want to delete this notification",NotificationListAll.this,"notification");
                // Returning false lets the tap listener fire too, which is why the Longclick flag
                // is needed to suppress it.
                return false;
            }
        });
        menu_lin_layout.setOnClickListener(mclick);
    }




    public void callserviceforfetchdata(){
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("apicall", "NotificationList");
            jobj.put("user_id", appsettings.getString("UserId"));
            // Every request carries the same device_id, os_type and app_version fields along with
            // its own apicall.
            jobj.put("device_id",  new GCMManager(getApplicationContext()).getRegistrationId());
            jobj.put("os_type", "2");
            jobj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            // Any exception while building the JSON is swallowed, in which case no request is
            // sent.
            update_on_server(jobj.toString(), SHOWLIST);
        } catch (Exception e) {
        }
    }
    public void callserviceforreadnotification(String nitification_id){
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("apicall", "NotificationDetail");
            jobj.put("notify_id", nitification_id);
            jobj.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            jobj.put("os_type", "2");
            jobj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(jobj.toString(), DETAILSITEMS);
        } catch (Exception e) {
        }
    }
    /**
     * Sends the delete request; the row is removed only when the server's reply reports no error.
     */
    public void callserviceforfetch_deleteYoutebe(String nitification_id){
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("apicall", "NotificationDelete");
            jobj.put("notify_id", nitification_id);
            jobj.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            jobj.put("os_type", "2");
            jobj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(jobj.toString(), DELETEITEM);
        } catch (Exception e) {
        }
    }

    public void update_on_server(String jsondata, String whichservice) {
        // Passes true where NewLocation passes false, and a fixed URL is used for all three
        // services.
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(NotificationListAll.this, jsondata, this, true, whichservice, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            String url = "https://api.recruiting.example/recruiterapi/v6";
            fetchdata_task.execute(url);
        }
        // cancel the request if it is still running after 30 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.cancel(true);
                }
            }
        }, 30000);
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String whichservice) {
        if (result != null && !result.equalsIgnoreCase("")) {
            if(whichservice.equalsIgnoreCase(SHOWLIST)) {
                Gson gson=new Gson();
               try {
                    // Gson maps the whole reply onto NotificationListArraylist; an Error value of
                    // "true" shows the server message instead of the list.
                    notificationlistarray = gson.fromJson(result, NotificationListArraylist.class);
                    if (!notificationlistarray.getError().equalsIgnoreCase("true")) {
                        notificationTypeadp = new Notificationtypeadapter(this,notificationlistarray,true);
                        notificationlist.setAdapter(notificationTypeadp);
                    }else{
                        Utils.alertwith_image_dialog_with_finish2(NotificationListAll.this, notificationlistarray.getMessage(), "", 0);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(whichservice.equalsIgnoreCase(DETAILSITEMS)){
                try{
                    JSONObject jsonobject = new JSONObject(result);
                    if (!jsonobject.getString("Error").equalsIgnoreCase("true")) {
                        // The target screen comes from the row's notify type, parsed as an int,
                        // and its resource id. A non-numeric type throws NumberFormatException,
                        // which is caught below.
                        startActivity(Utils.getNotificationIntent(NotificationListAll.this, Integer.parseInt(""+ notificationlistarray.getNotificationList().get(notificationreadPosition).getNotify_type()), ""+notificationlistarray.getNotificationList().get(notificationreadPosition).getResource_id()));
                     } else {
                        Utils.alertwith_image_dialog(NotificationListAll.this, jsonobject.getString("Message"), "", R.drawable.cross);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if(whichservice.equalsIgnoreCase(DELETEITEM)){
                try{
                    JSONObject jsonobject = new JSONObject(result);
                    if (!jsonobject.getString("Error").equalsIgnoreCase("true")) {
                        // Removing a row shifts every later row's position down by one, so
                        // positions stored earlier no longer point to the same items.
                        notificationlistarray.getNotificationList().remove(notificationDeletePosition);
                        notificationTypeadp.notifyDataSetChanged();

                    } else {
                        Utils.alertwith_image_dialog(NotificationListAll.this, jsonobject.getString("Message"), "", R.drawable.cross);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        } else {
            // Unlike NewLocation, an empty reply only shows a toast, and the screen stays open.
            Toast.makeText(NotificationListAll.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String whichservice) {

    }

    /**
     * Shows a full-screen cancellable dialog filled from the NotificationDetail object of a JSON
     * reply. If parsing fails, the dialog still shows, with the layout's default texts.
     */
    public void AlertDialog_for_choice(final Context ctx, String result) {
        dialog = new Dialog(ctx, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        dialog.setContentView(R.layout.activity_notification_detail);
        dialog.setCancelable(true);
        TextView time = (TextView) dialog.findViewById(R.id.textView_time);
        TextView message = (TextView) dialog.findViewById(R.id.textView_message);
        TextView subject = (TextView) dialog.findViewById(R.id.textView_subject);
        TextView textView_hometitle = (TextView) dialog.findViewById(R.id.textView_hometitle);


        try {
            JSONObject jsonobject = new JSONObject(result);

            JSONObject Jsobject=jsonobject.getJSONObject("NotificationDetail");
            String time1 = Jsobject.getString("send_time");
            String subject1 = Jsobject.getString("notify_subject");
            String message1= Jsobject.getString("notify_message");

            time.setText(""+ time1);
            subject.setText(""+ subject1);
            message.setText(""+ message1);



        } catch (JSONException e) {
            e.printStackTrace();
        }


        dialog.show();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        init();
        getSlidingMenu();
        getid();
        initData();
        setListner();
    }
    /**
     * Toggles the sliding menu when the menu area is clicked; other view ids fall through and do
     * nothing.
     */
    private View.OnClickListener mclick = new View.OnClickListener() {
        @Override
        public void onClick(View vv) {
            switch (vv.getId()) {
                case R.id.menu_lin_layout:
                    slidingMenu.toggle();
                    break;
            }
        }
    };

    @Override
    public String Data(String whichservice, String string) {
        if(whichservice.equalsIgnoreCase("notification")){
            Longclick=false;
              if(!string.equalsIgnoreCase("no")){
                callserviceforfetch_deleteYoutebe(notificationlistarray.getNotificationList().get(notificationDeletePosition).getNotifyId());
              }
        }

        return null;
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }
}
