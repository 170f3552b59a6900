/*
 * Drives recruiter sign-up. It collects name, company, email, mobile and password, and checks the
 * email and mobile with the server as they are entered. It then gets an OTP through a bottom sheet
 * and replaces the frame with FragTandC. Every request is a JSON body handed to update_on_server
 * with a tag string, and onTaskCompleteWithSuccess branches on that tag to update the verification
 * flags, open or close the OTP sheet, store session values in AppSettings, or start the next
 * activity. Text watchers mirror field text into the shared Constant.signupModel, and onStart
 * writes it back, so entries survive a trip to the next fragment and back. Login replies,
 * including social login through onSuccess, go to the account screen or the dashboard depending on
 * the returned full_info value.
 */
package com.velvatix.recruiter.fragments;

import android.app.Activity;
import android.app.Dialog;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.velvatix.recruiter.activity.AppController;
import com.velvatix.recruiter.activity.DashboardNew;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.RecruiterAccountActivity;
import com.velvatix.recruiter.activity.SignActivity;
import com.velvatix.recruiter.activity.WebViewActivity;
import com.velvatix.recruiter.model.Callback;
import com.velvatix.recruiter.model.SocialMedia;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.PinEntryEditText;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

/**
 * Serves as both the social-login callback (onSuccess/onError) and the object that
 * update_on_server hands to every FetchMyDataTask, through the context field.
 */
public class FragmentSignup extends Fragment implements Callback<SocialMedia>, AsyncTaskDual<String, String> {

