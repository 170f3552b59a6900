/*
 * Runs recruiter sign-up: the four form fields are checked by checkValidation, sent as a
 * registration request, and a reply carrying a user id opens a bottom sheet where the user enters
 * or re-requests an OTP. Every request is a JSON string handed to update_on_server, which runs a
 * FetchMyDataTask and routes the reply to onTaskCompleteWithSuccess by its API_Type tag. A
 * verified OTP starts a login with the stored email and registeredPassword, and a successful login
 * saves the session in AppSettings and opens the next screen. The stored "UserId" is shared by
 * registration and OTP calls and is cleared when leaving for SignActivity.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.velvatix.recruiter.model.SocialMedia;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.PinEntryEditText;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

/**
 * Acts as the listener for social-login results (onSuccess, onError) and as the completion
 * callback passed to every FetchMyDataTask created here, so all server replies return to
 * onTaskCompleteWithSuccess on this instance.
 */
public class SignUp extends AppCompatActivity implements com.velvatix.recruiter.model.Callback<SocialMedia> , AsyncTaskDual<String, String> {

    /**
     * Holds the id from the last successful registration reply; outgoing requests read "UserId"
     * from appsettings, not this field.
     */
    String userId;
    AppSettings appsettings;
    EditText edit_Name, edit_Email, edit_Password, edit_mobileNumber;
    Button btnSubmit;
    TextView editText_info;
    /**
     * Sent as "login_type" in registration and login requests; each Next click sets it back to
     * "android" before the request is built.
     */
    String login_Type = "android";
    int PERMISSION_ALL = 1;
    private static final int RC_SIGN_IN = 0;
    TextInputLayout linerlayout_name;
    private TextInputLayout linerlayout_email, linerlayout_mob;
    private TextInputLayout linerlayout_pass;
    private LinearLayout bottom_sheet;
    BottomSheetBehavior sheetBehavior;
    TextView txt_message;
    Button button_resend, button_verify,button_login;
    Typeface types;
    PinEntryEditText pinEntry;
    /**
     * Request tags passed to update_on_server as API_Type; onTaskCompleteWithSuccess compares them
     * case-insensitively to pick how a reply is parsed.
     */
    private static final String EXISTINGUSER = "EXISTINGUSER";
    private static final String VERIFYOTP = "VERIFYOTP";
    private static final String RESENDOTP = "RESENDOTP";
    private static final String REGISTRATION = "REGISTRATION";
    private static final String USERLOGIN = "USERLOGIN";
    /**
     * The phone number recorded after a successful registration or OTP resend reply; it starts
     * empty, so it never matches before the first reply.
     */
    String firstRegMobile = "";
    /**
     * The password from the last registration request, kept in memory only so a verified OTP can
     * log in without asking for it again; a new instance starts with "".
     */
    private String registeredPassword = "";
    /**
     * Static so that the static singleTextView can start activities; it is set in onCreate and
     * cleared in onDestroy.
     */
    static Context context;
    private AppController application;
    private Tracker mTracker;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this instance, so destroying an older SignUp does
        // not wipe the value set by a newer one.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_up);
        context = this;
        // init only binds views and listeners and uses no AppSettings, so creating appsettings
        // afterwards in initData is enough for the click handlers that read it.
        init();
        initData();
        setListner();

