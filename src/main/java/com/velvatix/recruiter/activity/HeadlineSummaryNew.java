/*
 * Shows a form that adds or edits one profile entry: a bio headline and summary, an education
 * course, a work experience, a YouTube video link or a SoundCloud audio link, chosen by the "type"
 * extra of the launching intent. onCreate binds the views. initData and show_editext then relabel
 * and hide the five generic input rows for that type. They also request current values from the
 * server for a description every time, and for a course or experience whose id is not "0". Every
 * request goes through update_on_server with a request code, and onTaskCompleteWithSuccess
 * dispatches on that code: "one" to "three" fill the inputs, and "five" confirms a save and closes
 * the screen with result code 2. The save button runs per-type checks before building the save
 * request, and the date inputs open pickers whose values are cross-checked by comparedate.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.velvatix.recruiter.util.Alert_return_interface;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Implements AsyncTaskDual so FetchMyDataTask can hand results back together with the request code
 * they were sent with, and Alert_return_interface so Data can receive a date string keyed by
 * "startdate" or "enddate".
 */
public class HeadlineSummaryNew extends FragmentActivity implements AsyncTaskDual<String, String>, Alert_return_interface {
    private AppController application;
    private Tracker mTracker;
    /**
     * The same five inputs serve every type: 1 is the name or title, 2 the link, summary,
     * institute or role, 3 the experience description, 4 the start date and 5 the end date.
     */
    EditText edittext_input_1, edittext_input_2, edittext_input_3, edittext_input_4, edittext_input_5;
    TextInputLayout edittext_enter_category_txtipl, edittext_enter_email_txtinp, edittext_enter_name_txtipl, edittext_enter_unknown_txtipl, edittext_enter_enddate_txtipl;
    TextView save, title, textView_YoutubeHint;
    TextView textview1, textview2, textview3, textview4, textview5, help_txt, help_headline_txt, help_rule_txt;
    /**
     * relative1 to relative5 wrap input rows 1 to 5, so hiding one removes that input from the
     * form; relative4 and relative5 also open the date pickers when tapped.
     */
    RelativeLayout relative1, relative2, relative3, relative4, relative5, relative_input_1;
    Bundle bundle_old;
    String actionType;

    /**
     * Empty means a new record, so a save sends action "insert"; any other value is sent as
     * course_id or exp_id with action "update".
     */
    String item_id = "";
    /**
     * Starts as the "type" extra and is lowercased in place on the first save tap, so later saves
     * see the lowercase form.
     */
    String item_type = "";
    /**
     * True while the help headline and rules are visible; each tap on help_txt flips it together
     * with their visibility.
     */
    private boolean chechHint;
    AppSettings appsettings;
    LinearLayout help_layout;

