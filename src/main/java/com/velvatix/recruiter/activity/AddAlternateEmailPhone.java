/*
 * An Android screen where a user manages alternate email addresses and phone numbers alongside
 * their primary ones. Each action, whether typed into the add fields or reported by the list
 * adapters through onSuccess, builds a JSON request with an "apicall" name and the stored user id
 * and passes it to update_on_server with a tag. onTaskCompleteWithSuccess then picks its branch by
 * that tag. The shared fields alternateId, alternetEmail, alternetPhone and emailVerifyName carry
 * the current item from the action to the request builder, so they must be set before the builder
 * runs. Most successful changes reload both lists, and adding a phone leads into an OTP dialog
 * that ends with a VerifyOTP request.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.velvatix.recruiter.adapter.AlternativeEmailAdapter;
import com.velvatix.recruiter.adapter.AlternativePhoneAdapter;
import com.velvatix.recruiter.model.AlternateEmailListModel;
import com.velvatix.recruiter.model.AlternatePhoneListModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.CallbackString;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives server results through AsyncTaskDual and row actions through CallbackString; both
 * adapters are handed this instance, and onSuccess receives action tags such as DeleteEmail or
 * MobileVerify.
 */
public class AddAlternateEmailPhone extends CommonSlidingMenuActivity implements
		AsyncTaskDual<String, String>,CallbackString {
    AppSettings appsettings;
    LinearLayout addelternateemail_layout,addelternatemobileno_layout;
    EditText addemail_edt,addmobile_edt;
    ImageView addemail_img,addmobile_img;
    ListView email_lst,phone_lsts;
    TextView primaryemail_txt,primarymobile_txt;
    private AppController application;
    private Tracker mTracker;
    ArrayList<AlternateEmailListModel> arrayEmailList;
    ArrayList<AlternatePhoneListModel> arrayPhoneList;
    /**
     * alternateId is read by the make-primary, delete, reverify and OTP requests. It is set from
     * the add-phone response or from onSuccess, and stays empty until one of those runs.
     */
    String alternateId="",alternetEmail="",alternetPhone="";
    /**
     * Holds the most recently built OTP dialog; each call to alertforotp replaces it.
     */
    Dialog dialogOtp;
    /**
     * Email address sent with the reverify request; only the EmailVerify action in onSuccess sets
     * it.
     */
    String emailVerifyName="";
    /**
     * Set to true after a resend click so the mobileVerify response does not open a second OTP
     * dialog over the one already showing; the MobileVerify action and the verify button reset it
     * to false.
     */
    boolean resendotpcheck=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alternate_emailphone);
        // init must run after setContentView because it looks up views from this layout; its menu
        // listener reads slidingMenu only when clicked.
        init();
		getSlidingMenu();
		getid();
        // The first load of both lists and the primary values; the reply comes back under the tag
        // "one".
        callserviceforfetchdata();
        // Analytics is wrapped in a try so a failed cast or tracker lookup only logs and does not
        // stop the screen.
        try {
            application = (AppController)getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker,getString(R.string.alter_email_phone),"AddAlternateEmailPhone");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Finds the views and attaches the click and text listeners; the add icons validate input
     * locally and send a request only when the check passes.
     */
    private void init() {
         appsettings=new AppSettings(this);
        primaryemail_txt=(TextView)findViewById(R.id.primaryemail_txt);
        primarymobile_txt=(TextView)findViewById(R.id.primarymobile_txt);

        addelternateemail_layout=(LinearLayout)findViewById(R.id.addelternateemail_layout);
        addelternatemobileno_layout=(LinearLayout)findViewById(R.id.addelternatemobileno_layout);

        addemail_edt=(EditText)findViewById(R.id.addemail_edt);
        addmobile_edt=(EditText)findViewById(R.id.addmobile_edt);

        addemail_img=(ImageView)findViewById(R.id.addemail_img);
        addmobile_img=(ImageView)findViewById(R.id.addmobile_img);

        email_lst=(ListView)findViewById(R.id.email_lst);
        phone_lsts=(ListView)findViewById(R.id.phone_lsts);

        LinearLayout menu = (LinearLayout) findViewById(R.id.menu_lin_layout);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });
        addemail_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The trimmed text is kept in alternetEmail because
                 // callserviceforAddAlternativeEmail reads it from that field, not from the view.
                 alternetEmail=addemail_edt.getText().toString().trim();
                if (Utils.isValidEmail(alternetEmail)){
                    callserviceforAddAlternativeEmail();
                    }
                else{
                    Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,"please enter a valid e-mail ID","",R.drawable.cross);
                }
            }
        });
        addmobile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alternetPhone=addmobile_edt.getText().toString().trim();
                // Only the length is checked: exactly 10 characters after trimming. For example
                // "9876543210" is sent, while "98765 43210" has 11 characters and shows the alert
                // without a request.
                if (alternetPhone.length()==10)
                    callserviceforAddAlternativePhone();
                else{
                    Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,"please enter a valid mobile no.","",R.drawable.cross);
                }
            }
        });

        // strip a leading "0" or "+91" from the typed mobile number
        addmobile_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText fires this watcher again with the shortened text, so each leading zero
                // is stripped in turn: "0098..." becomes "098..." and then "98...".
                if (s.toString().startsWith("0")){
                    addmobile_edt.setText(""+s.toString().substring(1));
                }
                // For example "+919876543210" becomes "9876543210", which has the 10 characters
                // the add-phone check needs.
                if (s.toString().startsWith("+91")){
                    addmobile_edt.setText(""+s.toString().substring(3));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
     }

    /**
     * Every branch parses the reply as JSON and treats the string "Error" equal to "false",
     * ignoring case, as success. A parse failure or a missing key is caught and only printed, so
     * the screen stays as it was.
     */
    @Override
    public void onTaskCompleteWithSuccess(String fetchresponse, String tag) {
        if (fetchresponse!=null&&!(fetchresponse.equalsIgnoreCase(""))) {
            // Reply to the list fetch. Each list is either filled and shown with its add row
            // hidden, or hidden with its add row shown.
            if (tag.equalsIgnoreCase("one")) {
                try {
                    JSONObject jsonObject=new JSONObject(fetchresponse);
                    if (jsonObject.getString("Error").equalsIgnoreCase("false")){
                        JSONArray array=jsonObject.getJSONArray("PhoneList");
                        JSONArray arrayEmail=jsonObject.getJSONArray("EmailList");

                        // With an empty PhoneList the list is hidden and the input row appears.
                        // With one or more entries the list appears and the input row is hidden;
                        // onSuccess also accepts AddMobile and AddEmail, which fill the same
                        // fields and send the same requests.
                        if (array.length()>0) {
                            phone_lsts.setVisibility(View.VISIBLE);
                            addelternatemobileno_layout.setVisibility(View.GONE);
                            // A new list is built on every refresh. getString throws if an entry
                            // lacks id, phone or activation_status, which abandons the rest of
                            // this branch, including the primary texts.
                            arrayPhoneList = new ArrayList<>();
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jsonPhoneList = array.getJSONObject(j);
                                arrayPhoneList.add(new AlternatePhoneListModel(jsonPhoneList.getString("id"), jsonPhoneList.getString("phone"), jsonPhoneList.getString("activation_status")));
                            }
                            AlternativePhoneAdapter alternativePhoneAdapter = new AlternativePhoneAdapter(this, arrayPhoneList, this, true);
                            phone_lsts.setAdapter(alternativePhoneAdapter);
                        }else{
                            phone_lsts.setVisibility(View.GONE);
                            addelternatemobileno_layout.setVisibility(View.VISIBLE);
                        }
                        if (arrayEmail.length()>0) {
                            email_lst.setVisibility(View.VISIBLE);
                            addelternateemail_layout.setVisibility(View.GONE);
                            arrayEmailList = new ArrayList<>();
                            for (int j = 0; j < arrayEmail.length(); j++) {
                                JSONObject jsonEmailList = arrayEmail.getJSONObject(j);
                                arrayEmailList.add(new AlternateEmailListModel(jsonEmailList.getString("id"), jsonEmailList.getString("email"), jsonEmailList.getString("activation_status")));
                            }
                            AlternativeEmailAdapter alternativeEmailAdapter = new AlternativeEmailAdapter(this, arrayEmailList, this, true);
                            email_lst.setAdapter(alternativeEmailAdapter);
                        }else{
                            email_lst.setVisibility(View.GONE);
                            addelternateemail_layout.setVisibility(View.VISIBLE);
                        }
                        // Runs only after both lists parse, so a bad entry leaves the old primary
                        // values on screen.
                        primarymobile_txt.setText(jsonObject.getString("PrimaryPhone"));
                        primaryemail_txt.setText(jsonObject.getString("PrimaryEmail"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase("AddAlterPhone")) {
                try {
                    JSONObject jsonObject=new JSONObject(fetchresponse);
                    String message=jsonObject.getString("Message");
                    String error=jsonObject.getString("Error");
                    if (error.equalsIgnoreCase("false")){
                        // The server-issued id of the new phone is stored here because the later
                        // send-OTP and verify-OTP requests need it; the dialog then shows the
                        // server's message.
                        alternateId=jsonObject.getString("alternate_id");
                        alertforotp(AddAlternateEmailPhone.this, message);
                    }
                    else{
                        // On failure the input is cleared so the rejected number is not
                        // resubmitted unchanged.
                        addmobile_edt.setText("");
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,message,"",R.drawable.cross);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase("DeleteAlterPhone")) {
                try {
                    JSONObject jsonObject=new JSONObject(fetchresponse);
                    String message=jsonObject.getString("Message");
                    String error=jsonObject.getString("Error");
                    if (error.equalsIgnoreCase("false")){
                        callserviceforfetchdata();
                    }
                    else{
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,message,"",R.drawable.cross);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else if (tag.equalsIgnoreCase("DeleteAlterEmail")) {
                try {
                    JSONObject jsonObject=new JSONObject(fetchresponse);
                    String message=jsonObject.getString("Message");
                    String error=jsonObject.getString("Error");
                    if (error.equalsIgnoreCase("false")){
                        callserviceforfetchdata();
                    }else{
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,message,"",R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else if (tag.equalsIgnoreCase("MakeEmailPrim")) {
                try {
                    JSONObject jsonObject=new JSONObject(fetchresponse);
                    String message=jsonObject.getString("Message");
                    String error=jsonObject.getString("Error");
                    if (error.equalsIgnoreCase("false")){
                        callserviceforfetchdata();
                    }else{
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,message,"",R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else if (tag.equalsIgnoreCase("MakePhonePrim")) {
                try {
                    JSONObject jsonObject=new JSONObject(fetchresponse);
                    String message=jsonObject.getString("Message");
                    String error=jsonObject.getString("Error");
                    if (error.equalsIgnoreCase("false")){
                        callserviceforfetchdata();
                    }
                    else{
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,message,"",R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase("AddAlterEmail")) {
                try {
                    JSONObject jsonObject=new JSONObject(fetchresponse);
                    String message=jsonObject.getString("Message");
                    String error=jsonObject.getString("Error");
                    // Adding an email has no OTP step: success reloads the lists and shows the
                    // message with the success icon.
                    if (error.equalsIgnoreCase("false")){
                        callserviceforfetchdata();
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,message,"",R.drawable.rights);
                    }
                    else{
                        addemail_edt.setText("");
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,message,"",R.drawable.cross);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase("ReverifyEmail")) {
                // Reverifying only reports the server's message; the lists are not reloaded.
                try {
                    JSONObject jsonObject=new JSONObject(fetchresponse);
                    String message=jsonObject.getString("Message");
                    String error=jsonObject.getString("Error");
                    if (error.equalsIgnoreCase("false")){
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,message,"",R.drawable.rights);
                        }
                    else{
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,message,"",R.drawable.cross);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else if (tag.equalsIgnoreCase("mobileVerify")) {
                try {
                    JSONObject jsonObject=new JSONObject(fetchresponse);
                    String message=jsonObject.getString("Message");
                    String error=jsonObject.getString("Error");
                    // Reply to a send-OTP request. When it comes from the MobileVerify action the
                    // flag is false and a dialog opens; when it comes from the resend button the
                    // flag is true and the open dialog is reused.
                    if (error.equalsIgnoreCase("false")){
                        if (!resendotpcheck)
                        alertforotp(AddAlternateEmailPhone.this,message);
                        }
                    else{
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,message,"",R.drawable.cross);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (tag.equalsIgnoreCase("VerifyOTP")) {
                // The OTP dialog was dismissed when verify was pressed, so on error only the alert
                // remains; on success the lists reload to show the new activation status.
                try {
                    JSONObject jsonObject=new JSONObject(fetchresponse);
                    String message=jsonObject.getString("Message");
                    String error=jsonObject.getString("Error");
                    if (error.equalsIgnoreCase("false")){
                        callserviceforfetchdata();
                    }else{
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,message,"",R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any tag with a null or empty reply falls here.
            Toast.makeText(this,
                    "Server not responding....", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
	public void onTaskCompleteWithError(String fetchresponse, String tag) {
		}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes an open sliding menu when the screen stops, so the menu is not still open when
		// the screen is shown again.
		if (slidingMenu.isMenuShowing())
			slidingMenu.toggle();
		}
    /**
     * Every request builder follows the same shape: apicall, the fields that call needs, then
     * user_id from the stored settings, sent under a tag that selects the result branch. An
     * exception during building is swallowed, and then no request is sent.
     */
    public void callserviceforfetchdata( ) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("apicall", "GetAlternatePhoneEmail");
            jsonData.put("user_id", appsetings.getString("UserId"));
            String response = jsonData.toString();
            update_on_server(response, "one");
        } catch (Exception e) {
        }
    }
    /**
     * alternateId must already be set, normally by the MobileMakePrimary action in onSuccess.
     */
    public void callserviceforMakePhonePrimary( ) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("apicall", "PrimaryPhoneUpdate");
            jsonData.put("alternate_id", alternateId);
            jsonData.put("user_id", appsetings.getString("UserId"));
            String response = jsonData.toString();
            update_on_server(response, "MakePhonePrim");
        } catch (Exception e) {
        }
    }
    /**
     * alternateId must already be set, normally by the EmailMakePrimary action in onSuccess.
     */
    public void callserviceforMakeEmailPrimary( ) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("apicall", "PrimaryEmailUpdate");
            jsonData.put("alternate_id", alternateId);
            jsonData.put("user_id", appsetings.getString("UserId"));
            String response = jsonData.toString();
            update_on_server(response, "MakeEmailPrim");
        } catch (Exception e) {
        }
    }
    public void callserviceforDeleteAlternateEmail( ) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("apicall", "DeleteAlternateEmail");
            jsonData.put("alternate_id", alternateId);
            jsonData.put("user_id", appsetings.getString("UserId"));
            String response = jsonData.toString();
            update_on_server(response, "DeleteAlterEmail");
        } catch (Exception e) {
        }
    }
    public void callserviceforDeleteAlternatePhone( ) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("apicall", "DeleteAlternatePhone");
            jsonData.put("alternate_id", alternateId);
            jsonData.put("user_id", appsetings.getString("UserId"));
            String response = jsonData.toString();
            update_on_server(response, "DeleteAlterPhone");
        } catch (Exception e) {
        }
    }
    /**
     * Sends whatever alternetEmail holds, set either by the add icon after validation or by the
     * AddEmail action, which skips that validation.
     */
    public void callserviceforAddAlternativeEmail( ) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("apicall", "addAlernativeEmail");
            jsonData.put("email", alternetEmail);
            jsonData.put("user_id", appsetings.getString("UserId"));
            String response = jsonData.toString();
            update_on_server(response, "AddAlterEmail");
        } catch (Exception e) {
        }
    }
    /**
     * Sends alternetPhone, set either by the add icon after the length check or by the AddMobile
     * action.
     */
    public void callserviceforAddAlternativePhone( ) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("apicall", "addAlernativePhone");
            jsonData.put("phone_no", alternetPhone);
            jsonData.put("user_id", appsetings.getString("UserId"));
            String response = jsonData.toString();
            update_on_server(response, "AddAlterPhone");
        } catch (Exception e) {
        }
    }
    /**
     * Needs both emailVerifyName and alternateId, which only the EmailVerify action sets together.
     */
    public void callserviceforReVerifyEmail( ) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("apicall", "reverifyAlernativeEmail");
            jsonData.put("email", emailVerifyName);
            jsonData.put("alternate_id", alternateId);
            jsonData.put("user_id", appsetings.getString("UserId"));
            String response = jsonData.toString();
            update_on_server(response, "ReverifyEmail");
        } catch (Exception e) {
        }
    }
    /**
     * Pairs the typed OTP with alternateId, which the add-phone reply or the MobileVerify action
     * set earlier.
     */
    public void callserviceforVerifyAlternativeOTP(String otpverify) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("apicall", "verifyAltnativeOTP");
            jsonData.put("otp", otpverify);
            jsonData.put("alternate_id", alternateId);
            jsonData.put("user_id", appsetings.getString("UserId"));
            String response = jsonData.toString();
            update_on_server(response, "VerifyOTP");
        } catch (Exception e) {
        }
    }
    /**
     * Called from the MobileVerify action and from the resend button, both relying on
     * alternetPhone and alternateId from the earlier step.
     */
    public void callserviceforsendAlternativeOtp( ) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("apicall", "sendAltnativeOTP");
            jsonData.put("phone_no", alternetPhone);
            jsonData.put("alternate_id", alternateId);
            jsonData.put("user_id", appsetings.getString("UserId"));
            String response = jsonData.toString();
            update_on_server(response, "mobileVerify");
        } catch (Exception e) {
        }
    }
    /**
     * Each call creates a new FetchMyDataTask with a "Please wait..." progress message and runs it
     * against the service endpoint. The result returns to this activity's AsyncTaskDual methods
     * carrying the same tag.
     */
    public void update_on_server(String data, String tag) {
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, data, this, true, tag, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute(new String[]{"https://www.jobportal.example/recruiterapi/v6"});
        }
        // cancel the request if it is still running after 30 seconds
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's looper, so the timeout runs on that thread,
        // here the UI thread from which onCreate, the clicks and the result handlers call this.
        // The task object stays referenced until the 30000 ms delay ends.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND",
                            "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                    }
            }
        }, 30000);
    }

    /**
     * Entry point for the adapters' row actions. data is the new value for the Add tags and the
     * alternate id for the rest, and data2 carries the email or phone for the verify tags. Each
     * branch stores these into the shared fields before the matching request reads them; unknown
     * tags do nothing.
     */
    @Override
    public void onSuccess(String tag, String data,String data2) {
        if (tag.equalsIgnoreCase("AddEmail")){
            this.alternetEmail=data;
            callserviceforAddAlternativeEmail();
        }
        else if (tag.equalsIgnoreCase("DeleteEmail")){
            this.alternateId=data;
            callserviceforDeleteAlternateEmail();
        }
        else if (tag.equalsIgnoreCase("AddMobile")){
            this.alternetPhone=data;
            callserviceforAddAlternativePhone();
        }
        else if (tag.equalsIgnoreCase("DeleteMobile")){
            this.alternateId=data;
            callserviceforDeleteAlternatePhone();
        }
        else if (tag.equalsIgnoreCase("EmailVerify")){
            this.alternateId=data;
            this.emailVerifyName=data2;
            callserviceforReVerifyEmail();
        }
        else if (tag.equalsIgnoreCase("EmailMakePrimary")){
            this.alternateId=data;
            callserviceforMakeEmailPrimary();
        }
        else if (tag.equalsIgnoreCase("MobileVerify")){
            this.alternateId=data;
            this.alternetPhone=data2;
            // Cleared so this send's mobileVerify reply opens the OTP dialog.
            resendotpcheck=false;
            callserviceforsendAlternativeOtp();
        }
        else if (tag.equalsIgnoreCase("MobileMakePrimary")){
            this.alternateId=data;
            callserviceforMakePhonePrimary();
        }

    }
    /**
     * Builds and shows the OTP dialog. It can be closed with back but not by touching outside it,
     * and it offers a resend button and a verify button.
     */
    public void alertforotp(final Activity context, String message) {
        dialogOtp = new Dialog(context);
        dialogOtp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOtp.setContentView(R.layout.alertforotpend);
        dialogOtp.setCancelable(true);
        dialogOtp.setCanceledOnTouchOutside(false);
         // The layout's cancel button is relabelled and reused as the resend button.
         final Button resendotp = (Button) dialogOtp.findViewById(R.id.textView_cancel);
        Button btn_send = (Button) dialogOtp.findViewById(R.id.textView_send);
        TextView textView1 = (TextView) dialogOtp.findViewById(R.id.textView1);
        TextView textView2 = (TextView) dialogOtp
                .findViewById(R.id.textView2);

        TextView tv_login = (TextView) dialogOtp
                .findViewById(R.id.textView_login);
        tv_login.setVisibility(View.GONE);
        textView1.setText("jobportal");
        textView2.setText(message);
        resendotp.setText("resend OTP");
        btn_send.setText("verify");
        // The text of this input is sent as the otp value when verify is pressed.
        final EditText edit_email = (EditText) dialogOtp
                .findViewById(R.id.edittext_emailid);
        resendotp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The flag is set after the request call. The reply is handled by
                // onTaskCompleteWithSuccess only after this click handler returns, so the
                // mobileVerify branch sees true and skips a new dialog.
                resendotp.setClickable(false);
                callserviceforsendAlternativeOtp();
                resendotpcheck=true;
                resendotp.setEnabled(false);
                resendotp.invalidate();
                // Grey text marks the button as disabled while it waits out the delay below.
                resendotp.setTextColor(Color.parseColor("#999999"));
                // re-enable the resend button after 30 seconds
                resendotp.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any failure while restoring the button is swallowed so the delayed
                        // callback cannot crash the screen.
                        try{
                        resendotp.setEnabled(true);
                        resendotp.setClickable(true);
                        resendotp.invalidate();
                        // Restores the theme heading color that replaced the grey.
                        resendotp.setTextColor(ContextCompat.getColor(AddAlternateEmailPhone.this,(R.color.heading_backGround)));
                        }catch (Exception e){}
                    }
                }, 30000);
                   }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A blank OTP shows a toast and leaves the dialog open. Otherwise the flag is
                // cleared, the request sent and the dialog dismissed at once, before any reply.
                if (edit_email.getText().toString().trim().length() < 1) {
                    Toast.makeText(AddAlternateEmailPhone.this, "otp is required", Toast.LENGTH_LONG).show();
                } else {
                    resendotpcheck=false;
                    callserviceforVerifyAlternativeOTP(edit_email.getText().toString().trim());
                    dialogOtp.dismiss();
                }
              }
        });

        // Each call builds a new dialog, so showing it again after a resend is avoided only
        // through resendotpcheck.
        dialogOtp.show();
    }
}
