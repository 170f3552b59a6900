/*
 * Shows a contact screen that checks a form of name, email, phone, city and message, posts it as
 * JSON to the server, and turns fixed help, phone and email texts into tappable links. onCreate
 * loads the layout, then findViews binds the views, wires the menu, status and submit clicks, and
 * builds the link texts through setSpannable. Submit calls callserviceContactus only after every
 * check passes. That method builds the request, and update_on_server starts a FetchMyDataTask with
 * this activity as its callback, so the reply comes back in onTaskCompleteWithSuccess, matched by
 * the CONTACTUS service name.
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

import org.json.JSONObject;

/**
 * Implements AsyncTaskDual<String, String> so that FetchMyDataTask can hand back the response text
 * together with the service name it was started with.
 */
public class ContactUsActivity extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String> {
    private LinearLayout linearLayoutSubmit;
    private TextView headTitle;
    private LinearLayout cntLinear;

    /**
     * Built in onCreate from this activity; it supplies the stored UserId and the device ID that
     * callserviceContactus puts into the request.
     */
    private AppSettings appsettings;
    private TextView txt_msg_error;
    /**
     * Service name sent with the request and compared case-insensitively in
     * onTaskCompleteWithSuccess; a reply is handled only when the two match.
     */
    private String CONTACTUS = "CONTACTUS";
    private LinearLayout menuLinLayout;
    private TextView textViewHometitle;
    private LinearLayout textclickLayout;
    ImageView img_rec_status;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, because every findViewById there looks up views
        // inside it.
        setContentView(R.layout.activity_contact_us);
        appsettings = new AppSettings(ContactUsActivity.this);
        getSlidingMenu();
        getid();
        findViews();


    }

    private void findViews() {


        cntLinear = (LinearLayout) findViewById(R.id.cnt_linear);

        //===============================Header===============================
        headTitle = (TextView) findViewById(R.id.head_title);
        txt_msg_error = (TextView) findViewById(R.id.txt_msg_error);
        txt_faqs = (TextView) findViewById(R.id.txt_faqs);
        txt_siya_phone = (TextView) findViewById(R.id.txt_siya_phone);
        txt_siya_email = (TextView) findViewById(R.id.txt_siya_email);
        txt_two_phone = (TextView) findViewById(R.id.txt_two_phone);
        txt_two_email = (TextView) findViewById(R.id.txt_two_email);
        txt_three_phone = (TextView) findViewById(R.id.txt_three_phone);
        txt_three_email = (TextView) findViewById(R.id.txt_three_email);
        txt_four_phone = (TextView) findViewById(R.id.txt_four_phone);
        txt_four_email = (TextView) findViewById(R.id.txt_four_email);

        linearLayoutSubmit = (LinearLayout) findViewById(R.id.linearLayout_submit);
        editTextName = (EditText) findViewById(R.id.editText_name);
        edittextPhone = (EditText) findViewById(R.id.edittext_phone);
        edittextCity = (EditText) findViewById(R.id.edittext_city);
        edittextEmailid = (EditText) findViewById(R.id.edittext_emailid);
        editTextMsg = (EditText) findViewById(R.id.editText_msg);


        linerlayoutName = findViewById(R.id.linerlayout_name);
        linerlayoutEmailid = findViewById(R.id.linerlayout_emailid);
        linerlayoutCity = findViewById(R.id.linerlayout_city);
        linerlayoutPhone = findViewById(R.id.linerlayout_phone);
        linerlayoutMsg = findViewById(R.id.linerlayout_msg);

        menuLinLayout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        textViewHometitle = (TextView) findViewById(R.id.textView_hometitle);
        textclickLayout = (LinearLayout) findViewById(R.id.textclick_layout);
        img_rec_status = (ImageView) findViewById(R.id.img_rec_status);

        // The menu area is made visible, and tapping it toggles the sliding menu.
        findViewById(R.id.menu_lin_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.menu_lin_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                slidingMenu.toggle();
            }
        });
        // INVISIBLE hides the text-click area but keeps its space in the header, unlike GONE.
        textclickLayout.setVisibility(View.INVISIBLE);
        textViewHometitle.setText("Get in touch");
        img_rec_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.toggleBottomSheet_show_bottom(ContactUsActivity.this, getSupportFragmentManager());

            }
        });