    Typeface types;
    TextInputLayout linerlayout_pass, linerlayout_name, linerlayout_email, linerlayout_mob;
    LinearLayout bottom_sheet;
    Button btnSubmit, button_verify, button_resend, button_login;
    TextView editText_info;
    String userId;
    TextView txt_message;
    PinEntryEditText pinEntry;
    FragmentSignup context;
    BottomSheetBehavior sheetBehavior;
    final int RC_SIGN_IN = 0;
    AppSettings appsettings;
    String login_Type = "android";
    EditText edit_Name, edit_Email, edit_Password, edit_mobileNumber, editText_comapny_name;
    private TextInputLayout linerlayout_comapny_name;
    AppController application;
    Tracker mTracker;
    int PERMISSION_ALL = 1;
    /**
     * Tag strings passed to update_on_server in its url parameter. onTaskCompleteWithSuccess
     * compares the reply flag against them case-insensitively, so each must stay distinct from the
     * others.
     */
    final String REGISTRATION = "REGISTRATION";
    final String USERLOGIN = "USERLOGIN";
    final String VERIFYOTP = "VERIFYOTP";
    final String RESENDOTP = "RESENDOTP";
    final String EXISTINGUSER = "EXISTINGUSER";
    private String VERYFYEMAIL = "VERYFYEMAIL";
    private String MOBILE = "MOBILE";
    /**
     * The mobile and email last sent for checking. The Next button only saves directly while the
     * fields still match these values, compared case-insensitively.
     */
    String firstRegMobile = "";
    String firstRegEmail = "";
    /**
     * isEmailVerified and isMobileVerified are set from the verifyEmail and verifyMobileNumber
     * replies and cleared by the email and mobile text watchers. All three flags must be true
     * before Next saves the data directly.
     */
    boolean isEmailVerified = false;
    boolean isMobileVerified = false;
    boolean isMobileOTPVerified = false;
    /**
     * listner is used to Select Listener
     **/
    View.OnClickListener mclick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_next:
                    login_Type = "android";
                    String strName = edit_Name.getText().toString().trim();
                    String strCompanyName = editText_comapny_name.getText().toString();
                    String strEmail = edit_Email.getText().toString().trim();
                    String strMobileNumber = edit_mobileNumber.getText().toString().trim();
                    String strPassword = edit_Password.getText().toString().trim();
                    if (checkValidation(strName, strCompanyName, strEmail, strMobileNumber, strPassword)) {
                        // With no stored UserId, Next finishes only when all three flags are true
                        // and the email and mobile still match the checked ones. Otherwise it
                        // requests an OTP for the current number with resend "1" through the
                        // SENDOTP path, whose reply opens the OTP sheet.
                        if (appsettings.getString("UserId").equalsIgnoreCase("")) {
                            if (isEmailVerified && isMobileVerified && isMobileOTPVerified) {

                                if (firstRegEmail.equalsIgnoreCase(edit_Email.getText().toString()) && firstRegMobile.equalsIgnoreCase(edit_mobileNumber.getText().toString())) {
                                    saveRegistationData(login_Type);
                                } else {
                                    if (!isMobileOTPVerified) {
                                        callserviceForOtpReSend1(edit_mobileNumber.getText().toString(), "1");
                                    }
                                }
                            } else {
                                if (!isMobileOTPVerified)
                                    callserviceForOtpReSend1(edit_mobileNumber.getText().toString(), "1");
                            }
                        } else {
                            // Once a UserId is stored, Next goes straight to saveRegistationData
                            // whatever number is entered.
                            if (firstRegMobile.equalsIgnoreCase(edit_mobileNumber.getText().toString())) {
                                saveRegistationData(login_Type);
                            } else {
                                saveRegistationData(login_Type);
                            }
                        }
                    }
                    break;
                case R.id.button_login:
                    // Opens the sign-in screen and clears the stored UserId, so a later Next on
                    // this screen goes through the verification path again.
                    startActivity(new Intent(getActivity(), SignActivity.class));
                    appsettings.saveString("UserId", "");
                    break;
                case R.id.button_verify:
                    // An empty PIN only shows a toast and sends nothing.
                    if (pinEntry.getText().toString().length() < 1)
                        Toast.makeText(getActivity(), "OTP is required", Toast.LENGTH_LONG).show();
                    else {
                        // Sends the UserId stored in AppSettings and the number currently in the
                        // field. A successful VERIFYOTP reply completes the step.
                        callserviceForOtpSend(appsettings.getString("UserId"), pinEntry.getText().toString(), edit_mobileNumber.getText().toString());
                    }
                    // The PIN is cleared whether or not a request was sent, so every attempt
                    // starts from an empty field.
                    pinEntry.setText("");
                    break;
                case R.id.button_resend:
                    // The Resend button passes "0" as the resend value, where the Next path passes
                    // "1". The reply is handled under RESENDOTP.
                    callserviceForOtpReSend(appsettings.getString("UserId"), edit_mobileNumber.getText().toString(), "0");
                    pinEntry.setText("");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_signup, container, false);
        // update_on_server passes this fragment to FetchMyDataTask through this field.
        context = this;
        // init binds the views that setListner then wires. The appsettings instance from initData
        // is read only later by handlers and request builders, so it exists before any click.
        init(view);
        initData();
        setListner();
        // Analytics setup has its own try, so a failure here only prints a trace and the view is
        // still returned.
        try {
            application = (AppController) getActivity().getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, getString(R.string.ga_signup_visit), "Signup");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The terms line gets its links in init but is hidden here.
        editText_info.setVisibility(View.GONE);
        return view;
    }


    /**
     * Looks up every view and attaches the click, focus and text listeners. It makes the bottom
     * sheet snap back when dragged and turns the two phrases in the info text into links. It ends
     * with removeFocus, which adds the validation watchers.
     */
    public void init(View v) {
        bottom_sheet = (LinearLayout) v.findViewById(R.id.bottom_sheet);
        edit_Name = (EditText) v.findViewById(R.id.editText_name);
        edit_Email = (EditText) v.findViewById(R.id.editText_email);
        edit_Password = (EditText) v.findViewById(R.id.editText_password);
        edit_mobileNumber = (EditText) v.findViewById(R.id.editText_phone);
        editText_comapny_name = (EditText) v.findViewById(R.id.editText_comapny_name);
        btnSubmit = (Button) v.findViewById(R.id.button_next);
        button_verify = (Button) v.findViewById(R.id.button_verify);
        button_resend = (Button) v.findViewById(R.id.button_resend);
        button_login = (Button) v.findViewById(R.id.button_login);
        editText_info = (TextView) v.findViewById(R.id.editText_info);
        linerlayout_pass = (TextInputLayout) v.findViewById(R.id.linerlayout_cat);
        linerlayout_name = (TextInputLayout) v.findViewById(R.id.linerlayout_name);
        linerlayout_email = (TextInputLayout) v.findViewById(R.id.linerlayout_email);
        linerlayout_mob = (TextInputLayout) v.findViewById(R.id.linerlayout_mob);
        linerlayout_comapny_name = (TextInputLayout) v.findViewById(R.id.linerlayout_comapny_name);
        button_resend.setOnClickListener(mclick);
        button_verify.setOnClickListener(mclick);
        button_login.setOnClickListener(mclick);
        // All four fields collapse the OTP sheet when they gain focus. removeFocus later replaces
        // the email field's listener, because a view keeps only one focus listener, so the email
        // field loses this behavior.
        edit_mobileNumber.setOnFocusChangeListener(onFocusChangeListener);
        edit_Name.setOnFocusChangeListener(onFocusChangeListener);
        edit_Email.setOnFocusChangeListener(onFocusChangeListener);
        edit_Password.setOnFocusChangeListener(onFocusChangeListener);
        txt_message = (TextView) v.findViewById(R.id.txt_message);
        pinEntry = (PinEntryEditText) v.findViewById(R.id.pinEdit);
        // Typing in the company field clears any company error and mirrors the text into
        // Constant.signupModel.
        editText_comapny_name.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linerlayout_comapny_name.setErrorEnabled(false);
                linerlayout_comapny_name.setError(null);
                Constant.signupModel.setCompany_name(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });

        pinEntry.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        final int sdk = Build.VERSION.SDK_INT;

        // The sheet holds the OTP entry. The reply handlers and openOtp test whether it is
        // expanded to choose between a toast and opening it.
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging is not allowed: the sheet snaps back to expanded
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        // Each phrase must occur in editText_info's text. The arrays pair by index, so the terms
        // phrase gets normalLinkClickSpan2 and the privacy phrase gets normalLinkClickSpan.
        makeLinks(editText_info, new String[]{
                "terms & conditions", "privacy policy"
        }, new ClickableSpan[]{
                normalLinkClickSpan2, normalLinkClickSpan
        });

        // Called last, so its email focus listener overrides the one set above.
        removeFocus();


    }

    @Override
    public void onStart() {
        super.onStart();
        // Refills the fields from Constant.signupModel every time the fragment starts, such as
        // when returning from FragTandC through the back stack.
        restoreData();
    }

    /**
     * This function is close the bottomsheet.
     */
    public void closeOtp() {
        // Collapses the sheet only from the expanded state. Any exception is caught and logged, so
        // a focus change does not crash on it.
        try {
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                Log.e("close", "close");
            }
        } catch (Exception e) {
            Log.e("close", "close");
            e.printStackTrace();
        }

    }

    public void initData() {
        // The click handlers and every request builder read from this AppSettings instance.
        appsettings = new AppSettings(getActivity());
    }

    public void setListner() {
        // Only the Next button is wired here; the other buttons get mclick in init.
        btnSubmit.setOnClickListener(mclick);
    }

    /**
     * Copies all five fields into Constant.signupModel and saves the email in AppSettings. It then
     * replaces cmt_frame with FragTandC and adds the transaction to the back stack, so Back
     * returns here and onStart restores the fields. Any exception, such as getActivity() returning
     * null, is swallowed and nothing moves.
     */
    public void saveRegistationData(String login_Type) {

        JSONObject json = new JSONObject();
        try {
            Constant.signupModel.setEmail(edit_Email.getText().toString());
            Constant.signupModel.setName(edit_Name.getText().toString());
            Constant.signupModel.setPhone(edit_mobileNumber.getText().toString());
            Constant.signupModel.setPassword(edit_Password.getText().toString());
            Constant.signupModel.setCompany_name(editText_comapny_name.getText().toString());
            appsettings.saveString("Email", edit_Email.getText().toString());
            json.put("device_info", appsettings.getDeviceID(getActivity()));
            FragTandC fragTandC = new FragTandC();
            FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
            fr.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            fr.replace(R.id.cmt_frame, fragTandC);
            fr.addToBackStack(null);
            fr.commit();
        } catch (Exception e) {

        }

    }

    public void update_on_server(String mFinalJson, final String url, boolean isAddSecurityToken) {
        // Without connectivity nothing is sent, and a dialog offers the Wi-Fi settings screen.
        // With connectivity, a FetchMyDataTask is built with this fragment as receiver, show set
        // to true and the tag in the url slot.
        if (Utils.checkConnectivity(getActivity())) {

            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), mFinalJson, context,
                    true, url, "Please wait...");
            fetchdata_task.isAddSecurityToken = isAddSecurityToken;
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING)
                fetchdata_task.execute("https://www.recruit-api.example/recruiterapi/v6");
            // The Handler posts to the calling thread. After 30000 ms, which is 30 seconds, it
            // cancels the task only if it is still RUNNING, so finished requests are left alone.
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            };
            handler.postDelayed(r, 30000);
        } else {

            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", wifiSettingsIntent, R.drawable.cross);
        }

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String flag) {

        if (result != null && !result.equalsIgnoreCase("")) {
            String uid = "";
            String firstName = "";
            String emailId_ = "";
            String type = "";
            String userDone = "";
            String category = "";
            String accesstoken = "";
            String accesstime = "";
            try {

                // Stores the returned user id, access token and access time both in AppSettings
                // and in the static AppSettings fields. It then logs in with the entered email and
                // password unless the OTP sheet is open.
                if (flag.equalsIgnoreCase(REGISTRATION)) {
                    JSONObject json = new JSONObject(result);
                    String error = json.getString("Error");
                    if (error.equalsIgnoreCase("false")) {
                        uid = json.getString("user_id");
                        accesstoken = json.getString("accesstoken");
                        accesstime = json.getString("accesstime");
                        appsettings.saveString("UserId", uid);
                        appsettings.saveString("access_token", accesstoken);
                        appsettings.saveString("ACCESS_TIME", accesstime);
                        AppSettings.AccessToken = accesstoken;
                        AppSettings.Access_Time = accesstime;
                        AppSettings.UserID = uid;
                        userId = uid;
                        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                            doLoginWithServer(edit_Email.getText().toString(), edit_Password.getText().toString());
                        }

                    } else {
                        Utils.alertwith_image_dialog(getActivity(), json.getString("Message"), "", R.drawable.cross);
                    }

                }
                // The analytics hit is sent before the reply is parsed, so it fires for failed
                // logins as well.
                if (flag.equalsIgnoreCase(USERLOGIN)) {
                    try {
                        Utils.gaVisitScreen(mTracker, getString(R.string.ga_signup_done), "Signup");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JSONObject json = new JSONObject(result);

                    String error = json.getString("Error");
                    // On success the session values go to AppSettings and login_or_not is set to
                    // true. A full_info of "0" opens RecruiterAccountActivity and any other value
                    // opens DashboardNew, so "1" goes to the dashboard.
                    if (error.equalsIgnoreCase("false")) {
                        uid = json.getString("user_id");
                        type = json.getString("Type");
                        userDone = json.getString("full_info");
                        category = json.getString("cat_id");
                        try {

                            // optString returns an empty string for a missing key, so a missing
                            // email or name is stored as empty instead of aborting the login.
                            emailId_ = json.optString("Email");
                            firstName = json.optString("name");
                        } catch (Exception e) {
                        }

                        accesstoken = json.getString("accesstoken");
                        accesstime = json.getString("accesstime");
                        appsettings.saveString("access_token", accesstoken);
                        appsettings.saveString("ACCESS_TIME", accesstime);
                        appsettings.saveString("FirstName",
                                firstName);
                        appsettings.saveString("Email", emailId_);
                        appsettings.saveString("UserId", uid);
                        appsettings.saveString("I_AM_TALENT", type);
                        appsettings.saveString("FULL_INFO", userDone);
                        appsettings.saveString("MY_CAT_ID", category);
                        appsettings.saveBoolean("login_or_not",
                                true);
                        appsettings
                                .saveString("FLAG_LOGIN", userDone);
                        Intent dashboardIntent = new Intent(getActivity(), DashboardNew.class);
                        Intent accountIntent = new Intent(getActivity(), RecruiterAccountActivity.class);
                        if (userDone.equalsIgnoreCase("0")) {
                            startActivity(accountIntent);
                        } else {
                            startActivity(dashboardIntent);
                        }
                    } else if (error.equalsIgnoreCase("true") && json.has("user_type")) {
                        String useridTalent = json.optString("user_id");
                        String Message = json.optString("Message");
                        String MessageTalent = json.optString("MessageTalent");
                        alert_for_for_two_button(getActivity(),
                                useridTalent, Message, MessageTalent);

                    } else {
                        Utils.alertwith_image_dialog(getActivity(), json.getString("Message"), "", R.drawable.cross);
                    }
                }

                // Success sets isEmailVerified. Failure puts the server message on the email
                // field, which keeps checkValidation failing until the text changes and the email
                // watcher clears the error.
                if (flag.equalsIgnoreCase(VERYFYEMAIL)) {
                    try {

                        JSONObject json = new JSONObject(result);
                        String error = json.getString("Error");
                        if (error.equalsIgnoreCase("false")) {
                            isEmailVerified = true;
                        } else {
                            linerlayout_email.setError(json.getString("Message"));
                            isEmailVerified = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Same pattern for the mobile number. A server rejection stays on the mobile field
                // and blocks checkValidation until the number is edited.
                if (flag.equalsIgnoreCase(MOBILE)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String error = json.getString("Error");
                        if (error.equalsIgnoreCase("false")) {
                            isMobileVerified = true;
                        } else {
                            linerlayout_mob.setError(json.getString("Message"));
                            isMobileVerified = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Reply to existingUserLogin, sent after the recruiter choice. It is stored and
                // routed exactly as a successful USERLOGIN, but an error only shows the message.
                if (flag.equalsIgnoreCase(EXISTINGUSER)) {

                    JSONObject json = new JSONObject(result);

                    String error = json.getString("Error");
                    if (error.equalsIgnoreCase("false")) {
                        uid = json.getString("user_id");
                        type = json.getString("Type");
                        userDone = json.getString("full_info");
                        category = json.getString("cat_id");
                        try {

                            emailId_ = json.optString("Email");
                            firstName = json.optString("name");
                        } catch (Exception e) {
                        }

                        accesstoken = json.getString("accesstoken");
                        accesstime = json.getString("accesstime");
                        appsettings.saveString("access_token", accesstoken);
                        appsettings.saveString("ACCESS_TIME", accesstime);
                        appsettings.saveString("FirstName",
                                firstName);
                        appsettings.saveString("Email", emailId_);
                        appsettings.saveString("UserId", uid);
                        appsettings.saveString("I_AM_TALENT", type);
                        appsettings.saveString("FULL_INFO", userDone);
                        appsettings.saveString("MY_CAT_ID", category);
                        appsettings.saveBoolean("login_or_not",
                                true);
                        appsettings
                                .saveString("FLAG_LOGIN", userDone);
                        Intent dashboardIntent = new Intent(getActivity(), DashboardNew.class);
                        Intent accountIntent = new Intent(getActivity(), RecruiterAccountActivity.class);
                        if (userDone.equalsIgnoreCase("0")) {
                            startActivity(accountIntent);
                        } else {
                            startActivity(dashboardIntent);
                        }
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), json.getString("Message"), "", R.drawable.cross);
                    }
                }


                // A correct OTP finishes the step: saveRegistationData moves to FragTandC, and the
                // sheet is collapsed.
                if (flag.equalsIgnoreCase(VERIFYOTP)) {
                    JSONObject json = new JSONObject(result);
                    String error = json.getString("Error");
                    if (error.equalsIgnoreCase("false")) {
                        saveRegistationData(login_Type);
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), json.getString("Message"), "", R.drawable.cross);
                    }
                }
                // A successful resend remembers the number the code went to. If the sheet is
                // already open, only a toast shows the message; otherwise openOtp shows it and
                // expands the sheet.
                if (flag.equalsIgnoreCase(RESENDOTP)) {
                    JSONObject json = new JSONObject(result);
                    String error = json.getString("Error");
                    if (error.equalsIgnoreCase("false")) {
                        firstRegMobile = edit_mobileNumber.getText().toString();

                        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            Toast.makeText(getActivity(), json.getString("Message"), Toast.LENGTH_SHORT).show();
                        } else {
                            openOtp(json.getString("Message"));
                        }
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), json.getString("Message"), "", R.drawable.cross);
                    }
                }
                // SENDOTP comes from the Next button path and is handled the same way as
                // RESENDOTP.
                if (flag.equalsIgnoreCase(SENDOTP)) {
                    JSONObject json = new JSONObject(result);
                    String error = json.getString("Error");
                    if (error.equalsIgnoreCase("false")) {
                        firstRegMobile = edit_mobileNumber.getText().toString();

                        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            Toast.makeText(getActivity(), json.getString("Message"), Toast.LENGTH_SHORT).show();
                        } else {
                            openOtp(json.getString("Message"));
                        }
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), json.getString("Message"), "", R.drawable.cross);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the verifyOtp body from the stored user id, the typed code, the number and the device
     * id, and sends it with the security-token flag set. A JSON error is swallowed and nothing is
     * sent.
     */
    public void callserviceForOtpSend(String UserID, String otp, String phone) {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "verifyOtp");
            json.put("user_id", UserID);
            json.put("otp", otp);
            json.put("phone", phone);
            json.put("device_info", appsettings.getDeviceID(getActivity()));
            update_on_server(json.toString(), VERIFYOTP, true);
        } catch (Exception e) {

        }

    }

    /**
     * Asks the server to send the OTP again for the given user and number, with the security-token
     * flag set. The reply arrives under RESENDOTP.
     */
    public void callserviceForOtpReSend(String UserID, String mobile_number, String resend) {
        JSONObject json1 = new JSONObject();
        try {
            json1.put("apicall", "resendOtp");
            json1.put("device_info", appsettings.getDeviceID(getActivity()));
            json1.put("user_id", UserID);
            json1.put("phone", mobile_number);
            json1.put("resend", resend);
            update_on_server(json1.toString(), RESENDOTP, true);

        } catch (Exception e) {

        }

    }

    /**
     * Same as the three-argument version, except that the caller chooses the show flag passed to
     * FetchMyDataTask. The background email and mobile checks pass false.
     */
    public void update_on_server(String mFinalJson, final String url, boolean isAddSecurityToken, boolean show) {
        if (Utils.checkConnectivity(getActivity())) {

            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), mFinalJson, context,
                    show, url, "Please wait...");
            fetchdata_task.isAddSecurityToken = isAddSecurityToken;
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING)
                fetchdata_task.execute("https://www.recruit-api.example/recruiterapi/v6");
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            };
            handler.postDelayed(r, 30000);
        } else {

            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", wifiSettingsIntent, R.drawable.cross);
        }

    }

    /**
     * Sends UserLogin with the current login_Type, cat_id "0", the FCM device id stored in
     * AppSettings and a fixed app_version "1.0". It does not set the security-token flag, and the
     * reply is handled under USERLOGIN.
     */
    public void doLoginWithServer(String emailId, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "UserLogin");
            json.put("email", emailId);
            json.put("login_type", login_Type);
            json.put("cat_id", "0");
            json.put("password", password);
            json.put("device_id", new AppSettings(getActivity()).getString("FCM_DEVICE_ID"));
            json.put("os_type", "2");
            json.put("app_version", "1.0");
            json.put("device_info", appsettings.getDeviceID(getActivity()));
            update_on_server(json.toString(), USERLOGIN, false);

        } catch (Exception e) {

        }

    }

    /**
     * Checks in order and stops at the first failure, setting that field's error and focus, so
     * only one error appears per press; a blank name plus an invalid email shows only the name
     * error. The mobile is rejected when Utils.isStringContainInt returns true. Returns true only
     * when every check passes and no server error is still shown on email or mobile.
     */
    public boolean checkValidation(String name, String compnayname, String email, String mobile, String password) {
        boolean isValid = false;
        if (!Utils.isNotBlank(name)) {
            linerlayout_name.setError("Required");
            linerlayout_name.requestFocus();
        } else if (Utils.isStringContainNumber(name)) {
            linerlayout_name.setError("Invalid name");
            linerlayout_name.requestFocus();
        } else if (!Utils.isNotBlank(compnayname)) {
            linerlayout_comapny_name.setError("Required");
            linerlayout_comapny_name.requestFocus();
        } else if (!Utils.isNotBlank(email)) {
            linerlayout_email.setError("Required");
            linerlayout_email.requestFocus();
        } else if (!Utils.isValidEmail(email)) {
            linerlayout_email.setError("Valid email required");
            linerlayout_email.requestFocus();
        } else if (!(Utils.isNotBlank(mobile) && mobile.length() >= 10)) {
            linerlayout_mob.setError("Please enter valid mobile number");
            linerlayout_mob.requestFocus();
        } else if (Utils.isStringContainInt(mobile)) {
            linerlayout_mob.setError("Required");
            linerlayout_mob.requestFocus();
        } else if (!(Utils.isNotBlank(password) && password.length() >= 8)) {
            linerlayout_pass.setError("Password should have minimum 8 characters");
            linerlayout_pass.requestFocus();
        } else if (linerlayout_email.isErrorEnabled()) {
            // an email error is still shown: not valid

        } else if (linerlayout_mob.isErrorEnabled()) {
            // a mobile error is still shown: not valid

        } else {
            isValid = true;
        }
        return isValid;

    }

    @Override
    public void onSuccess(SocialMedia socialMedia) {
        try {

            JSONObject json = new JSONObject();
            json.put("apicall", "UserLogin");
            json.put("email", socialMedia.email_id);
            json.put("login_type", login_Type);
            json.put("user_type", "recruiter");
            json.put("cat_id", "0");
            json.put("social_id", socialMedia.id);
            json.put("name", socialMedia.person_name);
            // A birth date containing "0000" is sent as empty. A null date_of_birth throws here,
            // and the catch ends without sending anything.
            if (socialMedia.date_of_birth.contains("0000")) {
                socialMedia.date_of_birth = "";
            }
            json.put("dob", socialMedia.date_of_birth);
            json.put("phone", socialMedia.phone_number);
            json.put("sex", socialMedia.gender);
            json.put("location", "");
            json.put("profile_image", socialMedia.imageInByte);
            json.put("device_id", new AppSettings(getActivity()).getString("FCM_DEVICE_ID"));
            json.put("os_type", "2");
            json.put("app_version", Utils.getAppVersion(getActivity().getApplicationContext()));
            json.put("device_info", appsettings.getDeviceID(getActivity()));
            update_on_server(json.toString(), "USERLOGIN", false);


        } catch (Exception e) {

        }
    }

    @Override
    public void onError(String errorDetails) {
        // Shows the social-login error in the standard error dialog.
        Utils.alertwith_image_dialog(getActivity(), errorDetails, "", R.drawable.cross);
    }

    @Override
    public void onTaskCompleteWithError(String message, String url) {


    }

    /**
     * The dialog cannot be dismissed by Back or an outside tap. Choosing talent shows the talent
     * message and finishes the host activity. Choosing recruiter sends existingUserLogin for the
     * returned user id and closes the dialog. With neither checked, the dialog stays open and asks
     * for a choice.
     */
    public void alert_for_for_two_button(final Activity act,
                                         final String userid, final String message,
                                         final String message_talent) {
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.check_recruiter_or_talent);

        dialog.setCancelable(false);
        final RadioButton recruiter_radio_btn = (RadioButton) dialog
                .findViewById(R.id.recruiter_radio_btn);
        final RadioButton talent_radio_btn = (RadioButton) dialog
                .findViewById(R.id.talent_radio_btn);

        Button done = (Button) dialog.findViewById(R.id.done_btn);
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (talent_radio_btn.isChecked()) {
                    Toast.makeText(getActivity(), message_talent,
                            Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    act.finish();

                } else if (recruiter_radio_btn.isChecked()) {
                    getRequestLogin(userid);
                    dialog.dismiss();

                } else {
                    Toast.makeText(getActivity(),
                            "Please select user type", Toast.LENGTH_LONG)
                            .show();
                }

            }
        });
        dialog.show();

    }


    /**
     * Logs in an existing account by user id alone, adding device and version details. The reply
     * is handled under EXISTINGUSER.
     */
    private void getRequestLogin(String userid) {
        try {
            JSONObject json = new JSONObject();
            json.put("apicall", "existingUserLogin");
            json.put("user_id", userid);
            json.put("device_id",
                    new AppSettings(getActivity())
                            .getString("FCM_DEVICE_ID"));
            json.put("os_type", "2");
            json.put("device_info", appsettings.getDeviceID(getActivity()));
            json.put("app_version", Utils.getAppVersion(getActivity().getApplicationContext()));
            update_on_server(json.toString(), EXISTINGUSER, false);

        } catch (Exception e) {
        }
    }

    /**
     * Always sets the message, then toggles the sheet: a closed sheet expands with an empty,
     * focused PIN field, and an open one collapses. The reply handlers call it only when the sheet
     * is not expanded, so from there it always opens.
     */
    public void openOtp(String msg) {
        try {
            txt_message.setText(msg);
            if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {

                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                pinEntry.setText("");
                pinEntry.requestFocus();
            } else {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * This function is used for assigning link to the textview
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        // Builds one SpannableString from the current text and adds a clickable span for each
        // phrase, placed at its first occurrence. A phrase found at index 40, such as "privacy
        // policy" with 14 characters, gets the span [40, 54). A missing phrase gives indexOf -1,
        // and setSpan rejects that range. LinkMovementMethod makes the spans respond to taps.
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];

            ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);

            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // Set again on each pass. Later passes read text that already carries spans, but
            // toString gives the same characters, so the indexes do not shift.
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Shared focus listener: a field that gains focus collapses the OTP sheet.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                closeOtp();
            }
        }
    };
    /**
     * Opens WebViewActivity with the settingheading extra. updateDrawState draws the phrase red
     * and underlined, which is where the link's look comes from.
     */
    ClickableSpan normalLinkClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            Intent webIntent = new Intent(getActivity(),
                    WebViewActivity.class);
            webIntent.putExtra("settingheading", "Terms & Conditions");
            startActivity(webIntent);

        }

        @Override
        public void updateDrawState(@NonNull TextPaint drawState) {
            super.updateDrawState(drawState);
            drawState.setColor(Color.RED);
            drawState.setUnderlineText(true);
        }
    };
    /**
     * Bound to the terms phrase by init, with the same action and look as normalLinkClickSpan.
     */
    ClickableSpan normalLinkClickSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            Intent webIntent = new Intent(getActivity(),
                    WebViewActivity.class);
            webIntent.putExtra("settingheading", "Terms & Conditions");
            startActivity(webIntent);

        }

        @Override
        public void updateDrawState(@NonNull TextPaint drawState) {
            super.updateDrawState(drawState);
            drawState.setColor(Color.RED);
            drawState.setUnderlineText(true);
        }
    };

    /**
     * Adds watchers on email, name, mobile and password that clear each field's error as the user
     * types and mirror the text into Constant.signupModel. The email and mobile watchers also
     * drive server verification.
     */
    public void removeFocus() {
        edit_Email.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linerlayout_email.setErrorEnabled(false);
                linerlayout_email.setError(null);
                Constant.signupModel.setEmail(s.toString());
            }

            public void afterTextChanged(Editable s) {
                if (!s.toString().equalsIgnoreCase(firstRegEmail)) {
                    isEmailVerified = false;
                }

            }
        });
        edit_Email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checked when the field loses focus: a malformed address only gets a local error,
                // and a well-formed one is sent for verification.
                if (!hasFocus) {
                    if (!Utils.isValidEmail(edit_Email.getText().toString())) {
                        linerlayout_email.setError("Please enter a valid e-mail ID");
                    } else {
                        callserviceForEmailVerification(edit_Email.getText().toString());
                    }

                }
            }
        });
        edit_Name.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linerlayout_name.setErrorEnabled(false);
                linerlayout_name.setError(null);
                Constant.signupModel.setName(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        edit_mobileNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading "0" or "+91" is stripped by setting the text again, which runs this
                // watcher again with the shorter text. Both "+919876543210" and "09876543210"
                // become "9876543210".
                if (s.toString().startsWith("0")) {
                    edit_mobileNumber.setText(s.toString().substring(1) + "");
                }
                if (s.toString().startsWith("+91")) {
                    edit_mobileNumber.setText(s.toString().substring(3) + "");
                }
                linerlayout_mob.setErrorEnabled(false);
                linerlayout_mob.setError(null);
                Constant.signupModel.setPhone(s.toString());
            }

            public void afterTextChanged(Editable s) {
                // Every change clears isMobileVerified, and exactly 10 characters sends the number
                // for checking. "9876543210" triggers a request; "98765432101" does not.
                isMobileVerified = false;
                if (s.toString().length() == 10) {
                    callserviceForMobileVerification(s.toString());


                }

            }
        });
        edit_Password.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linerlayout_pass.setErrorEnabled(false);
                linerlayout_pass.setError(null);
                Constant.signupModel.setPassword(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private String SENDOTP = "SENDOTP";

    /**
     * Records the number in firstRegMobile before sending, so the Next button compares against it.
     * The request uses the four-argument update_on_server with both flags false and is answered
     * under MOBILE.
     */
    public void callserviceForMobileVerification(String mobile_number) {
        JSONObject json = new JSONObject();
        firstRegMobile = mobile_number;
        try {
            json.put("apicall", "verifyMobileNumber");
            json.put("mobile_number", mobile_number);
            json.put("user_id", "");
            json.put("os_type", "2");
            update_on_server(json.toString(), MOBILE, false, false);

        } catch (Exception e) {

        }
    }

    /**
     * Records the address in firstRegEmail before sending. The email watcher and the Next button
     * compare against it, and the reply comes under VERYFYEMAIL.
     */
    public void callserviceForEmailVerification(String Email) {
        JSONObject json = new JSONObject();
        firstRegEmail = Email;
        try {
            json.put("apicall", "verifyEmail");
            json.put("email", Email);
            update_on_server(json.toString(), VERYFYEMAIL, false, false);

        } catch (Exception e) {

        }
    }

    /**
     * Sets white text, enables the button, makes it clickable, then invalidates it so it redraws.
     */
    public void setButtonEnable(Button button, boolean isEnable) {

        button.setTextColor(Color.parseColor("#ffffff"));
        button.setEnabled(true);
        button.setClickable(true);
        button.invalidate();
    }

    /**
     * Requests an OTP for the number without a user_id, as the Next button does before any UserId
     * is stored. The reply comes under SENDOTP and opens the OTP sheet.
     */
    public void callserviceForOtpReSend1(String mobile_number, String resend) {
        JSONObject json1 = new JSONObject();
        try {
            json1.put("apicall", "resendOtp");
            json1.put("device_info", appsettings.getDeviceID(getActivity()));
            json1.put("phone", mobile_number);
            json1.put("resend", resend);
            update_on_server(json1.toString(), SENDOTP, true);

        } catch (Exception e) {

        }

    }

    /**
     * Writes the model back into the fields. Each setText runs the field watchers, which store the
     * same value back into the model. A 10-character number is sent for verification again and
     * isMobileVerified is cleared. isEmailVerified is cleared if the email differs from
     * firstRegEmail.
     */
    private void restoreData() {
        try {
            edit_Name.setText(Constant.signupModel.getName());
            editText_comapny_name.setText(Constant.signupModel.getCompany_name());
            edit_Email.setText(Constant.signupModel.getEmail());
            edit_mobileNumber.setText(Constant.signupModel.getPhone());
            edit_Password.setText(Constant.signupModel.getPassword());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