    /**
     * Compiles PATTERN case-insensitively on every call and uses find, which may match anywhere in
     * the text. Both patterns passed in start with ^, so the match must begin at the first
     * character. The SoundCloud check uses this method as well.
     */
    private boolean YoutubeUrlValidation(String ytUrl, String PATTERN) {

        Pattern pattern = Pattern.compile(PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(ytUrl);
        return matcher.find();
    }

    private View.OnClickListener mclick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageview_signin:
                    // Lowercasing lets the exact string cases below match a type given as, say,
                    // "Video" or "EDUCATION".
                    item_type = item_type.toLowerCase();
                    switch (item_type) {
                        case "education":
                            // Passes course name, institute and start date in that order; the end
                            // date is not required for a course.
                            if (checkValidationEducation(edittext_input_1.getText().toString().trim(), edittext_input_2.getText().toString().trim(), edittext_input_4.getText().toString().trim())) {
                                callserviceforfetchdata_save(item_type);
                            }
                            break;
                        case "experience":
                            // Only the project name and start date are checked; role, description
                            // and end date may be left empty.
                            if (checkValidationexperiance(edittext_input_1.getText().toString().trim(), edittext_input_4.getText().toString().trim())) {
                                callserviceforfetchdata_save(item_type);
                            }
                            break;
                        case "video":
                            // These length checks use the untrimmed text, so only a fully empty
                            // input shows the message; the pattern and the save request both use
                            // the trimmed link.
                            if (edittext_input_1.getText().toString().length() < 1) {
                                Utils.alertwith_image_dialog(HeadlineSummaryNew.this, "title is required", "", R.drawable.cross);
                            } else if (edittext_input_2.getText().toString().length() < 1) {
                                Utils.alertwith_image_dialog(HeadlineSummaryNew.this, "YouTube video link is required", "", R.drawable.cross);
                            } else {
                                String s = edittext_input_2.getText().toString().trim();
                                if (YoutubeUrlValidation(s, "^https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*\\S*$")) {
                                    callserviceforfetchdata_save(item_type);
                                } else {
                                    Utils.alertwith_image_dialog(HeadlineSummaryNew.this, "Enter the valid link from YouTube", "", R.drawable.cross);

                                }
                            }
                            break;
                        case "audio":
                            String str_audio_veluel = edittext_input_2.getText().toString();
                            if (str_audio_veluel.length() < 1) {
                                Utils.alertwith_image_dialog_coming_soon(HeadlineSummaryNew.this, "SourceCloud link is required", "", R.drawable.cross,true);
                            } else {
                                // The typed link goes through Utils.getURl first, and the save
                                // request builds its link with the same helper, so the check and
                                // the save see the same string.
                                String url = Utils.getURl(str_audio_veluel);
                                String PATTERN = "^http(s{0,1})://((www|m)\\.){0,1}soundcloud\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*";
                                boolean yt_validate = YoutubeUrlValidation(url, PATTERN);
                                if (yt_validate) {
                                    callserviceforfetchdata_save(item_type);
                                } else {
                                    Utils.alertwith_image_dialog_coming_soon(HeadlineSummaryNew.this, "Enter the valid link from souSourceCloudrcecloud", "", R.drawable.cross,true);
                                }

                            }


                            break;
                        // Every other type saves without field checks; this covers "description"
                        // and "album".
                        default:
                            callserviceforfetchdata_save(item_type);
                            break;
                    }

                    break;
                // The start and end date rows reach these cases because setListner attaches mclick
                // to relative4 and relative5.
                case R.id.enddate:
                    setEndDatePicker();
                    break;
                case R.id.runknown:
                    setStartDatePicker();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_headline_summary_new);
        // Order matters: init binds the views and creates appsettings, and initData and setListner
        // use them; initData also reads the extras that show_editext needs.
        init();