        // Analytics setup is wrapped so that a failed cast to AppController or a tracker error is
        // only printed and the sign-up screen still opens.
        try {
            application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, getString(R.string.ga_signup_visit), "Signup");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * One listener shared by the resend, verify, Next and login buttons, dispatched by view id;
     * btnSubmit is attached in setListner, the others in init.
     */
    private View.OnClickListener mclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){

                case R.id.button_resend:
                    // Resends with the stored UserId and the phone field's current text; "0" is
                    // passed unchanged as the "resend" value.
                    callserviceForOtpReSend(appsettings.getString("UserId"),edit_mobileNumber.getText().toString(),"0");
                    // otp edt
                    pinEntry.setText("");
                    break;

                case R.id.button_verify:
                    // An empty pin shows a toast and sends nothing; in both cases the pin field is
                    // cleared afterwards, so a wrong code must be typed again.
                    if(pinEntry.getText().toString().length() < 1){
                        Toast.makeText(SignUp.this,"OTP is required",Toast.LENGTH_LONG).show();
                    }else {
                        callserviceForOtpSend(appsettings.getString("UserId"), pinEntry.getText().toString(), edit_mobileNumber.getText().toString());
                    }
                    // otp edt
                    pinEntry.setText("");
                    break;

                case R.id.button_next:

                    login_Type = "android";

                    // The trimmed values are validated, but saveRegistationData reads the fields
                    // again without trimming, so " Ann " passes as "Ann" and is sent as " Ann ".
                    boolean isValidate = checkValidation(edit_Name.getText().toString().trim(),edit_Email.getText().toString().trim(),edit_Password.getText().toString().trim(),edit_mobileNumber.getText().toString().trim());
                    if(isValidate){
                        // An empty "UserId" means no registration reply has been stored yet; every
                        // branch calls saveRegistationData, and the stored id goes out in its
                        // "user_id" field.
                        if(appsettings.getString("UserId").equalsIgnoreCase("")) {

                            saveRegistationData(login_Type);
                        }else {

                            if(firstRegMobile.equalsIgnoreCase(edit_mobileNumber.getText().toString())){
                                saveRegistationData(login_Type);
                            }
                            else{
                                saveRegistationData(login_Type);
                            }
                        }
                    }
                    break;

                case R.id.button_login:
                    // Starts the sign-in screen, clears the stored "UserId" so the next sign-up
                    // starts without one, and finishes this activity.
                    startActivity(new Intent(SignUp.this, com.velvatix.recruiter.activity.SignActivity.class));
                    appsettings.saveString("UserId","");
                    finish();
                    break;
            }
        }
    };


    /**
     * Builds the "resendOtp" request and sends it with the security token flag set; a JSON error
     * is swallowed, so nothing is sent and no message appears.
     */
    public void callserviceForOtpReSend(String user_id,String phone,String resend){
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("apicall", "resendOtp");
            jObject.put("device_info",appsettings.getDeviceID(SignUp.this));
            jObject.put("user_id",user_id);
            jObject.put("phone",phone);
            jObject.put("resend",resend);
            update_on_server(jObject.toString(), RESENDOTP, true);
        } catch (Exception ex) {
        }

    }



    /**
     * Looks up all views, attaches click and focus listeners, sets up the OTP bottom sheet and
     * links the terms text; removeFocus runs last because it replaces the email field's focus
     * listener set here.
     */
    public void init() {
        bottom_sheet     = (LinearLayout)findViewById(R.id.bottom_sheet);
        edit_Name        = (EditText) findViewById(R.id.editText_name);
        edit_Email       = (EditText) findViewById(R.id.editText_email);
        edit_Password    = (EditText) findViewById(R.id.editText_password);
        edit_mobileNumber = (EditText) findViewById(R.id.editText_phone);
        btnSubmit        = (Button) findViewById(R.id.button_next);
        button_verify     = (Button) findViewById(R.id.button_verify);
        button_resend     = (Button) findViewById(R.id.button_resend);
        button_login     = (Button) findViewById(R.id.button_login);
        editText_info    = (TextView) findViewById(R.id.editText_info);
        linerlayout_pass = (TextInputLayout) findViewById(R.id.linerlayout_cat);
        linerlayout_name = (TextInputLayout) findViewById(R.id.linerlayout_name);
        linerlayout_email = (TextInputLayout) findViewById(R.id.linerlayout_email);
        linerlayout_mob = (TextInputLayout) findViewById(R.id.linerlayout_mob);
        button_resend.setOnClickListener(mclick);
        button_verify.setOnClickListener(mclick);
        button_login.setOnClickListener(mclick);
        // Focusing any form field collapses the OTP sheet through closeOtp, so the user can edit
        // details after a registration reply.
        edit_mobileNumber.setOnFocusChangeListener(onFocusChangeListener);
        edit_Name.setOnFocusChangeListener(onFocusChangeListener);
        edit_Email.setOnFocusChangeListener(onFocusChangeListener);
        edit_Password.setOnFocusChangeListener(onFocusChangeListener);
        txt_message = (TextView)findViewById(R.id.txt_message);
        pinEntry = (PinEntryEditText) findViewById(R.id.pinEdit);

        pinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        int currentapiVersion = Build.VERSION.SDK_INT;

        //Bottom sheet implimentation for BottomSheetBehavior
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);

        // When the user starts dragging, the sheet is pushed back to expanded, so it cannot be
        // dismissed by hand; only closeOtp and openOtp collapse it.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    if(sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Phrases and spans are paired by index: "terms & conditions" gets normalLinkClickSpan2
        // and "privacy policy" gets normalLinkClickSpan.
        makeLinks(editText_info, new String[]{"terms & conditions","privacy policy"}, new ClickableSpan[]{
                normalLinkClickSpan2,normalLinkClickSpan
        });

        removeFocus();

    }

    /**
     * Collapses the sheet only when it is fully expanded; any other state is left as is, and an
     * exception is logged instead of thrown.
     */
    public void closeOtp(){
        try {
            if(sheetBehavior.getState() ==  BottomSheetBehavior.STATE_EXPANDED){
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                Log.e("close","close");
            }}catch (Exception e){
            Log.e("close","close");
            e.printStackTrace();
        }
    }

    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus) {
                closeOtp();
            }
        }
    };

    /**
     * Creates the settings store that every request builder and reply handler below reads and
     * writes.
     */
    public void initData() {
        appsettings = new AppSettings(SignUp.this);
    }

    public void setListner() {

        btnSubmit.setOnClickListener(mclick);
    }

    /**
     * Builds the "UserRegistration" request from the raw field text, sending the stored "UserId"
     * as "user_id" and os_type "2", without the security token. Before sending, it stores the
     * email in AppSettings and the password in registeredPassword so a later OTP verification can
     * log in; a JSON error skips the request.
     */
    public void saveRegistationData(String loginType) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("apicall", "UserRegistration");
            jObject.put("email", edit_Email.getText().toString());
            jObject.put("name", edit_Name.getText().toString());
            jObject.put("phone",edit_mobileNumber.getText().toString());
            jObject.put("password", edit_Password.getText().toString());
            jObject.put("device_id", new AppSettings(this).getString("FCM_DEVICE_ID"));
            jObject.put("login_type", loginType);
            jObject.put("os_type", "2");
            jObject.put("user_id", appsettings.getString("UserId"));
            jObject.put("app_version", Utils.getAppVersion(getApplicationContext()));
            // Saved before the server answers, so the stored "Email" changes even if registration
            // then fails.
            appsettings.saveString("Email", edit_Email.getText().toString());
            registeredPassword = edit_Password.getText().toString();
            jObject.put("device_info",appsettings.getDeviceID(SignUp.this));
            update_on_server(jObject.toString(), REGISTRATION, false);
        } catch (Exception ex) {
        }
    }

    /**
     * Sends one request when the device is online, otherwise shows the no-internet dialog whose
     * intent leads to Wi-Fi settings. A new task is created on each call, so it is never already
     * running and execute always runs; the task is built with the fixed true flag, unlike the
     * four-argument overload.
     */
    public void update_on_server(String params, String API_Type, boolean isAddSecurityToken) {
        if (Utils.checkConnectivity(SignUp.this)) {
            // Arguments are the context, the JSON body, this as the callback, a true flag, the tag
            // used to route the reply, and the progress text.
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, params, this, true, API_Type, "Please wait...");
            fetchdata_task.isAddSecurityToken=isAddSecurityToken;
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruitapp.example/recruiterapi/v6");
            }

            // A watchdog on the calling thread: if the task is still RUNNING after 30000 ms, that
            // is 30 seconds, it is cancelled with interruption and the event is logged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND","Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30000);
        } else {

            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(SignUp.this, getString(R.string.no_internet), "", i, R.drawable.cross);
        }
    }

    /**
     * Shows a dialog for entering an OTP: the Resend button calls callserviceForOtpReSend and then
     * stays disabled for 15 seconds, and Verify sends the typed code through callserviceForOtpSend
     * only when it is not empty.
     */
    public void alertforotp(Activity act,final String  userid, String title, final String phone) {
        Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertforotpend);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        final Button textView_send, textView_cancle;
        final TextView textView1, textView2 ,txt_resend_info;
         // textView_send is the view with id textView_cancel and is labelled "Resend OTP";
         // textView_cancle is the view with id textView_send and is labelled "Verify".
         textView_send = (Button) dialog.findViewById(R.id.textView_cancel);
         textView_cancle = (Button) dialog.findViewById(R.id.textView_send);

        textView1        = (TextView) dialog.findViewById(R.id.textView1);
        textView2        = (TextView) dialog.findViewById(R.id.textView2);
        txt_resend_info       = (TextView) dialog.findViewById(R.id.textView_login);

        textView1.setText("recruitapp");
        textView2.setText(title);
        textView_send.setText("Resend OTP");
        textView_cancle.setText("Verify");
        // The view is hidden, so its click handler leading to SignActivity cannot be reached while
        // GONE.
        txt_resend_info.setVisibility(View.GONE);

        final EditText edit_email = (EditText) dialog.findViewById(R.id.edittext_emailid);

        txt_resend_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUp.this, SignActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });

        textView_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The button is made unclickable and disabled and its text turned grey, then
                    // the delayed task restores it after 15000 ms; any error in the restore is
                    // printed.
                    textView_send.setClickable(false);
                    callserviceForOtpReSend(userid,phone,"0");
                // disable the button so that the user cannot click it multiple times
                textView_send.setEnabled(false);
                textView_send.invalidate();

                // make the text color gray to show to the user
                textView_send.setTextColor(Color.parseColor("#999999"));
                textView_send.invalidate();

                textView_send.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // re-enable the button and restore its text color
                            textView_send.setEnabled(true);
                            textView_send.setClickable(true);
                            textView_send.invalidate();

                            textView_send.setTextColor(ContextCompat.getColor(SignUp.this,R.color.heading_backGround));
                            textView_send.invalidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 15000);
            }
        });

        textView_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_email.getText().toString().length() < 1) {
                    Toast.makeText(SignUp.this,"otp is required",Toast.LENGTH_LONG).show();
                } else {
                    callserviceForOtpSend(userid,edit_email.getText().toString(),phone);

                }

            }
        });
        dialog.show();
    }


    /**
     * Handles every server reply. A null or empty response only shows a toast. Each tag is tested
     * by its own if, and any missing key read by getString throws, which skips the rest of the
     * handling and is only printed.
     */
    @Override
    public void onTaskCompleteWithSuccess(String response, String API_Type) {

        if (response != null && !response.equalsIgnoreCase("")) {
            try {

            if (API_Type.equalsIgnoreCase(REGISTRATION)) {
                String userId, accessToken, accessTime;
                JSONObject job = new JSONObject(response);
                String status = job.getString("Error");

                // "Error" is a string field; only "false", in any case, counts as success, and any
                // other value shows the server's "Message".
                if (status.equalsIgnoreCase("false"))
                {
                    // On success the id, token and access time are saved both to persisted
                    // settings and to appsettings' fields, and the current phone is recorded.
                    SignUp.this.firstRegMobile= edit_mobileNumber.getText().toString();
                    userId = job.getString("user_id");
                    accessToken = job.getString("accesstoken");
                    accessTime = job.getString("accesstime");
                    appsettings.saveString("UserId", userId);
                    appsettings.saveString("access_token", accessToken);
                    appsettings.saveString("ACCESS_TIME", accessTime);
                    appsettings.UserID=userId;
                    appsettings.AccessToken = accessToken;
                    appsettings.Access_Time = accessTime;
                    SignUp.this.userId = userId;

                    // Opens the sheet only when it is not already expanded, because openOtp
                    // collapses an expanded sheet; a second registration while the sheet is open
                    // leaves it open.
                    if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        String msg = job.getString("Message");
                        openOtp(msg);
                   }
                    } else {
                    Utils.alertwith_image_dialog(SignUp.this, job.getString("Message"), "", R.drawable.cross);
                }
            }
            // Login replies come from doLoginWithServer and onSuccess. Success saves the session
            // and opens RecruiterAccountActivity when full_info is "0", else DashboardNew: "0"
            // goes to the account screen, "1" to the dashboard.
            if (API_Type.equalsIgnoreCase(USERLOGIN)) {

                try {
                    Utils.gaVisitScreen(mTracker, getString(R.string.ga_signup_done), "Signup");
                }catch (Exception e){
                    e.printStackTrace();
                }

                JSONObject jobj = new JSONObject(response);
                String register_status = jobj.getString("Error");
                if (register_status.equalsIgnoreCase("false")) {
                    String userid = jobj.getString("user_id");
                    String i_am_talent = jobj.getString("Type");
                    String isFulldata = jobj.getString("full_info");
                    String cat_id = jobj.getString("cat_id");
                    String emailId = "";
                    String f_name = "";
                    try {

                        // A missing "Email" or "name" leaves only that value "".
                        emailId = jobj.optString("Email");
                        f_name = jobj.optString("name");
                    } catch (Exception ex) {

                    }
                    String accessToken = jobj.getString("accesstoken");
                    String accessTime = jobj.getString("accesstime");
                    appsettings.saveString("access_token", accessToken);
                    appsettings.saveString("ACCESS_TIME", accessTime);
                    appsettings.saveString("FirstName", f_name);
                    appsettings.saveString("Email", emailId);
                    appsettings.saveString("UserId", userid);
                    appsettings.saveString("I_AM_TALENT", i_am_talent);
                    appsettings.saveString("FULL_INFO",isFulldata);
                    appsettings.saveString("MY_CAT_ID",cat_id);
                    appsettings.saveBoolean("login_or_not",true);
                    appsettings.saveString("FLAG_LOGIN",isFulldata);
                    Intent activityintent = new Intent(this, DashboardNew.class);
                    if (isFulldata.equalsIgnoreCase("0")) {
                        activityintent = new Intent(this, RecruiterAccountActivity.class);
                    }

                    startActivity(activityintent);
                    finish();

                } else if (register_status.equalsIgnoreCase("true")&& jobj.has("user_type")) {
                    alert_for_for_two_button(SignUp.this,jobj.optString("user_id"),jobj.optString("Message"),jobj.optString("MessageTalent"));
                } else {
                    Utils.alertwith_image_dialog(SignUp.this, jobj.getString("Message"), "", R.drawable.cross);
                }

            }

            // Reply to existingUserLogin, sent after the user picks recruiter; success stores the
            // same session values as a normal login and opens the same next screen.
            if (API_Type.equalsIgnoreCase(EXISTINGUSER)) {
                JSONObject jobj = new JSONObject(response);
                String register_status = jobj.getString("Error");
                if (register_status.equalsIgnoreCase("false")) {
                    String userid = jobj.getString("user_id");
                    String i_am_talent = jobj.getString("Type");
                    String isFulldata = jobj.getString("full_info");
                    String cat_id = jobj.getString("cat_id");
                    String emailId = "";
                    String f_name = "";
                    try {

                        emailId = jobj.optString("Email");
                        f_name = jobj.optString("name");
                    } catch (Exception ex) {

                    }
                    String accessToken = jobj.getString("accesstoken");
                    String accessTime = jobj.getString("accesstime");
                    appsettings.saveString("access_token", accessToken);
                    appsettings.saveString("ACCESS_TIME", accessTime);
                    appsettings.saveString("FirstName", f_name);
                    appsettings.saveString("Email", emailId);
                    appsettings.saveString("UserId", userid);
                    appsettings.saveString("I_AM_TALENT", i_am_talent);
                    appsettings.saveString("FULL_INFO",isFulldata);
                    appsettings.saveString("MY_CAT_ID",cat_id);
                    appsettings.saveBoolean("login_or_not",true);
                    appsettings.saveString("FLAG_LOGIN",isFulldata);
                    Intent activityintent = new Intent(this, DashboardNew.class);
                    if (isFulldata.equalsIgnoreCase("0")) {
                        activityintent = new Intent(this, RecruiterAccountActivity.class);
                    }

                    startActivity(activityintent);
                    finish();

                } else {
                    Utils.alertwith_image_dialog(SignUp.this, jobj.getString("Message"), "", R.drawable.cross);
                }

            }


            // A verified OTP logs in with the email saved at registration and registeredPassword;
            // a failure shows the server message and the sheet stays as it is.
            if (API_Type.equalsIgnoreCase(VERIFYOTP)) {
                JSONObject jobj = new JSONObject(response);
                String register_status = jobj.getString("Error");

                if (register_status.equalsIgnoreCase("false")) {
                    doLoginWithServer(appsettings.getString("Email"), registeredPassword);
                } else {
                    Utils.alertwith_image_dialog(SignUp.this, jobj.getString("Message"), "", R.drawable.cross);
                }
            }

            // On a successful resend, the sheet opens if it is closed, otherwise the message is
            // shown as a toast so the open sheet is not collapsed.
            if (API_Type.equalsIgnoreCase(RESENDOTP)) {
                JSONObject jobj = new JSONObject(response);
                String register_status = jobj.getString("Error");
                if (register_status.equalsIgnoreCase("false")) {

                    firstRegMobile= edit_mobileNumber.getText().toString();
                    if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                       String msg = jobj.getString("Message");
                       openOtp(msg);

                    }else {
                        Toast.makeText(SignUp.this,jobj.getString("Message"),Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Utils.alertwith_image_dialog(SignUp.this, jobj.getString("Message"), "", R.drawable.cross);

                }
            }

            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Toast.makeText(SignUp.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the "verifyOtp" request with user id, code, phone and device info and sends it with
     * the security token flag; a JSON error skips the request.
     */
    public void callserviceForOtpSend(String userid,String otp,String phone){

        JSONObject jObject = new JSONObject();
        try {

            jObject.put("apicall", "verifyOtp");
            jObject.put("user_id",userid);
            jObject.put("otp",otp);
            jObject.put("phone",phone);
            jObject.put("device_info",appsettings.getDeviceID(SignUp.this));
            update_on_server(jObject.toString(), VERIFYOTP, true);

        } catch (Exception ex) {
        }


    }

    /**
     * Builds an "EditUser" request from the form with blank dob, home_user, city_id and
     * represent_as, and sends it through the four-argument overload with the flag false; its
     * "UPDATEACCOUNT" tag matches no branch in onTaskCompleteWithSuccess.
     */
    public void callEditAccount() {
        JSONObject jObject = new JSONObject();
        try {

            jObject.put("apicall", "EditUser");
            jObject.put("name", edit_Name.getText().toString());
            jObject.put("dob","");
            jObject.put("email", edit_Email.getText().toString());
            jObject.put("home_user", "");
            jObject.put("city_id","");
            jObject.put("phone", edit_mobileNumber.getText().toString());
            jObject.put("represent_as","");
            jObject.put("password", edit_Password.getText().toString());
            jObject.put("user_id", appsettings.getString("UserId"));
            update_on_server(jObject.toString(), "UPDATEACCOUNT", true, false);
        } catch (Exception ex) {
        }

    }

    /**
     * Same flow as the three-argument overload, but passes issetVerticalGrdntBckgrnd to the task
     * in place of the fixed true.
     */
    public void update_on_server(String params, String API_Type, boolean isAddSecurityToken, boolean issetVerticalGrdntBckgrnd) {

        if (Utils.checkConnectivity(SignUp.this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, params, this,issetVerticalGrdntBckgrnd, API_Type, "Please wait...");
            fetchdata_task.isAddSecurityToken=isAddSecurityToken;
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruitapp.example/recruiterapi/v6");
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND","Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30000);
        } else {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(SignUp.this, getString(R.string.no_internet), "",i,R.drawable.cross);
        }
    }

    /**
     * Builds the "UserLogin" request with cat_id "0", the current login_Type and app_version fixed
     * at "1.0"; the reply is routed as USERLOGIN.
     */
    public void doLoginWithServer(String email, String password) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("apicall", "UserLogin");
            jObject.put("email", email);
            jObject.put("login_type",login_Type);
            jObject.put("cat_id","0");
            jObject.put("password", password);
            jObject.put("device_id",new AppSettings(this).getString("FCM_DEVICE_ID"));
            jObject.put("os_type", "2");
            jObject.put("app_version", "1.0");
            jObject.put("device_info",appsettings.getDeviceID(SignUp.this));
            update_on_server(jObject.toString(), USERLOGIN, false);
        } catch (Exception ex) {
        }

    }




    /**
     * Checks the fields in order name, email, password, mobile, and stops at the first failure,
     * setting its error and focusing its layout. For example, name "Ann2" gives "Invalid name" and
     * leaves the other fields unchecked. A password of 8 characters, such as "abc12345", passes,
     * and 7 fails. Mobile "98765" fails the 10-character check. Returns true only when every rule
     * passes.
     */
    public boolean checkValidation(String name , String email,String password,String mobile){

        boolean isValidated = false;
        if(!Utils.isNotBlank(name)){
            linerlayout_name.setError("Name is required");
            linerlayout_name.requestFocus();
        }else if (Utils.isStringContainNumber(name)){
            linerlayout_name.setError("Invalid name");
            linerlayout_name.requestFocus();
        }else if(Utils.isValidEmail(email)==false){
                linerlayout_email.setError("Invalid e-mail ID");
                linerlayout_email.requestFocus();
        }else if((!Utils.isNotBlank(password)) || password.length() < 8){

            linerlayout_pass.setError("Password should have minimum 8 characters");
            linerlayout_pass.requestFocus();

        }else if((!Utils.isNotBlank(mobile)) || mobile.length() < 10){
            linerlayout_mob.setError("Invalid mobile number");
            linerlayout_mob.requestFocus();

        }else if(Utils.isStringContainInt(mobile)){

            linerlayout_mob.setError("Mobile number is required");
            linerlayout_mob.requestFocus();
        }else{
            isValidated = true;
        }
        return isValidated;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


    }


    /**
     * Turns a social-login result into a "UserLogin" request marked as user_type "recruiter",
     * carrying social id, name, phone, gender and image bytes, and routes the reply as USERLOGIN;
     * any exception skips the request.
     */
    @Override
    public void onSuccess(SocialMedia socialMedia) {
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("apicall", "UserLogin");
            jObject.put("email", socialMedia.email_id);
            jObject.put("login_type",login_Type);
            jObject.put("user_type","recruiter");
            jObject.put("cat_id","0");
            jObject.put("social_id", socialMedia.id);
            jObject.put("name", socialMedia.person_name);
            // A date of birth with a year of "0000" is sent empty. For example "0000-00-00" becomes
            // "", while "2000-05-12" is kept.
            if(socialMedia.date_of_birth.contains("0000"))
                socialMedia.date_of_birth = "";
            jObject.put("dob", socialMedia.date_of_birth);
            jObject.put("phone", socialMedia.phone_number);
            jObject.put("sex", socialMedia.gender);
            jObject.put("location","");
            jObject.put("profile_image",socialMedia.imageInByte);
            jObject.put("device_id",new AppSettings(SignUp.this).getString("FCM_DEVICE_ID"));
            jObject.put("os_type", "2");
            jObject.put("app_version", Utils.getAppVersion(getApplicationContext()));
            jObject.put("device_info",appsettings.getDeviceID(SignUp.this));
            update_on_server(jObject.toString(), USERLOGIN, false);
        }catch (Exception e){}
    }

    @Override
    public void onError(String error) {
        Utils.alertwith_image_dialog(SignUp.this, error, "",R.drawable.cross);
    }

    /**
     * Non-cancelable role picker. Talent shows messageTalent and finishes act, recruiter sends
     * existingUserLogin and closes the dialog, and with neither checked a toast asks for a choice
     * and the dialog stays open.
     */
    public void alert_for_for_two_button(final Activity act,final String userid,String message,final String messageTalent) {
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.check_recruiter_or_talent);
        dialog.setCancelable(false);
        final RadioButton recruiter_radio_btn,talent_radio_btn;
        Button done_btn = (Button)dialog.findViewById(R.id.done_btn);
        recruiter_radio_btn = (RadioButton)dialog.findViewById(R.id.recruiter_radio_btn);
        talent_radio_btn = (RadioButton)dialog.findViewById(R.id.talent_radio_btn);

        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(talent_radio_btn.isChecked()){
                    Toast.makeText(SignUp.this,messageTalent,Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    act.finish();
                }else if(recruiter_radio_btn.isChecked()){
                    getRequestLogin(userid);
                    dialog.dismiss();
                }else{
                    Toast.makeText(SignUp.this,"Please select user type",Toast.LENGTH_LONG).show();
                }

            }
        });
        dialog.show();
    }

    /**
     * Sends "existingUserLogin" for the given user id with device and version info, without the
     * security token; the reply is handled under EXISTINGUSER.
     */
    private void getRequestLogin(String user_id){
        try {

            JSONObject jObject = new JSONObject();
            jObject.put("apicall", "existingUserLogin");
            jObject.put("user_id", user_id);
            jObject.put("device_id",new AppSettings(this).getString("FCM_DEVICE_ID"));
            jObject.put("os_type", "2");
            jObject.put("device_info",appsettings.getDeviceID(SignUp.this));
            jObject.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(jObject.toString(), EXISTINGUSER, false);
        }catch (Exception e){

        }
    }

    /**
     * Shows msg and toggles the sheet: when it is not expanded, it expands with an empty, focused
     * pin field; when it is expanded, it collapses. Callers here check first, so from them it
     * always opens.
     */
    public void openOtp(String msg){
        try {
        txt_message.setText(msg);

        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // otp edt
            pinEntry.setText("");
            pinEntry.requestFocus();
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * For each phrase, puts the matching span over its first occurrence in the text. Every phrase
     * must appear in the TextView's current text: a missing one makes indexOf return -1, and
     * setSpan then throws.
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];

            ForegroundColorSpan foregroundColorSpan = null;
            foregroundColorSpan = new ForegroundColorSpan(Color.RED);


            // With text "Accept terms & conditions", the index is 7 and the span covers 7 to 25,
            // because the phrase is 18 characters long.
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Leaving with back clears the stored "UserId", so a later sign-up starts without it, then
     * opens SignActivity and finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        appsettings.saveString("UserId", "");
        Intent intent = new Intent(SignUp.this, SignActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Installs live validation: each field's watcher clears its error as soon as the text changes,
     * and the email field's focus listener is replaced by one that also flags an invalid address
     * when focus leaves.
     */
    public  void removeFocus() {

        edit_Email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    closeOtp();
                } else {
                    // The check runs on losing focus, so an address is flagged only after the user
                    // moves on, and typing then clears the error through the watcher below.
                    if ((Utils.isValidEmail(edit_Email.getText().toString())) == false) {
                        linerlayout_email.setError("Please enter a valid e-mail ID");
                    }
                }
            }
        });

        edit_Email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linerlayout_email.setErrorEnabled(false);
                linerlayout_email.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linerlayout_name.setErrorEnabled(false);
                linerlayout_name.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_mobileNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // strip a leading "0" or "+91" country prefix
                if (charSequence.toString().startsWith("0")) {
                    // setText fires onTextChanged again, so leading zeros are removed one per
                    // pass: "00987" becomes "0987", then "987". Likewise "+919876543210" becomes
                    // "9876543210".
                    edit_mobileNumber.setText(""+charSequence.toString().substring(1));
                }
                if (charSequence.toString().startsWith("+91")) {
                    edit_mobileNumber.setText(""+charSequence.toString().substring(3));
                }
                // Runs on every change, including the nested passes from setText, so the mobile
                // error is always cleared after editing.
                linerlayout_mob.setErrorEnabled(false);
                linerlayout_mob.setError(null);
            }

            public void afterTextChanged(Editable editable) {

            }
        });


        edit_Password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linerlayout_pass.setErrorEnabled(false);
                linerlayout_pass.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Link for the terms phrase: opens WebViewActivity with heading "Terms & Conditions" and is
     * drawn red and underlined.
     */
    ClickableSpan normalLinkClickSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(SignUp.this, WebViewActivity.class);
            intent.putExtra("settingheading", "Terms & Conditions");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            ds.setUnderlineText(true);
        }
    };

    /**
     * Link for the privacy phrase: opens WebViewActivity with heading "Privacy Policy", styled
     * like the terms link.
     */
    ClickableSpan normalLinkClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(SignUp.this, WebViewActivity.class);
            intent.putExtra("settingheading", "Privacy Policy");
            startActivity(intent);

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            ds.setUnderlineText(true);
        }
    };


    /**
     * Builds content + vertical_gradient_header + singlevalue in one builder. The first part opens
     * the terms page through the static context, and the last part is a red underlined span whose
     * click does nothing.
     */
    private static void singleTextView(TextView textView, final String content, String vertical_gradient_header, final String singlevalue) {
        SpannableStringBuilder sb = new SpannableStringBuilder();


        sb.append(content);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("settingheading", "Terms & Conditions");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        // The span starts at length minus content length, so it covers exactly the text just
        // appended: with an empty builder and content "Read", it covers 0 to 4.
        sb.setSpan(clickableSpan, sb.length() - content.length(), sb.length(), 0);

        sb.append(vertical_gradient_header);


        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
            }


        };

        sb.append(singlevalue);
        // Covers just the appended value: with content "Read" (4), header " the " (5) and
        // singlevalue "terms" (5), the span runs from 9 to 14.
        sb.setSpan(clickableSpan2, sb.length() - singlevalue.length(), sb.length(), 0);


        // LinkMovementMethod is what passes taps on the TextView to the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(sb, TextView.BufferType.SPANNABLE);
    }

}
