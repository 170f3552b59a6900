/*
 * Lets a recruiter edit their account profile and send the changes to the server. It pre-fills the
 * form from RecruiterAccountActivity.account and keeps the location, represent and looking-for
 * choices in static fields that onResume copies back into the form. Save runs saveData, which
 * validates the form. If the phone number is unchanged it posts the update straight away;
 * otherwise it requests an OTP, shows a dialog to verify it, and posts the update only after
 * verification succeeds. Every request goes through update_on_server, and every result comes back
 * to onTaskCompleteWithSuccess, which picks the follow-up step from the request's tag string.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

/**
 * Implements AsyncTaskDual so that FetchMyDataTask can hand each server response back together
 * with the tag that was passed when the request started.
 */
public class EditAccount extends Activity implements OnClickListener, AsyncTaskDual<String, String> {
    /**
     * Tag values passed with each request and compared case-insensitively in
     * onTaskCompleteWithSuccess to tell the responses apart; the dialog's resend request uses the
     * literal tag "eight" instead of a constant.
     */
    private static final String EDITACCOUNT = "EDITACCOUNT";
    private static final String SAVEMYPORTFOLIA = "SAVEMYPORTFOLIA";
    private static final String VERIFYOTP = "VERIFYOTP";
    private static final String RESENDOTP = "RESENDOTP";
    EditText et_company, et_name, et_mobile, et_companyProfile,et_facebookURL;
    AppSettings appsetings;
    /**
     * Static, so these values belong to the class rather than to one screen instance and outlive
     * it; onResume reads them each time the screen returns to the front, and the update request
     * and post-save preferences use them.
     */
    static String locationName = "", represent = "",
            lookingFor = "", locationId = "", represent_id = "", lookingForID = "";
    TextView locationLabel, locationValue,
            representLabel, representValue, lookingLabel, lookingValue;
    LinearLayout locationLayout, representLayout, lookingLayout;
    private TextInputLayout input_layout_loc;
    private EditText loc_edt, edit_represent, edit_looking;
    Dialog dialogOtp;
    private AppController application;
    private Tracker mTracker;
    private TextInputLayout input_layout_facebook;
    /**
     * Phone number as loaded, used in saveData to decide whether the number changed and therefore
     * needs OTP verification, and restored into the field when the OTP dialog is dismissed.
     */
    String Mobileno_old = "";
    TextInputLayout input_layout_name,input_layout_mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_account);
        appsetings = new AppSettings(EditAccount.this);
        et_company  	= (EditText)    findViewById(R.id.Company_edt);
        et_name 		= (EditText) 	findViewById(R.id.name_edt);
        et_mobile   	= (EditText)    findViewById(R.id.mobile_edt);
        et_companyProfile   	= (EditText) findViewById(R.id.mobile_Company_profile);
        et_facebookURL=(EditText)findViewById(R.id.facebook_edt);
        input_layout_mobile=(TextInputLayout)findViewById(R.id.input_layout_mobile);
        input_layout_facebook=(TextInputLayout)findViewById(R.id.input_layout_facebook);
        input_layout_name=(TextInputLayout)findViewById(R.id.input_layout_name);

         // RecruiterAccountActivity.account must already be set before this screen opens, since
         // every field here is read from it without a null check.
         Mobileno_old =RecruiterAccountActivity.account.getPhone();
        et_company  	.setText(Utils.getCapitalize( RecruiterAccountActivity.account.getCompanyName()));
        et_name 		.setText(Utils.getCapitalize( RecruiterAccountActivity.account.getName()));
        et_mobile       .setText(RecruiterAccountActivity.account.getPhone());
        et_companyProfile       .setText(RecruiterAccountActivity.account.getSummary());
        et_facebookURL.setText(RecruiterAccountActivity.account.getFacebookUrl());

        // Shows or clears the Facebook error on each keystroke; saveData repeats the same pattern
        // check because a save can happen without further typing.
        et_facebookURL.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!Utils.regXUrlValidation(et_facebookURL.getText().toString(), "(?:(?:http|https):\\/\\/)?(?:www.)?facebook.com\\/(?:(?:\\w)*#!\\/)?(?:pages\\/)?([\\w\\-]*)?")) {
                    input_layout_facebook.setErrorEnabled(true);
                    input_layout_facebook.setError("Please enter valid Facebook URL");
                    return;
                }
                input_layout_facebook.setErrorEnabled(false);
                input_layout_facebook.setError(null);

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strip a leading 0 or +91 country code
                if (s.toString().startsWith("0")) {
                    // setText fires this watcher again with the shortened text, so stacked zeros
                    // come off one per pass, for example 0098765 becomes 098765 and then 98765.
                    et_mobile.setText("" + s.toString().substring(1));
                }

                if (s.toString().startsWith("+91")) {
                    et_mobile.setText("" + s.toString().substring(3));
                }
                // Any edit clears the mobile field's error.
                input_layout_mobile.setErrorEnabled(false);
                input_layout_mobile.setError(null);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Seeds the shared selection fields from the loaded account, so an untouched form posts
        // the same location, city, represent and category ids back to the server.
        locationName =  RecruiterAccountActivity.account.getLocation();
        locationId = RecruiterAccountActivity.account.getCityId();
        represent = RecruiterAccountActivity.account.getRepresentName();
        represent_id = RecruiterAccountActivity.account.getRepresentId();
        lookingFor = RecruiterAccountActivity.account.getCatName();
        lookingForID = RecruiterAccountActivity.account.getCatId();


        locationLabel = (TextView) findViewById(R.id.label_location);
        locationValue = (TextView) findViewById(R.id.location_txt);
        representLabel = (TextView) findViewById(R.id.label_represent);
        representValue = (TextView) findViewById(R.id.represent_txt);
        lookingLabel = (TextView) findViewById(R.id.label_looking);
        lookingValue = (TextView) findViewById(R.id.looking_txt);
        locationLayout = (LinearLayout) findViewById(R.id.location_layout);
        representLayout = (LinearLayout) findViewById(R.id.represent_layout);
        lookingLayout = (LinearLayout) findViewById(R.id.looking_layout);
        input_layout_loc = (TextInputLayout) findViewById(R.id.input_layout_loc);
        loc_edt = (EditText) findViewById(R.id.loc_edt);
        edit_represent = (EditText) findViewById(R.id.edit_represent);
        edit_looking = (EditText) findViewById(R.id.edit_looking);

        // The row layouts and the edit fields inside them open the same picker screens with the
        // same extras, so a tap anywhere on a row behaves the same.
        locationLayout.setOnClickListener(this);
        representLayout.setOnClickListener(this);
        lookingLayout.setOnClickListener(this);
        findViewById(R.id.cancel_layout).setOnClickListener(this);
        findViewById(R.id.save_layout).setOnClickListener(this);
        edit_represent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent RegisterCompanyPage = new Intent(EditAccount.this, FilterListPage.class);
                RegisterCompanyPage.putExtra("Type", "represent");
                RegisterCompanyPage.putExtra("headingName", "I represent");
                startActivity(RegisterCompanyPage);

            }
        });
        edit_looking.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent FilterListPage = new Intent(EditAccount.this, FilterListPage.class);
                FilterListPage.putExtra("Type", "Looking");
                FilterListPage.putExtra("headingName", "Looking For");
                startActivity(FilterListPage);
            }
        });
        loc_edt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent FilterListPage = new Intent(EditAccount.this, NewLocation.class);
                FilterListPage.putExtra("Type", "location");
                FilterListPage.putExtra("headingName", "Location");
                startActivity(FilterListPage);
            }
        });
        // Analytics setup is wrapped so that a failure to get the tracker or log the screen view
        // only prints a trace and does not stop the screen from opening.
        try {
            // Obtain the shared Tracker instance.

            application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, getString(R.string.edit_company_profile), "Edit account");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // An empty selection hides its value label. A non-empty one is capitalized into the
            // matching edit field, and the looking-for label is also made visible.
            if(lookingFor.isEmpty()){
                lookingValue.setVisibility(View.GONE);
            }else{
                edit_looking.setText(Utils.getCapitalize( lookingFor));
                lookingValue.setVisibility(View.VISIBLE);
            }
            if(locationName.isEmpty()){
                locationValue.setVisibility(View.GONE);
            }else{
                loc_edt.setText(Utils.getCapitalize( locationName));
            }
            if(represent.isEmpty()){
                representValue.setVisibility(View.GONE);
            }else{
                edit_represent.setText(Utils.getCapitalize( represent));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and the first failure stops the save: blank name, name containing a
     * digit, a Facebook URL that is present but invalid, empty mobile, no looking-for category,
     * then a phone shorter than 10 characters.
     */
    public void saveData() {

        if (!Utils.isNotBlank(et_name.getText().toString())) {
            Utils.alertwith_image_dialog(EditAccount.this, "enter name", "", R.drawable.cross);
            input_layout_name.setError("Name is required");
            input_layout_name.requestFocus();
            return;
        }
        if (Utils.isStringContainNumber(et_name.getText().toString())) {
            Utils.alertwith_image_dialog(EditAccount.this, "enter name", "", R.drawable.cross);
            input_layout_name.setError("Invalid name");
            input_layout_name.requestFocus();
            return;
        }


        // The Facebook URL is optional; an empty field skips the pattern check.
        if (!et_facebookURL.getText().toString().equalsIgnoreCase("")) {
            if (!Utils.regXUrlValidation(et_facebookURL.getText().toString(), "(?:(?:http|https):\\/\\/)?(?:www.)?facebook.com\\/(?:(?:\\w)*#!\\/)?(?:pages\\/)?([\\w\\-]*)?")) {
                input_layout_facebook.setErrorEnabled(true);
                input_layout_facebook.setError("Please enter valid Facebook URL");
                return;
            }
        }
        // et_name was already checked for blank above, so in practice this chain decides on
        // mobile, category and phone length.
        if (et_name.getText().toString().equalsIgnoreCase("")) {
            Utils.alertwith_image_dialog(EditAccount.this, "enter name", "", R.drawable.cross);
        } else if (Utils.Nullorempty(et_mobile.getText().toString())) {
            Utils.alertwith_image_dialog(EditAccount.this, "enter mobile", "", R.drawable.cross);
        } else if (lookingForID.equalsIgnoreCase("")) {
            Utils.alertwith_image_dialog(EditAccount.this, "please select looking for", "", R.drawable.cross);
        }
        else
        {
            String mobile = et_mobile.getText().toString();

            // For example, with an old number of 9876543210, entering 98765 shows the
            // invalid-phone alert, entering 9876543210 again posts the update directly, and
            // entering 9123456780 first requests an OTP for the new number.
            if (mobile.length() < 10)
                Utils.alertwith_image_dialog(EditAccount.this, "please enter valid phone number", "", R.drawable.cross);
            else if (Mobileno_old.trim().equalsIgnoreCase(mobile))
                call_service_for_update_account();
            else
                callserviceForOtpReSend1(appsetings.getString("UserId"),mobile);

        }

    }
   /**
    * Builds the full update payload from the form fields and the static selection fields. The
    * email is sent unchanged from the loaded account. If any put throws, the exception is
    * swallowed and no request is sent.
    */
   private void call_service_for_update_account() {
        JSONObject json = new JSONObject();
        try {

            json.put("apicall", "EditAccount");
            json.put("name", Utils.getCapitalize(et_name.getText().toString().trim()));
            json.put("company_name", Utils.getCapitalize(et_company.getText().toString().trim()));
            json.put("email", RecruiterAccountActivity.account.getEmail());
            json.put("location", locationName);
            json.put("city_id", locationId);
            json.put("phone", et_mobile.getText().toString().trim());
            json.put("cat_id", lookingForID);
            json.put("represent_id", represent_id);
            json.put("user_id", appsetings.getString("UserId"));
            // device_id is the push registration id read from GCMManager at the moment of saving.
            json.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            json.put("os_type", "2");
            json.put("app_version", Utils.getAppVersion(getApplicationContext()));
            json.put("summary", et_companyProfile.getText().toString().trim());
            json.put("facebook_url", et_facebookURL.getText().toString().trim());
            update_on_server(json.toString(), EDITACCOUNT);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the OTP typed into the dialog together with the user id and the new phone number; the
     * VERIFYOTP tag makes a successful reply continue with the account update.
     */
    public void callserviceForOtpSend(String userId,String otp,String phone){
        JSONObject json =new JSONObject();
        try {
            json.put("apicall","verifyOtp");
            json.put("user_id",userId);
            json.put("otp",otp);
            json.put("phone",phone);
            update_on_server(json.toString(),VERIFYOTP);
        }catch(Exception e){}
    }

    /**
     * Called from the dialog's resend button; the "eight" tag makes the reply only show its
     * message as a toast.
     */
    public void callserviceForOtpReSend(String userId,String phone){
        JSONObject json =new JSONObject();
        try {
            json.put("apicall","resendOtp");
            json.put("user_id",userId);
            json.put("phone",phone);
            update_on_server(json.toString(),"eight");
        }catch(Exception e){}
    }

    /**
     * Same payload as callserviceForOtpReSend, but the RESENDOTP tag makes a successful reply open
     * the OTP dialog, so saveData uses this one to start verification.
     */
    public void callserviceForOtpReSend1(String userId,String phone){
        JSONObject json =new JSONObject();
        try {
            json.put("apicall","resendOtp");
            json.put("user_id",userId);
            json.put("phone",phone);
            update_on_server(json.toString(),RESENDOTP);
        }catch(Exception e){}
    }

    /**
     * Every request from this screen goes through here with its tag. The result arrives in
     * onTaskCompleteWithSuccess or onTaskCompleteWithError, and the task is started with a "Please
     * wait..." message.
     */
    public void update_on_server(String data, final String key) {
        boolean network = Utils.checkConnectivity(this);
        if (network) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(EditAccount.this, data,
                    this, true, key, "Please wait...");
            // A freshly built AsyncTask is in the PENDING state, so this check passes and the task
            // executes.
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute(new String[]{"https://recruitly.example/recruiterapi/v6"});
            }
            Handler handle = new Handler();
            // Watchdog: if the task is still running after 30000 ms it is cancelled with
            // interruption, so a stalled request does not leave the screen waiting indefinitely.
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30000);
        } else {
            // With no connectivity, nothing is sent; an alert is shown with an intent to the Wi-Fi
            // settings screen.
            Intent intent_network = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(EditAccount.this, getString(R.string.no_internet), "", intent_network, R.drawable.cross);
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the screen without saving; the three row layouts open their pickers; Save
        // runs validation and the update flow.
        switch (v.getId()) {
            case R.id.cancel_layout:
                finish();
                break;
            case R.id.looking_layout:

                Intent FilterListPage = new Intent(EditAccount.this, FilterListPage.class);
                FilterListPage.putExtra("Type", "Looking");
                FilterListPage.putExtra("headingName", "Looking For");
                startActivity(FilterListPage);

                break;
            case R.id.represent_layout:

                Intent RegisterCompanyPage = new Intent(EditAccount.this, FilterListPage.class);
                RegisterCompanyPage.putExtra("Type", "represent");
                RegisterCompanyPage.putExtra("headingName", "I represent");
                startActivity(RegisterCompanyPage);

                break;
            case R.id.location_layout:

                Intent locationPage = new Intent(EditAccount.this, NewLocation.class);
                locationPage.putExtra("Type", "location");
                locationPage.putExtra("headingName", "Location");
                startActivity(locationPage);
                break;
            case R.id.save_layout:
                saveData();
                break;
        }
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {
        System.out.println(result);

        // A null or empty body shows the generic no-result toast; a duration of 0 is
        // Toast.LENGTH_SHORT.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(EditAccount.this, getString(R.string.resultnotcome), 0).show();
        } else {
            try {
                JSONObject jObj = new JSONObject(result);
                // "Error" is read as a string. If it is missing or the body is not JSON, the
                // exception is caught below and a generic toast is shown.
                String error = jObj.getString("Error");

                // For the account update, only an Error value equal to "false" counts as success,
                // in any letter case. Any other value shows the server's Message and keeps the
                // screen open.
                if (tag.equalsIgnoreCase(EDITACCOUNT)) {
                    if (error.equalsIgnoreCase("false")) {
                        // On success, the chosen category, capitalized first name, location and
                        // represent name are saved into AppSettings, and then the screen closes.
                        appsetings.saveString("MY_CAT_ID",lookingForID);
                        appsetings.saveString("FirstName",Utils.getCapitalize(et_name.getText()
                                .toString()));
                        appsetings.saveString("location", locationName);
                        appsetings.saveString("represent_name", represent);
                        finish();
                    } else {
                        Toast.makeText(EditAccount.this, jObj.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } else  if (tag.equalsIgnoreCase(RESENDOTP)) {

                    JSONObject res=new JSONObject(result);
                    // For the OTP request, any Error value other than "true" counts as success and
                    // opens the verification dialog for the number currently in the field.
                    if(!res.getString("Error").equalsIgnoreCase("true")){
                        alertforotp(EditAccount.this, appsetings.getString("UserId"),"we have sent you an SMS with a one time password. please enter the one time password below to verify and update your mobile number.",et_mobile.getText().toString());
                    }else{
                        Utils.alertwith_image_dialog(EditAccount.this,res.getString("Message"),"recruitly",R.drawable.rights);
                    }
                } else if (tag.equalsIgnoreCase("eight")) {

                    // The dialog's resend reply shows the server Message whatever the Error value.
                    JSONObject res=new JSONObject(result);
                    if(!res.getString("Error").equalsIgnoreCase("true")){
                        Toast.makeText(EditAccount.this,jObj.getString("Message"),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(EditAccount.this,jObj.getString("Message"),Toast.LENGTH_SHORT).show();
                    }
                } else if (tag.equalsIgnoreCase(VERIFYOTP)) {

                    JSONObject res=new JSONObject(result);
                    if(!res.getString("Error").equalsIgnoreCase("true")){
                        // dialogOtp is set in alertforotp, which runs before any verify request
                        // can be made, so it is present when this reply arrives.
                        if (dialogOtp.isShowing()) {
                            dialogOtp.cancel();
                        }
                        // After a successful verification, the account update is posted using the
                        // values currently in the form.
                        call_service_for_update_account();


                    }else{
                        Toast.makeText(EditAccount.this,jObj.getString("Message"),Toast.LENGTH_LONG).show();
                    }

                }
            } catch (Exception e) {
                // Also covers a body that is not JSON or has no Error or Message key, which ends
                // in the same generic toast as an empty reply.
                e.printStackTrace();
                Toast.makeText(EditAccount.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Left empty, so a result reported through this path shows nothing and leaves the screen as it
     * is.
     */
    @Override
    public void onTaskCompleteWithError(String result, String tag) {

    }
    /**
     * Builds the OTP dialog each time it is needed and stores it in dialogOtp for the VERIFYOTP
     * handler. userId and phone are captured for the resend and verify buttons.
     */
    public void alertforotp(final Activity activity, final String userId, String Title2, final String phone) {
        dialogOtp = new Dialog(activity);
        dialogOtp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOtp.setContentView(R.layout.alertforotpend);
        // The dialog can be closed with back but not by tapping outside it.
        dialogOtp.setCancelable(true);
        dialogOtp.setCanceledOnTouchOutside(false);
        final Button resendotp = (Button) dialogOtp.findViewById(R.id.textView_cancel);
        final Button verifyButton = (Button) dialogOtp.findViewById(R.id.textView_send);
        final TextView textView1 = (TextView) dialogOtp.findViewById(R.id.textView1);
        final TextView textView2 = (TextView) dialogOtp.findViewById(R.id.textView2);
        TextView textView_login = (TextView) dialogOtp.findViewById(R.id.textView_login);
        textView1.setText("recruitly");
        textView2.setText(Utils.getCapitalize(Title2));
        resendotp.setText("Resend OTP");
        verifyButton.setText("Verify");
        textView_login.setVisibility(View.INVISIBLE);
        final EditText edit_email = (EditText) dialogOtp.findViewById(R.id.edittext_emailid);
        textView_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent login_page = new Intent(EditAccount.this, SignActivity.class);
                login_page.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(login_page);
            }
        });
        // Resend sends a new OTP request and then greys out and disables the button.
        resendotp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resendotp.setClickable(false);
                callserviceForOtpReSend(userId,phone);
                resendotp.setEnabled(false);
                resendotp.invalidate();
                resendotp.setTextColor(Color.parseColor("#999999"));
                // After 15000 ms the button is re-enabled and its colour restored; any exception
                // raised at that point is swallowed.
                resendotp.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            resendotp.setEnabled(true);
                            resendotp.setClickable(true);
                            resendotp.invalidate();
                            resendotp.setTextColor( ContextCompat.getColor(EditAccount.this, R.color.heading_backGround));
                        }catch(Exception e){}
                    }
                }, 15000);
            }
        });
        // Every dismissal, including the cancel after a successful verification, puts the original
        // number back into the mobile field.
        dialogOtp.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                et_mobile.setText(Mobileno_old);
            }
        });

        verifyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty OTP shows a toast and sends nothing; any non-empty text is sent to the
                // server for verification.
                if (edit_email.getText().toString().length()<1) {
                    Toast.makeText(EditAccount.this,"otp is required",Toast.LENGTH_LONG).show();
                } else {
                    callserviceForOtpSend(userId, edit_email.getText().toString(), phone);
                }
            }
        });
        dialogOtp.show();
    }

}