        initData();
        setListner();
    }

    public void init() {
        edittext_enter_email_txtinp = (TextInputLayout) findViewById(R.id.edittext_enter_email_txtinp);
        edittext_enter_name_txtipl = (TextInputLayout) findViewById(R.id.edittext_enter_name_txtipl);
        edittext_enter_category_txtipl = (TextInputLayout) findViewById(R.id.edittext_enter_category_txtipl);
        edittext_enter_unknown_txtipl = (TextInputLayout) findViewById(R.id.edittext_enter_unknown_txtipl);
        edittext_enter_enddate_txtipl = (TextInputLayout) findViewById(R.id.edittext_enter_enddate_txtipl);
        help_layout = (LinearLayout) findViewById(R.id.help_layout);
        help_txt = (TextView) findViewById(R.id.help_txt);
        help_headline_txt = (TextView) findViewById(R.id.help_headline_txt);
        help_rule_txt = (TextView) findViewById(R.id.help_rule_txt);
        // help_txt starts hidden here; its listener toggles the headline and rule texts using
        // chechHint.
        help_txt.setVisibility(View.GONE);
        help_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chechHint) {
                    chechHint = true;
                    help_headline_txt.setVisibility(View.VISIBLE);
                    help_rule_txt.setVisibility(View.VISIBLE);
                } else {
                    chechHint = false;
                    help_headline_txt.setVisibility(View.GONE);
                    help_rule_txt.setVisibility(View.GONE);
                }
            }
        });
        relative1 = (RelativeLayout) findViewById(R.id.rname);
        relative2 = (RelativeLayout) findViewById(R.id.remail);
        relative3 = (RelativeLayout) findViewById(R.id.rcategory);
        relative4 = (RelativeLayout) findViewById(R.id.runknown);
        relative5 = (RelativeLayout) findViewById(R.id.enddate);
        textview1 = (TextView) findViewById(R.id.textView_name);
        textview2 = (TextView) findViewById(R.id.textView_email);
        textview3 = (TextView) findViewById(R.id.textView_category);
        textview4 = (TextView) findViewById(R.id.textView_unknown);
        textview5 = (TextView) findViewById(R.id.textView_enddate);
        edittext_input_1 = (EditText) findViewById(R.id.edittext_enter_name);
        edittext_input_2 = (EditText) findViewById(R.id.edittext_enter_email);
        edittext_input_3 = (EditText) findViewById(R.id.edittext_enter_category);
        edittext_input_4 = (EditText) findViewById(R.id.edittext_enter_unknown);
        edittext_input_5 = (EditText) findViewById(R.id.edittext_enter_enddate);
        textView_YoutubeHint = (TextView) findViewById(R.id.textView_youtubehint);

        title = (TextView) findViewById(R.id.textView_hometitle);
        save = (TextView) findViewById(R.id.imageview_signin);
        // AppSettings supplies the "UserId" sent in every request, so it must exist before
        // initData can trigger a fetch.
        appsettings = new AppSettings(this);
        textView_YoutubeHint.setVisibility(View.GONE);
        TextView textView_hometitle = (TextView) findViewById(R.id.textView_hometitle);
        // Tapping the title closes the screen without setting a result, unlike a successful save.
        textView_hometitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        // The intent must carry a "type" extra; for types other than video and audio an "id" extra
        // is read too, and "0" there means a new entry.
        bundle_old = getIntent().getExtras();
        actionType = bundle_old.getString("type");
        item_type = actionType;
        if (item_type.equalsIgnoreCase("video")) {
            edittext_enter_name_txtipl.setHint("YouTube video ");
            edittext_enter_email_txtinp.setHint("https://www.youtube.com/watch?v=ididididid");
            help_layout.setVisibility(View.VISIBLE);
            help_headline_txt.setText("Please use following steps to add a video link");
            help_rule_txt.setText(getString(R.string.youtube_hint));
            // The help text starts visible for media types, so chechHint is set true and the first
            // tap on help_txt hides it.
            chechHint=true;
            help_headline_txt.setVisibility(View.VISIBLE);
            help_rule_txt.setVisibility(View.VISIBLE);

        } else if (item_type.equalsIgnoreCase("audio")) {
            edittext_enter_name_txtipl.setHint("SourceCloud audio ");
            edittext_enter_email_txtinp.setHint("https://soundcloud.com/sampleartist/sample-track");
            help_layout.setVisibility(View.VISIBLE);
            help_headline_txt.setText("Please use following steps to add a SoundCloud audio link");
            help_rule_txt.setText(getString(R.string.sourcecloud_hint));
            chechHint=true;
            help_headline_txt.setVisibility(View.VISIBLE);
            help_rule_txt.setVisibility(View.VISIBLE);
        } else {
            String item_id_str = bundle_old.getString("id");
            // Mapping "0" to an empty id makes callserviceforfetchdata_save choose "insert"
            // instead of "update".
            if (item_id_str.equalsIgnoreCase("0")) {
                item_id = "";
            } else {
                item_id = item_id_str;
            }
        }

        // The title shows the raw type, for example "education"; for video and audio it becomes
        // "Add video" or "Add audio".
        title.setText(actionType);
        if (actionType.equalsIgnoreCase("video")) {
            title.setText("Add " + actionType);
        }
        if (actionType.equalsIgnoreCase("audio")) {
            title.setText("Add " + actionType);
        }

        // show_editext runs last, so its hints replace the video and audio hints set above, for
        // example "YouTube video " becomes "Video Title".
        show_editext(actionType);
    }

    public void setListner() {

        // The save button and the two date rows share mclick, which dispatches on the view id.
        save.setOnClickListener(mclick);
        relative5.setOnClickListener(mclick);
        relative4.setOnClickListener(mclick);
        // A picker opens both on a tap and when the input gains focus, so moving focus into a date
        // input by keyboard also opens it.
        edittext_input_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndDatePicker();
            }
        });
        edittext_input_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartDatePicker();
            }
        });
        edittext_input_5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEndDatePicker();
                }
            }
        });
        edittext_input_4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setStartDatePicker();

                }
            }
        });

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String request_code) {
        // The codes match those given to update_on_server: "one" for the bio, "two" for a course,
        // "three" for an experience and "five" for any save.
        if (request_code.equalsIgnoreCase("one")) {
            try {
                String headline = "", summary = "";
                Gson gson = new Gson();
                JSONObject jean = new JSONObject(result);
                // Any "Error" value other than "true" in any case counts as success. A missing key
                // or unparseable text throws a JSONException, which is caught below, so the inputs
                // stay unchanged.
                String error = jean.getString("Error");
                if (!error.equalsIgnoreCase("true")) {
                    headline = jean.getString("headline");
                    summary = jean.getString("summary");
                    edittext_input_1.setText(headline);
                    edittext_input_2.setText(summary);
                } else {
                    Utils.alertwith_image_dialog(HeadlineSummaryNew.this, jean.getString("Message"), "", R.drawable.cross);
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (request_code.equalsIgnoreCase("two")) {
            try {
                String course_name = "", institute_name = "", start_date = "", end_date = "";
                Gson gson = new Gson();
                JSONObject jean = new JSONObject(result);
                String error = jean.getString("Error");
                if (!error.equalsIgnoreCase("true")) {
                    institute_name = jean.getString("institute_name");
                    course_name = jean.getString("course_name");
                    start_date = jean.getString("start_date");
                    end_date = jean.getString("end_date");
                    // Course goes to input 1 and institute to input 2, the same inputs the save
                    // request reads them from.
                    edittext_input_1.setText(course_name);
                    edittext_input_2.setText(institute_name);
                    edittext_input_4.setText(start_date);
                    edittext_input_5.setText(end_date);
                } else {
                    Utils.alertwith_image_dialog(HeadlineSummaryNew.this, jean.getString("Message"), "", R.drawable.cross);
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (request_code.equalsIgnoreCase("three")) {
            try {
                String project_name = "", role = "", description = "", start_date = "", end_date = "";
                Gson gson = new Gson();
                JSONObject jean = new JSONObject(result);
                String error = jean.getString("Error");
                if (!error.equalsIgnoreCase("true")) {
                    project_name = jean.getString("project_name");
                    role = jean.getString("role");
                    description = jean.getString("description");
                    start_date = jean.getString("start_date");
                    end_date = jean.getString("end_date");
                    // Each experience field goes back to the input the save request reads it from,
                    // so re-saving sends the same values unchanged.
                    edittext_input_1.setText(project_name);
                    edittext_input_2.setText(role);
                    edittext_input_3.setText(description);
                    edittext_input_4.setText(start_date);
                    edittext_input_5.setText(end_date);
                } else {
                    Utils.alertwith_image_dialog(HeadlineSummaryNew.this, jean.getString("Message"), "", R.drawable.cross);
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (request_code.equalsIgnoreCase("five")) {
            try {
                JSONObject jean = new JSONObject(result);
                String error = jean.getString("Error");
                if (!error.equalsIgnoreCase("true")) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("MESSAGE", actionType);
                    // Result code 2 with "MESSAGE" set to the type tells the calling screen which
                    // section was saved before this screen closes.
                    setResult(2, returnIntent);
                    Utils.toashngts(this, "" + jean.getString("Message"));

                    finish();

                } else {
                    Utils.alertwith_image_dialog(HeadlineSummaryNew.this, jean.getString("Message"), "", R.drawable.cross);
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public void show_editext(String title) {
        // Album leaves every row and label as laid out.
        if (title.equalsIgnoreCase("album")) {

        } else if (title.equalsIgnoreCase("video")) {
            textview1.setText("title");
            textview2.setText("YouTube video link");
            edittext_enter_email_txtinp.setHint("YouTube video link");
            edittext_enter_name_txtipl.setHint("Video Title");
            // Video keeps only the title and link rows.
            relative3.setVisibility(View.GONE);
            relative4.setVisibility(View.GONE);
            relative5.setVisibility(View.GONE);
        } else if (title.equalsIgnoreCase("audio")) {

            textview1.setText("title");
            textview2.setText("SounCloud audio link");
            edittext_enter_email_txtinp.setHint("SounCloud audio link");
            edittext_enter_name_txtipl.setHint("Title");
            // For audio the title row is hidden as well, leaving only the link input, which gets
            // 10 pixels of top padding.
            relative2.setPadding(0, 10, 0, 0);
            relative3.setVisibility(View.GONE);
            relative4.setVisibility(View.GONE);
            relative5.setVisibility(View.GONE);
            textview1.setVisibility(View.GONE);
            relative1.setVisibility(View.GONE);

        } else if (title.equalsIgnoreCase("description")) {
            textview1.setText("heading");
            textview2.setText("summary");
            // The headline row is hidden, yet the fetched headline is still written into input 1
            // and sent back as "headline" on save.
            relative1.setVisibility(View.GONE);
            edittext_enter_email_txtinp.setHint("Description");
            relative3.setVisibility(View.GONE);
            relative4.setVisibility(View.GONE);
            relative5.setVisibility(View.GONE);
            // The bio request carries only the user id and no record id, so it runs on every open.
            callserviceforfetchdata_desc();
        } else if (title.equalsIgnoreCase("education")) {
            textview1.setText("course name");
            textview2.setText("institute name");
            edittext_enter_email_txtinp.setHint("Institute name");
            edittext_enter_name_txtipl.setHint("Course name");
            edittext_enter_unknown_txtipl.setHint("Start date");
            edittext_enter_enddate_txtipl.setHint("End date");
            relative3.setVisibility(View.GONE);
            textview4.setText("start date");
            textview5.setText("end date");

            // An id of "0" means a new course, so nothing is fetched and the inputs stay empty.
            String id = bundle_old.getString("id");
            if (!id.equalsIgnoreCase("0")) {
                callserviceforfetchdata_education(id);
            }
        } else if (title.equalsIgnoreCase("experience")) {
            textview1.setText("project name");
            textview2.setText("role");
            textview3.setText("description");
            textview4.setText("start date");
            textview5.setText("end date");
            edittext_enter_email_txtinp.setHint("Role");
            edittext_enter_name_txtipl.setHint("Project name");
            edittext_enter_unknown_txtipl.setHint("Start date");
            edittext_enter_enddate_txtipl.setHint("End date");
            edittext_enter_category_txtipl.setHint("Description");
            String id = bundle_old.getString("id");
            if (!id.equalsIgnoreCase("0")) {
                callserviceforfetchdata_exp(id);
            }
        }
    }


    /**
     * Sends {"apicall":"GetBio","user_id":...} with code "one"; if building the JSON throws, the
     * exception is swallowed and nothing is sent.
     */
    public void callserviceforfetchdata_desc() {

        JSONObject auth = new JSONObject();
        try {
            auth.put("apicall", "GetBio");
            auth.put("user_id", appsettings.getString("UserId"));

            update_on_server(auth.toString(), "one");

        } catch (Exception e) {
        }
    }

    /**
     * Sends GetCourse for course_id with code "two"; the reply fills inputs 1, 2, 4 and 5.
     */
    public void callserviceforfetchdata_education(String id) {
        JSONObject auth = new JSONObject();
        try {
            auth.put("apicall", "GetCourse");
            auth.put("course_id", id);
            auth.put("user_id", appsettings.getString("UserId"));
            update_on_server(auth.toString(), "two");

        } catch (Exception e) {
        }
    }

    /**
     * Sends GetExp for exp_id with code "three"; the reply fills all five inputs.
     */
    public void callserviceforfetchdata_exp(String id) {
        JSONObject auth = new JSONObject();
        try {
            auth.put("apicall", "GetExp");
            auth.put("exp_id", id);
            auth.put("user_id", appsettings.getString("UserId"));
            update_on_server(auth.toString(), "three");

        } catch (Exception e) {
        }
    }

    /**
     * The parameter is the lowercase type, not a record id. One request is built from the user id
     * plus that type's fields and is always sent with code "five". For "album" only user_id is
     * sent.
     */
    public void callserviceforfetchdata_save(String id) {
        JSONObject auth = new JSONObject();
        try {
            auth.put("user_id", appsettings.getString("UserId"));

            if (id.equalsIgnoreCase("album")) {

            } else if (id.equalsIgnoreCase("description")) {
                auth.put("apicall", "AddEditBio");
                auth.put("headline", edittext_input_1.getText().toString());
                auth.put("summary", edittext_input_2.getText().toString());
            } else if (id.equalsIgnoreCase("video")) {
                auth.put("apicall", "AddDelVideo");
                auth.put("video_name", edittext_input_1.getText().toString());
                auth.put("video_url", edittext_input_2.getText().toString().trim());
                auth.put("action", "insert");
            } else if (id.equalsIgnoreCase("audio")) {
                auth.put("apicall", "AddDelAudio_new");
                auth.put("audio_name", "");
                // The stored link is the SoundCloud resolve endpoint with the processed link as
                // its url parameter; audio_name is always sent empty.
                auth.put("audio_link", "https://api.soundcloud.com/resolve.json?url=" + Utils.getURl(edittext_input_2.getText().toString().trim()) + "&client_id=YOUR_SOUNDCLOUD_CLIENT_ID");
                auth.put("action", "insert");
            } else if (id.equalsIgnoreCase("education")) {
                auth.put("apicall", "AddEditCourse");
                auth.put("course_name", edittext_input_1.getText().toString());
                auth.put("institute_name", edittext_input_2.getText().toString());
                auth.put("start_date", edittext_input_4.getText().toString());
                auth.put("end_date", edittext_input_5.getText().toString());
                // After initData a new entry has an empty item_id; the "0" check also covers an id
                // that was never mapped.
                if (item_id.equalsIgnoreCase("") || item_id.equalsIgnoreCase("0")) {
                    auth.put("action", "insert");
                } else {
                    auth.put("action", "update");
                    auth.put("course_id", item_id);
                }
            } else if (id.equalsIgnoreCase("experience")) {
                auth.put("apicall", "AddEditExp");
                auth.put("project_name", edittext_input_1.getText().toString());
                auth.put("role", edittext_input_2.getText().toString());
                auth.put("description", edittext_input_3.getText().toString());
                auth.put("start_date", edittext_input_4.getText().toString());
                auth.put("end_date", edittext_input_5.getText().toString());
                if (item_id.equalsIgnoreCase("") || item_id.equalsIgnoreCase("0")) {
                    auth.put("action", "insert");
                } else {
                    auth.put("action", "update");
                    auth.put("exp_id", item_id);
                }
            }
            update_on_server(auth.toString(), "five");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a connection is available, starts a FetchMyDataTask that posts request_value to the API
     * with this activity as callback, and the code comes back in onTaskCompleteWithSuccess.
     * Offline, it shows a dialog carrying an intent to the Wi-Fi settings and sends nothing.
     */
    public void update_on_server(String request_value, String code) {
        if (Utils.checkConnectivity(HeadlineSummaryNew.this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(HeadlineSummaryNew.this, request_value, this, true, code, "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruit-portal.example/recruiterapi/v6");
            }
            // The handler is created on the UI thread, so the timeout check runs there; a task
            // that has already finished is left alone.
            Handler handler = new Handler();
            // cancel the request if it is still running after 30 seconds
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30000);

        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(HeadlineSummaryNew.this, getString(R.string.no_internet), "", intent, R.drawable.cross);
        }
    }

    @Override
    public void onTaskCompleteWithError(String error, String request_code) {

    }

    /**
     * The picker opens on today and caps the choice at today, so a future start date cannot be
     * picked here.
     */
    private void setStartDatePicker() {

        SlideDateTimeListener listener = new SlideDateTimeListener() {

            @Override
            public void onDateTimeSet(Date date) {
                // For example, 5 March 2020 is written as "05/03/2020", the slash form that
                // comparedate converts before comparing.
                SimpleDateFormat start_df = new SimpleDateFormat("dd/MM/yyyy");
                edittext_input_4.setText(start_df.format(date));
                validateDates();
            }

            // Optional cancel listener
            @Override
            public void onDateTimeCancel() {

            }
        };

        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(new Date())
                .setMaxDate(new Date())
                .setIndicatorColor(Color.RED)
                .build()
                .show();

    }

    /**
     * The end date picker opens on today but sets no maximum; the future-date check for an end
     * date is only in Data.
     */
    private void setEndDatePicker() {

        SlideDateTimeListener listener = new SlideDateTimeListener() {

            @Override
            public void onDateTimeSet(Date date) {
                SimpleDateFormat start_df = new SimpleDateFormat("dd/MM/yyyy");
                edittext_input_5.setText(start_df.format(date));
                // The cross-check runs only through validateDates, which skips it until a start
                // date is also set.
                validateDates();
            }

            // Optional cancel listener
            @Override
            public void onDateTimeCancel() {

            }
        };


        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(new Date())
                .setIndicatorColor(Color.RED)
                .build()
                .show();
    }

    /**
     * comparedate runs only when both dates are filled, so picking the first date alone does not
     * show its "please enter" toast.
     */
    private void validateDates() {

        if (edittext_input_4.getText().toString().equalsIgnoreCase("") || edittext_input_5.getText().toString().equalsIgnoreCase("")) {
        } else {
            comparedate(true);
        }
    }

    @Override
    public String Data(String Data, String date) {
        Log.e(Data, date);

        if (Data.equalsIgnoreCase("enddate")) {
            if (!date.equalsIgnoreCase("")) {
                if (!Utils.datecompare_two(parseDate(date))) {
                    Utils.showToastMessage(this, "A future date can not be the end date");
                    return "";
                }
                edittext_input_5.setText(date);
            }
            if (date.equalsIgnoreCase("")) {
                edittext_input_5.setHint("dd/mm/yyyy");
            }

        } else if (Data.equalsIgnoreCase("startdate")) {

            if (!date.equalsIgnoreCase("")) {
                if (!Utils.datecompare_two(parseDate(date))) {
                    Utils.showToastMessage(this, "A future date can not be the start date");
                    return "";
                }
                edittext_input_4.setText(date);
            }

            if (date.equalsIgnoreCase("")) {
                edittext_input_4.setHint("dd/mm/yyyy");
            }

        }
        if (edittext_input_4.getText().toString().equalsIgnoreCase("") || edittext_input_5.getText().toString().equalsIgnoreCase("")) {
        } else {
            comparedate(true);
        }
        return null;
    }

    /**
     * Reads both date inputs and stops with a toast if either is empty. Slashes become hyphens, so
     * "05/03/2020" is passed as "05-03-2020" to Utils.datecompare(start, end). When that returns
     * false, the end date is cleared and a toast is shown; the boolean parameter is not read.
     */
    public void comparedate(boolean isenddate) {
        String end_date1, start_date1;
        boolean flag;
        end_date1 = edittext_input_5.getText().toString();
        start_date1 = edittext_input_4.getText().toString();

        if (start_date1.equalsIgnoreCase("")) {
            Utils.showToastMessage(this, "please enter start date");
            return;
        }
        if (end_date1.equalsIgnoreCase("")) {
            Utils.showToastMessage(this, "please enter end date");
            return;
        }
        if (start_date1.contains("/")) {
            start_date1 = start_date1.replace("/", "-");
        }
        if (end_date1.contains("/")) {
            end_date1 = end_date1.replace("/", "-");
        }

        if (end_date1.length() > 0) {

            flag = Utils.datecompare(start_date1, end_date1);
            if (!flag) {
                edittext_input_5.setText("");
                Utils.showToastMessage(this, "End date can not be greater than the start date");
                return;
            }
        }

    }

    /**
     * Tries dd-MM-yyyy, then yyyyMMdd, then dd/MM/yyyy and returns the first successful parse.
     * SimpleDateFormat.parse may stop before the end of the text, so the order decides which
     * format wins. Null, empty or unparseable input logs a stack trace and returns null instead of
     * throwing.
     */
    public Date parseDate(String date) {
        try {
            if (date != null && !date.isEmpty()) {
                SimpleDateFormat[] formats = {
                        new SimpleDateFormat("dd-MM-yyyy"),
                        new SimpleDateFormat("yyyyMMdd"),
                        new SimpleDateFormat("dd/MM/yyyy")
                };
                for (SimpleDateFormat format : formats) {
                    try {
                        return format.parse(date);
                    } catch (ParseException e) {
                        // try the next format
                    }
                }
            }

            throw new Exception("Unknown date format: '" + date + "'");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stops at the first failing field and shows a single dialog for it. A dialog appears when
     * that value is blank.
     */
    public boolean checkValidationEducation(String course_name, String institute_name, String start_date) {
        boolean ret = true;
        if (!Utils.isNotBlank(course_name)) {
            ret = false;
            Utils.alertwith_image_dialog(this, "please enter course name", "", R.drawable.cross);
        } else if (!Utils.isNotBlank(institute_name)) {
            ret = false;
            Utils.alertwith_image_dialog(this, "please enter institute name", "", R.drawable.cross);
        } else if (!Utils.isNotBlank(start_date)) {
            ret = false;
            Utils.alertwith_image_dialog(this, "please select start date", "", R.drawable.cross);
        }
        return ret;
    }

    /**
     * Same stop-at-the-first-failure pattern as checkValidationEducation, over two fields: at most
     * one dialog is shown, and false is returned after it.
     */
    public boolean checkValidationexperiance(String project_name, String start_date) {
        boolean ret = true;
        if (!Utils.isNotBlank(project_name)) {
            ret = false;
            Utils.alertwith_image_dialog(this, "please enter project name", "", R.drawable.cross);
        } else if (!Utils.isNotBlank(start_date)) {
            ret = false;
            Utils.alertwith_image_dialog(this, "please select start date", "", R.drawable.cross);
        }
        return ret;
    }

}
