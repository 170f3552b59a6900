/*
 * Runs a two-step phone sign-in. The user enters a mobile number, and a request tagged "one" asks
 * the server to send a code. On success the number panel is swapped for the code panel, and a
 * 30-second countdown runs before the resend link appears. Clicks go through onClick to three
 * request builders, each of which hands a JSON body and a tag to update_on_server; FetchMyDataTask
 * reports back to onTaskCompleteWithSuccess, which branches on that tag. A verified code (tag
 * "two") passes the reply to loginData, which stores the session in AppSettings and opens the next
 * screen, while editTextMobile keeps the typed number so it is resent with the code.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.PinEntryEditText;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

public class OtpLoginActivity extends Activity implements AsyncTaskDual<String,String> ,View.OnClickListener
{
    private EditText editTextMobile;
    private Button btnOtp;
    private PinEntryEditText editOtp;
    private TextView txtTimeCounter,txtResendOtp;
    private LinearLayout linerlayoutSignin, linerlayoutVerify, linerlayoutForgat, cntData, cntDataOtp;
    private TextInputLayout linerlayoutMobile;
    private TextView textViewEmailLogin,txt_error_mob, txt_error_otp, txt_resend_msg, txtPhoneNumber;
    private Button btnVerify;
    private LinearLayout lnlCnt, lnlCnts;
    private RelativeLayout rlMobCnt, rlOtpCnt;
    private ImageView textView1;
    /**
     * Created in onCreate; loginData writes the session into it, and callserviceforotpauth reads
     * FCM_DEVICE_ID from it.
     */
    AppSettings appSettings;
    AppController application;
    /**
     * Stays null if the analytics setup in onCreate throws; loginData wraps its own analytics call
     * in a separate try so sign-in still proceeds.
     */
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_login);
        // findViews assigns every view field and wires the click handlers, so it has to run before
        // any of those fields are used.
        findViews();
        appSettings = new AppSettings(OtpLoginActivity.this);
        // Any analytics failure, including a failed cast of the application object to
        // AppController, is caught so the screen still opens.
        try {
            application = (AppController) OtpLoginActivity.this.getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, getString(R.string.ga_signin_otp_visit), "OTPLOGINACTIVITY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String type) {
        if (result != null && !result.equalsIgnoreCase(""))
        {
            try {
                if (type.equalsIgnoreCase("one")) {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("Error");
                    // "Error" arrives as text and is compared ignoring case. For example,
                    // {"Error":"true","isRegistered":"1","Message":"..."} shows Message in the red
                    // text below the field, while any other isRegistered value puts Message into
                    // the TextInputLayout error instead.
                    if (flag.equalsIgnoreCase("true")) {
                        String Isregistered = json.getString("isRegistered");
                        if (Isregistered.equalsIgnoreCase("1")) {
                            txt_error_mob.setText(json.getString("Message"));
                            txt_error_mob.setVisibility(View.VISIBLE);
                        } else {
                            linerlayoutMobile.setError(json.getString("Message"));
                            txt_error_mob.setVisibility(View.GONE);
                        }
                    } else {
                        // Success: the resend link is hidden until the new countdown finishes, and
                        // the code panel replaces the number panel.
                        txtResendOtp.setVisibility(View.GONE);
                        txtPhoneNumber.setText("Please enter the otp sent to " + editTextMobile.getText().toString());
                        otpTimeCounter();
                        rlOtpCnt.setVisibility(View.VISIBLE);
                        rlMobCnt.setVisibility(View.GONE);
                        txt_error_mob.setVisibility(View.GONE);
                    }
                }

                if (type.equalsIgnoreCase("two")) {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("Error");
                    if (flag.equalsIgnoreCase("true")) {
                        txt_error_otp.setText(json.getString("Message"));
                        // The error shows for 5 seconds, and the code field is cleared so the user
                        // retypes every digit.
                        timerVisibility(txt_error_otp);
                        editOtp.setText("");
                    } else {
                        //Method is to do login
                        loginData(json);
                    }
                }
                if (type.equalsIgnoreCase("three")) {
                    // Resend does not look at "Error"; it shows the server Message for 5 seconds
                    // and then repeats the same panel swap and countdown as tag "one".
                    timerVisibility(txt_resend_msg);
                    JSONObject json = new JSONObject(result);
                    txt_resend_msg.setText(json.getString("Message"));
                    txtResendOtp.setVisibility(View.GONE);
                    txtPhoneNumber.setText("Please enter the otp sent to " + editTextMobile.getText().toString());
                    otpTimeCounter();
                    rlOtpCnt.setVisibility(View.VISIBLE);
                    rlMobCnt.setVisibility(View.GONE);
                    txt_error_mob.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(OtpLoginActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(OtpLoginActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String type) {
    }

    /**
     * Starts a FetchMyDataTask that posts json and calls this activity back with responseCode as
     * the type tag. isAddSecurityKey sets the task's isAddSecurityToken flag and is true only for
     * code verification. With no connectivity, nothing is sent and a dialog offers the Wi-Fi
     * settings screen.
     */
    public void update_on_server(String json, String responseCode, boolean isAddSecurityKey) {
        if (Utils.checkConnectivity(OtpLoginActivity.this)) {
            FetchMyDataTask fetchdata_task = new FetchMyDataTask(OtpLoginActivity.this, json, OtpLoginActivity.this, true, responseCode, "Please wait...");
            fetchdata_task.isAddSecurityToken = isAddSecurityKey;
            // A task built on the line above is still PENDING, so this check passes and the
            // request is always started.
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING)
                fetchdata_task.execute("https://www.recruitapp.example/recruiterapi/v6");

            // The Handler posts to the looper of the calling thread, so the timeout check runs
            // there; a task that already finished is left alone.
            final Handler handler = new Handler();
            final FetchMyDataTask finalFetchdata_task = fetchdata_task;
            // Cancel the request if it is still running after 30 seconds
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (finalFetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        finalFetchdata_task.cancel(true);
                    }
                }
            }, 30000);
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(OtpLoginActivity.this, getString(R.string.no_internet), "", intent, R.drawable.cross);
        }
    }

    /**
     * Sends LoginViaMobile tagged "one". The request goes out only when Utils.isNotBlank(mobno) is
     * true, the length is at least 10 and isStringContainInt is false. Every other case sets an
     * error on the field and focuses it.
     */
    public void callserviceforfetchdata() {
        String mobno = editTextMobile.getText().toString();
        if (Utils.isNotBlank(mobno) && mobno.length() >= 10) {
            if (Utils.isStringContainInt(mobno)) {
                linerlayoutMobile.setError("Mobile number is required");
                editTextMobile.requestFocus();
            } else {
                JSONObject fetchJson = new JSONObject();
                try {
                    fetchJson.put("apicall", "LoginViaMobile");
                    fetchJson.put("phone", editTextMobile.getText().toString());
                    fetchJson.put("os_type", "2");
                    update_on_server(fetchJson.toString(), "one", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            linerlayoutMobile.setError("Invalid mobile number");
            editTextMobile.requestFocus();
        }
    }
    /**
     * Applies the same validation and sends the same LoginViaMobile body as
     * callserviceforfetchdata, but tagged "three", so the reply takes the resend branch of
     * onTaskCompleteWithSuccess.
     */
    public void callserviceresendotp() {

        String mobno = editTextMobile.getText().toString();
        if (Utils.isNotBlank(mobno) && mobno.length() >= 10) {
            if (Utils.isStringContainInt(mobno)) {
                linerlayoutMobile.setError("Mobile number is required");
                editTextMobile.requestFocus();
            } else {
                JSONObject fetchJson = new JSONObject();
                try {
                    fetchJson.put("apicall", "LoginViaMobile");
                    fetchJson.put("phone", editTextMobile.getText().toString());
                    fetchJson.put("os_type", "2");
                    update_on_server(fetchJson.toString(), "three", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            linerlayoutMobile.setError("Invalid mobile number");
            editTextMobile.requestFocus();
        }
    }
    /**
     * Sends LoginOTPVerify tagged "two" with the security-token flag on. The number in
     * editTextMobile is validated again because the code step reuses it, and errors here go on the
     * EditText itself rather than on the TextInputLayout. onClick has already required at least
     * five characters of code.
     */
    public void callserviceforotpauth() {
        String mobno = editTextMobile.getText().toString();
        if (Utils.isNotBlank(mobno) && mobno.length() >= 10) {
            if (Utils.isStringContainInt(mobno)) {
                editTextMobile.setError("Mobile number is required");
                editTextMobile.requestFocus();
            } else {
                JSONObject fetchJson = new JSONObject();
                try {
                    fetchJson.put("apicall", "LoginOTPVerify");
                    fetchJson.put("otp", editOtp.getText().toString());
                    fetchJson.put("phone", editTextMobile.getText().toString());
                    // Concatenating with "" makes the value a String; if getString returned null
                    // it would be sent as the text "null".
                    fetchJson.put("device_id", ""+appSettings.getString("FCM_DEVICE_ID"));
                    fetchJson.put("os_type", "2");
                    update_on_server(fetchJson.toString(), "two", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            editTextMobile.setError("Invalid mobile number");
            editTextMobile.requestFocus();
        }
    }

    private void findViews()
    {
        lnlCnt = (LinearLayout) findViewById(R.id.lnl_cnt);
        textView1 = (ImageView) findViewById(R.id.textView1);
        lnlCnts = (LinearLayout) findViewById(R.id.lnl_cnts);
        rlMobCnt = (RelativeLayout) findViewById(R.id.rl_mob_cnt);
        cntData = (LinearLayout) findViewById(R.id.cnt_data);
        linerlayoutMobile = (TextInputLayout) findViewById(R.id.linerlayout_mobile);
        editTextMobile = (EditText) findViewById(R.id.editText_mobile);
        linerlayoutSignin = (LinearLayout) findViewById(R.id.linerlayout_signin);
        btnOtp = (Button) findViewById(R.id.btn_otp);
        rlOtpCnt = (RelativeLayout) findViewById(R.id.rl_otp_cnt);
        cntDataOtp = (LinearLayout) findViewById(R.id.cnt_data_otp);
        txtPhoneNumber = (TextView) findViewById(R.id.txt_phone_number);
        editOtp = (PinEntryEditText) findViewById(R.id.edit_otp);
        linerlayoutVerify = (LinearLayout) findViewById(R.id.linerlayout_verify);
        btnVerify = (Button) findViewById(R.id.btn_verify);
        txtTimeCounter = (TextView) findViewById(R.id.txt_time_counter);
        txtResendOtp = (TextView) findViewById(R.id.txt_resend_otp);
        linerlayoutForgat = (LinearLayout) findViewById(R.id.linerlayout_forgat);
        textViewEmailLogin = (TextView) findViewById(R.id.textView_email_login);
        txt_error_mob = (TextView) findViewById(R.id.txt_error_mob);
        txt_error_otp = (TextView) findViewById(R.id.txt_error_otp);
        txt_resend_msg = (TextView) findViewById(R.id.txt_resend_msg);

        // A single-space error turns on the TextInputLayout error area from the start with a blank
        // message.
        linerlayoutMobile.setError(" ");
        editTextMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any edit hides the server error below the field; INVISIBLE keeps its space, so
                // the layout does not shift.
                txt_error_mob.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnOtp.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        txtResendOtp.setOnClickListener(this);
        textViewEmailLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_otp:
                callserviceforfetchdata();
                break;
            case R.id.btn_verify:
                // The code needs at least 5 characters: "1234" shows a 5-second hint and sends
                // nothing, while "12345" goes on to callserviceforotpauth.
                if (editOtp.getText().toString().length() < 5) {
                    txt_error_otp.setText("Please enter otp");
                    timerVisibility(txt_error_otp);
                } else {
                    callserviceforotpauth();
                }
                break;
            case R.id.txt_resend_otp:
                callserviceresendotp();
                break;
            case R.id.textView_email_login:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Counts down 30000 ms in 1000 ms ticks and shows whole seconds by integer division, so a tick
     * with l = 14700 reads "RESEND OTP IN 14". When it ends, the counter is hidden and the resend
     * link appears.
     */
    public void otpTimeCounter() {
        txtTimeCounter.setVisibility(View.VISIBLE);
        new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {
                txtTimeCounter.setText("RESEND OTP IN " + l / 1000);
            }

            @Override
            public void onFinish() {
                txtTimeCounter.setVisibility(View.GONE);
                txtResendOtp.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * onTaskCompleteWithSuccess calls this for a "two" reply whose Error is not "true". OtpFlag
     * "1" stores only the user id, token and access time and stays on this screen. Any other
     * OtpFlag also stores profile fields, sets login_or_not, opens the next screen and finishes
     * this activity so Back does not return here.
     */
    public void loginData(JSONObject json)
    {
        try {
            Utils.gaVisitScreen(mTracker, getString(R.string.ga_signin_otp_done), "OTPLOGINACTIVITY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String flag = "";
            flag = json.getString("Error");
            if (flag.equalsIgnoreCase("false")) {
                if (json.getString("OtpFlag").equalsIgnoreCase("1"))
                {
                    // In both branches every required key is read with getString before the first
                    // save, so a missing key throws into the outer catch and nothing is stored.
                    String user_id = json.getString("user_id");
                    String accessToken = json.getString("accesstoken");
                    String accessTime = json.getString("accesstime");
                    appSettings.saveString("UserId", user_id);
                    appSettings.saveString("access_token", accessToken);
                    appSettings.saveString("ACCESS_TIME", accessTime);

                } else {
                    String user_id = json.getString("user_id");
                    String amTalent = json.getString("Type");
                    String flagValue = json.getString("full_info");
                    String catId = json.getString("cat_id");
                    String email = "";
                    String name = "";
                    // Email and name are optional. A missing one stays an empty string.
                    try {
                        // optString returns an empty string for an absent key instead of throwing,
                        // so no required data depends on these two.
                        email = json.optString("Email");
                        name = json.optString("name");
                    } catch (Exception e) {
                    }
                    String accessToken = json.getString("accesstoken");
                    String accessTime = json.getString("accesstime");

                    appSettings.saveString("UserId", user_id);
                    appSettings.saveString("access_token", accessToken);
                    appSettings.saveString("ACCESS_TIME", accessTime);
                    appSettings.saveString("FirstName", name);
                    appSettings.saveString("Email", email);
                    appSettings.saveString("UserId", user_id);
                    appSettings.saveString("I_AM_TALENT", amTalent);
                    appSettings.saveString("FULL_INFO", flagValue);
                    appSettings.saveString("MY_CAT_ID", catId);
                    appSettings.saveBoolean("login_or_not", true);
                    appSettings.saveString("FLAG_LOGIN", flagValue);
                    Intent i = new Intent(OtpLoginActivity.this, DashboardNew.class);
                    // full_info "0" sends the user to RecruiterAccountActivity; any other value,
                    // such as "1", keeps DashboardNew.
                    if(flagValue.equalsIgnoreCase("0")){
                        i = new Intent(OtpLoginActivity.this, RecruiterAccountActivity.class);
                    }
                    startActivity(i);
                    finish();
                }
            } else if(flag.equalsIgnoreCase("true") && json.has("user_type")) {
                String user_id = json.optString("user_id");
                String messageRec = json.optString("Message");
                String messageTalent = json.optString("MessageTalent");
            }else {
                // Reached when Error is neither "false" nor "true" with user_type. If Message is
                // absent, getString throws and only the stack trace is printed.
                Utils.alertwith_image_dialog(OtpLoginActivity.this, json.getString("Message"), "", R.drawable.cross);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the given view and hides it 5 seconds later; it serves both the code error and the
     * resend message. The parameter shadows the field of the same name, so the view that is passed
     * in is the one hidden.
     */
    public void timerVisibility(final View txt_error_otp) {
        txt_error_otp.setVisibility(View.VISIBLE);
        // Hide the view again after 5 seconds
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                txt_error_otp.setVisibility(View.INVISIBLE);
            }
        }.start();
    }


}