//===============================click listener===============================
        linearLayoutSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edittextPhone.getText().toString();

                // Clears the marks left by the previous tap first. Only the four TextInputLayout
                // errors are reset here; the message field reports through the separate
                // txt_msg_error view, which is hidden again at this step.
                txt_msg_error.setVisibility(View.INVISIBLE);
                linerlayoutCity.setErrorEnabled(false);
                linerlayoutName.setErrorEnabled(false);
                linerlayoutPhone.setErrorEnabled(false);
                linerlayoutEmailid.setErrorEnabled(false);
                // Checks run in this fixed order and stop at the first failure, so each tap flags
                // only one field. For example, a valid name and email with phone "12345" (length
                // 5) stop at the phone length check, and city and message are not looked at.
                if (editTextName.getText().toString().isEmpty()) {
                    linerlayoutName.setError(getString(R.string.required));
                    linerlayoutName.requestFocus();
                } else if (Utils.isStringContainNumber(editTextName.getText().toString())) {
                    linerlayoutName.setError("Invalid name");
                    linerlayoutName.requestFocus();
                } else if (edittextEmailid.getText().toString().isEmpty()) {
                    linerlayoutEmailid.setError(getString(R.string.required));
                    linerlayoutEmailid.requestFocus();
                } else if (!Utils.isValidEmail(edittextEmailid.getText().toString())) {
                    linerlayoutEmailid.setError("Valid email required");
                    linerlayoutEmailid.requestFocus();
                } else if (edittextPhone.getText().toString().isEmpty()) {
                    linerlayoutPhone.setError(getString(R.string.required));
                    linerlayoutPhone.requestFocus();
                } else if (!Utils.isNotBlank(phone) || phone.length() < 10) {
                    linerlayoutPhone.setError("Please enter valid mobile number");
                    linerlayoutPhone.requestFocus();

                }
                else if (edittextCity.getText().toString().isEmpty()) {
                    linerlayoutCity.setError(getString(R.string.required));
                    linerlayoutCity.requestFocus();
                } else if (editTextMsg.getText().toString().isEmpty()) {
                    // The message has no TextInputLayout error, so showing this TextView is its
                    // only error signal.
                    txt_msg_error.setVisibility(View.VISIBLE);
                }else
                    callserviceContactus();

            }
        });

        //===============================text view links===============================


        String s_help = "Need help with our services? Check our help & FAQs section.";
        // Only the "help & FAQs" part becomes clickable. Tapping it opens the FAQ page, because
        // that text has no '@' but does contain "help".
        txt_faqs.setText(setSpannable(s_help, "help & FAQs"));
        // LinkMovementMethod is what passes taps on to the ClickableSpan; without it the text
        // would be coloured but not clickable.
        txt_faqs.setMovementMethod(LinkMovementMethod.getInstance());


        // Each phone and email line makes only its own number or address clickable. Numbers fall
        // through to the dial branch of myClickableSpan, and addresses go to the mail branch.
        String siya_phone = "Recruiter Subscription & Support - 5550100001,";
        txt_siya_phone.setText(setSpannable(siya_phone, "5550100001"));
        txt_siya_phone.setMovementMethod(LinkMovementMethod.getInstance());
        String siya_email = "contact.one@recruiter.example (Rest of India)";
        txt_siya_email.setText(setSpannable(siya_email, "contact.one@recruiter.example"));
        txt_siya_email.setMovementMethod(LinkMovementMethod.getInstance());

        String two_phone = "Recruiter Subscription & Support - 5550100002,";
        txt_two_phone.setText(setSpannable(two_phone, "5550100002"));
        txt_two_phone.setMovementMethod(LinkMovementMethod.getInstance());
        String two_email = "contact.two@recruiter.example(Mumbai)";
        txt_two_email.setText(setSpannable(two_email, "contact.two@recruiter.example"));
        txt_two_email.setMovementMethod(LinkMovementMethod.getInstance());

        String three_phone = "Recruiter Subscription & Support - 5550100003,";
        txt_three_phone.setText(setSpannable(three_phone, "5550100003"));
        txt_three_phone.setMovementMethod(LinkMovementMethod.getInstance());
        String three_email = "contact.three@recruiter.example(Rest of India)";
        txt_three_email.setText(setSpannable(three_email, "contact.three@recruiter.example"));
        txt_three_email.setMovementMethod(LinkMovementMethod.getInstance());

        String four_phone = "Recruiter Subscription & Support - 5550100004";
        txt_four_phone.setText(setSpannable(four_phone, "5550100004"));
        txt_four_phone.setMovementMethod(LinkMovementMethod.getInstance());
        String four_email = "contact.four@recruiter.example(Mumbai)";
        txt_four_email.setText(setSpannable(four_email, "contact.four@recruiter.example"));
        txt_four_email.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //===============================make string as link===============================


    public SpannableString setSpannable(String text, String url) {
        // Styles only the first occurrence of url inside text, so url must occur in text. For
        // example, "help & FAQs" in the help sentence starts at index 39 and has length 11, which
        // gives the range 39 to 50.
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        SpannableString sstrmsg = new SpannableString(text);
        int start = text.indexOf(url);
        int end = start + url.length();
        // The clickable span keeps the matched string, and its onClick uses that string to choose
        // between email, FAQ page and dialer.
        sstrmsg.setSpan(new myClickableSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstrmsg.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.red_d1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Removes the underline over the same range, leaving the red colour as the only link
        // marker.
        sstrmsg.setSpan(noUnderlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sstrmsg;
    }

    /**
     * When tapped, shows a long toast that contains the stored pos string.
     */
    public class myClickableSpan_phone extends ClickableSpan {
        String pos;

        public myClickableSpan_phone(String pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            Toast.makeText(getApplicationContext(), "Position " + pos + " clicked!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Click handler for the link ranges made by setSpannable. pos must be a String, because every
     * branch casts it.
     */
    public class myClickableSpan extends ClickableSpan {
        Object pos;

        public myClickableSpan(Object pos) {
            this.pos = pos;
        }

        /**
         * Picks the action in this order: text containing '@' opens email, then text containing
         * "help" opens the FAQ page, and anything else is dialed. Because email is checked first,
         * an address that contains "help" still opens email.
         */
        @Override
        public void onClick(View view) {
            //=======================open mail======================
            if (((String) pos).contains("@")) {
                // A mailto SENDTO intent with empty subject and body, wrapped in a chooser so the
                // user picks the mail app.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", (String) pos, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, "Send email..."));
            } else if (((String) pos).contains("help")) {
                // Opens WebViewActivity with the FAQ string as the "settingheading" extra.
                Intent intent = new Intent(ContactUsActivity.this, WebViewActivity.class);
                intent.putExtra("settingheading", "" + getString(R.string.Faqs));
                startActivity(intent);
            }else{
                // ACTION_DIAL only fills in the number in the dialer; the user still has to place
                // the call.
                Intent intent =new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel: "+this.pos));
                startActivity(intent);
            }
        }
    }

    /**
     * Overrides only the paint update to turn underlining off, so it clears the underline for its
     * range instead of adding one.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    }


    //=================================================get service===================================
    @Override
    public void onTaskCompleteWithSuccess(String result, String servicename) {
        // An empty or null reply shows the "result not come" toast and stops before any JSON
        // parsing.
        try {
            if (result == null || result.equalsIgnoreCase("")) {

                Toast.makeText(ContactUsActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the CONTACTUS service is handled; replies for other service names are ignored
            // without a message.
            if (servicename.equalsIgnoreCase(CONTACTUS)) {
                JSONObject responceobject = null;
                responceobject = new JSONObject(result);
                // An "Error" value of "false" (any letter case) shows the server Message with the
                // tick image; any other value shows it with the cross image. A missing key or bad
                // JSON throws and ends in the catch below.
                if (responceobject.getString("Error").equalsIgnoreCase("false")) {
                    Utils.alertwith_image_dialog_with_finish(ContactUsActivity.this, responceobject.getString("Message"), "", R.drawable.rights);

                } else {
                    Utils.alertwith_image_dialog_with_finish(ContactUsActivity.this, responceobject.getString("Message"), "", R.drawable.cross);


                }
            }
        } catch (Exception ex) {
            // Any parsing or key failure ends here with the same toast as an empty reply.
            Toast.makeText(ContactUsActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String servicename) {


    }

    public void callserviceContactus() {

        // Request body; "apicall" selects the contact action, and the other keys carry the form
        // fields, the stored user ID and the device ID.
        JSONObject serviceparam_obj = new JSONObject();
        try {
            serviceparam_obj.put("apicall", "contactus");
            serviceparam_obj.put("user_id", appsettings.getString("UserId"));
            serviceparam_obj.put("name", editTextName.getText().toString());
            serviceparam_obj.put("email", edittextEmailid.getText().toString());
            serviceparam_obj.put("message", editTextMsg.getText().toString());
            serviceparam_obj.put("location", edittextCity.getText().toString());
            serviceparam_obj.put("phone", edittextPhone.getText().toString());
            serviceparam_obj.put("device_info", appsettings.getDeviceID(ContactUsActivity.this));
            // Passes true so the task adds its security token to the call.
            update_on_server(serviceparam_obj.toString(), CONTACTUS, true);
        } catch (Exception ex) {
        }
    }


    //Network call using task
    public void update_on_server(String service_paramsobject, String servicename, boolean isAddSecurityToken) {
        // Starts the task only when there is a connection; otherwise it shows a no-internet dialog
        // that links to Wi-Fi settings.
        if (Utils.checkConnectivity(ContactUsActivity.this)) {

            // This activity is passed both as context and as the AsyncTaskDual callback, and
            // "Please wait..." is the text of the loading message.
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(ContactUsActivity.this, service_paramsobject, ContactUsActivity.this, true, servicename, "Please wait...");
            // The token flag is set on the task before execute so that the request can use it.
            fetchdata_task.isAddSecurityToken = isAddSecurityToken;
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING)
                fetchdata_task.execute("https://www.recruiter.example/recruiterapi/v6");
            //Cancel the task if it is still running after the timeout.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Runs 30000 ms (30 s) after the start. A task still RUNNING is cancelled with
                    // interruption, while a task that has finished is left alone.
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30000);

        } else {
            //Please connect working Internet

            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // The Wi-Fi settings intent is handed to the dialog, which can open it from the alert.
            Utils.alertwith_image_dialog_with_intent(ContactUsActivity.this, getString(R.string.no_internet), "", i, R.drawable.cross);


        }
    }


    private EditText editTextName;
    private EditText edittextPhone;
    private EditText edittextCity;
    private EditText edittextEmailid;
    private EditText editTextMsg;
    private TextView txt_faqs;
    /**
     * These TextInputLayouts wrap the form fields and show their validation errors; the submit
     * handler sets and clears them.
     */
    private TextInputLayout linerlayoutName;
    private TextInputLayout linerlayoutEmailid;
    private TextInputLayout linerlayoutPhone;
    private TextInputLayout linerlayoutMsg;
    private TextInputLayout linerlayoutCity;

    private TextView txt_siya_phone;
    private TextView txt_siya_email;
    private TextView txt_two_phone;
    private TextView txt_two_email;
    private TextView txt_three_phone;
    private TextView txt_three_email;
    private TextView txt_four_phone;
    private TextView txt_four_email;
}
