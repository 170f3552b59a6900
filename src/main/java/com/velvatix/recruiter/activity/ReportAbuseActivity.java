/*
 * Shows the signed-in recruiter's name, email and phone loaded from the server, and lets them
 * report a profile link with a message. Both requests are JSON bodies built from the stored user
 * id and device id and sent through update_on_server. Replies return to onTaskCompleteWithSuccess
 * with a FETCH or CONTACTUS tag, so one callback serves both requests. The submit handler checks
 * the link field and then the message before it sends anything. A spanned text line makes the
 * contact email address tappable through an inner click span.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.R;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The activity is its own AsyncTaskDual listener, so FetchMyDataTask results come back here, and
 * the second String argument carries the request tag.
 */
public class ReportAbuseActivity extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String> {
    private TextView txtName, txtEmail, txtPhone;
    private AppSettings appsettings;
    private TextInputLayout linerlayoutProfile;
    private EditText edittextProfile;
    private TextInputLayout linerlayoutMsg;
    private EditText editTextMsg;
    private LinearLayout linearLayoutSubmit;
    /**
     * These tags are passed to the task as its message and compared case-insensitively on
     * completion to tell the two replies apart.
     */
    private String FETCH = "FETCH";
    private String CONTACTUS = "CONTACTUS";
    private TextView txtMsgError;
    private TextView txtEmailReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_abuse);

        // appsettings must exist before callserviceGetdetails runs, because the request reads
        // UserId and the device id from it.
        appsettings = new AppSettings(this);
        getSlidingMenu();
        getid();
        // The views must be bound before the fetch starts, because the FETCH reply writes into
        // txtName, txtEmail and txtPhone.
        findViews();
        callserviceGetdetails();

        ImageView imgLink = findViewById(R.id.img_rec_status);
        imgLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.toggleBottomSheet_show_bottom(ReportAbuseActivity.this, getSupportFragmentManager());
            }
        });
    }

    private final boolean VelvatixUrlValidation(final String dynamicurl, final String url_count) {
        Pattern myPatter = Pattern.compile(url_count, Pattern.CASE_INSENSITIVE);
        return myPatter.matcher(dynamicurl).find();
    }

    private void findViews() {
        txtName = findViewById(R.id.txt_name);
        txtEmail = findViewById(R.id.txt_email);
        txtPhone = findViewById(R.id.txt_phone);
        linerlayoutProfile = findViewById(R.id.linerlayout_profile);
        edittextProfile = findViewById(R.id.edittext_profile);
        linerlayoutMsg = findViewById(R.id.linerlayout_msg);
        editTextMsg = findViewById(R.id.editText_msg);
        txtMsgError = findViewById(R.id.txt_msg_error);
        linearLayoutSubmit = findViewById(R.id.linearLayout_submit);
        txtEmailReport = findViewById(R.id.txt_email_report);


        TextView tvTitle = (TextView) findViewById(R.id.textView_hometitle);
        tvTitle.setText("Report abuse");
        linerlayoutMsg = findViewById(R.id.linerlayout_msg);
        editTextMsg = findViewById(R.id.editText_msg);
        linearLayoutSubmit = findViewById(R.id.linearLayout_submit);

        LinearLayout llMenu = findViewById(R.id.menu_lin_layout);
        llMenu.setVisibility(View.VISIBLE);

        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });

        // Both error displays are cleared first so that a corrected field does not keep an old
        // error. The checks then run in order (empty link, link pattern, empty message), only the
        // first failure is shown, and the request is sent only when all three pass.
        linearLayoutSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linerlayoutProfile.setErrorEnabled(false);
                txtMsgError.setVisibility(View.INVISIBLE);

                // The text is not trimmed, so a field holding only spaces passes this check and
                // goes on to the pattern test.
                if (edittextProfile.getText().toString().isEmpty()) {
                    linerlayoutProfile.setError(getString(R.string.required));
                    linerlayoutProfile.requestFocus();
                } else if (!VelvatixUrlValidation(edittextProfile.getText().toString(), "^http(s{0,1})://((www|m|d|md)\\.){0,1}samplesite\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*")) {
                    // the reported profile must be a link to the site
                    linerlayoutProfile.setError("Invalid User");
                    linerlayoutProfile.requestFocus();
                } else if (editTextMsg.getText().toString().isEmpty()) {
                    // The message error is shown on the separate txtMsgError view, not on
                    // linerlayoutMsg, and that view must be made visible again because the click
                    // handler hid it at the start.
                    txtMsgError.setError(getString(R.string.required));
                    txtMsgError.setVisibility(View.VISIBLE);
                    txtMsgError.requestFocus();
                } else {
                    callserviceReportabuse();
                }
            }
        });

        txtEmailReport.setText(setSpannable("or write to us at report@samplesite.example", "report@samplesite.example"));
        // LinkMovementMethod is what passes taps on to the ClickableSpan; without it the address
        // would be coloured but could not be clicked.
        txtEmailReport.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Finds the first occurrence of spannableTxt in btnstring and applies the click, colour and
     * no-underline spans over that range. spannableTxt must occur in btnstring, because indexOf
     * returns -1 otherwise and setSpan rejects a negative start.
     */
    public SpannableString setSpannable(String btnstring, String spannableTxt) {
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        SpannableString spannableString = new SpannableString(btnstring);
        int startIndexOfLink = btnstring.indexOf(spannableTxt);
        spannableString.setSpan(new myClickableSpan(spannableTxt), startIndexOfLink, startIndexOfLink + spannableTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_d1)), startIndexOfLink, startIndexOfLink + spannableTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(noUnderlineSpan, startIndexOfLink, startIndexOfLink + spannableTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Chooses its action from the text it holds: text with "@" opens an email chooser, text with
     * "help" opens WebViewActivity with the FAQ heading, and any other text opens the dialer.
     */
    public class myClickableSpan extends ClickableSpan {

        Object pos;

        public myClickableSpan(Object position) {
            pos = position;
        }

        @Override
        public void onClick(View widget) {

            // pos must be a String, or this cast throws ClassCastException.
            String data = (String) pos;
            if (data.contains("@")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", data, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, "Send email..."));
            } else if (data.contains("help")) {
                Intent settingIntent = new Intent(ReportAbuseActivity.this, WebViewActivity.class);
                settingIntent.putExtra("settingheading", "" + getString(R.string.Faqs));
                startActivity(settingIntent);
            } else {
                Intent callIntent = new Intent();
                callIntent.setAction(Intent.ACTION_DIAL);
                // The number is appended after "tel: " with a space between them.
                callIntent.setData(Uri.parse("tel: " + data));
                startActivity(callIntent);
            }
        }
    }

    /**
     * A null or empty result only shows a toast. Both branches expect an "Error" key holding
     * "false" on success. A reply that cannot be read shows the same toast.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String callingApi) {
        try {
            if (result == null || result.equalsIgnoreCase("")) {
                Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            } else {

                // These two checks are separate ifs, but FETCH and CONTACTUS differ, so a tag can
                // match at most one of them.
                if (callingApi.equalsIgnoreCase(FETCH)) {
                    JSONObject jObjResult = new JSONObject(result);

                    // getString throws JSONException when "Error" is missing, and the catch below
                    // turns that into the same toast.
                    String Error = jObjResult.getString("Error");
                    if (Error.equalsIgnoreCase("false")) {
                        // optJSONObject returns null when "reccruiterInfo" is absent or not an
                        // object, and then the setText calls below throw and end in the catch's
                        // toast.
                        JSONObject rec_info = jObjResult.optJSONObject("reccruiterInfo");
                        txtEmail.setText(rec_info.optString("email"));
                        txtName.setText(rec_info.optString("name"));
                        txtPhone.setText(rec_info.optString("phone"));
                    } else {
                        Utils.alertwith_image_dialog_with_finish(this,
                                jObjResult.getString("Message"), "", R.drawable.cross);
                    }
                }
                if (callingApi.equalsIgnoreCase(CONTACTUS)) {
                    JSONObject jObjResult = new JSONObject(result);
                    String Error = jObjResult.getString("Error");
                    if (Error.equalsIgnoreCase("false")) {
                        // On CONTACTUS the dialog shows the server's Message whether the report
                        // succeeded or failed; only the icon changes between the two cases.
                        Utils.alertwith_image_dialog_with_finish(this,
                                jObjResult.getString("Message"), "", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog_with_finish(this,
                                jObjResult.getString("Message"), "", R.drawable.cross);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ReportAbuseActivity", "Unreadable server reply", e);
            Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the raw link and message text tagged CONTACTUS, so the reply is handled by the
     * CONTACTUS branch of onTaskCompleteWithSuccess.
     */
    public void callserviceReportabuse() {
        JSONObject jsonObjSend = new JSONObject();
        try {
            jsonObjSend.put("apicall", "reportabuseform");
            jsonObjSend.put("user_id", appsettings.getString("UserId"));
            jsonObjSend.put("reportedtalent", edittextProfile.getText().toString());
            jsonObjSend.put("message", editTextMsg.getText().toString());
            jsonObjSend.put("device_info", appsettings.getDeviceID(this));
            String data = jsonObjSend.toString();
            update_on_server(data, CONTACTUS, true);
        } catch (Exception e) {
        }
    }

    /**
     * Requests the recruiter's details with a fixed offset of "1", tagged FETCH so the reply fills
     * the three text views.
     */
    public void callserviceGetdetails() {
        JSONObject jsonObjSend = new JSONObject();
        try {
            jsonObjSend.put("apicall", "GetRecuiterDetail");
            jsonObjSend.put("user_id", appsettings.getString("UserId"));
            jsonObjSend.put("offset", "1");
            jsonObjSend.put("device_info", appsettings.getDeviceID(this));
            String data = jsonObjSend.toString();
            update_on_server(data, FETCH, true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String callingApi) {

    }

    /**
     * The third parameter is copied to isAddSecurityToken, and both callers pass true. With no
     * connection, no task is created; a dialog offers the Wi-Fi settings screen instead.
     */
    public void update_on_server(String data, String message, boolean content_type) {
        if (Utils.checkConnectivity(this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, data, this, true, message, "Please wait...");
            fetchdata_task.isAddSecurityToken = content_type;
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute(new String[]{"https://www.samplesite.example/recruiterapi/v6"});
            }

            // cancel the request if it is still running after 30 seconds
            Handler handler = new Handler();
            // The delay is 1000 * 30 = 30000 ms. new Handler() binds to the calling thread's
            // looper, which is the main thread here because the callers run from onCreate and a
            // click. If the task is still RUNNING at that point, it is cancelled with
            // interruption.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 1000 * 30);
        } else {
            Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", settingsIntent, R.drawable.cross);
        }

    }

    /**
     * Applied over the same range as the click span to switch underlining off for the link text.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setUnderlineText(false);
        }
    }

}
