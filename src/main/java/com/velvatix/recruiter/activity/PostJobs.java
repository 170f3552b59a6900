/*
 * Runs the recruiter's job-posting screen. It binds a long form, reacts to user input and talks to
 * one JSON API through FetchMyDataTask, and it handles replies in onTaskCompleteWithSuccess, which
 * branches on the tag each request was sent with. onCreate binds views and listeners before asking
 * the server for posting permission; that reply may reveal the paid-job option, send the user to
 * payment or sign-in, or show an ad popup. Picking a category loads talent preferences and an
 * other-category list, and typing in the location, city and tag fields fires searches whose
 * replies replace the suggestion adapters. Listeners write into shared String fields, and submit
 * validates before postJobsPreferences gathers those fields and view texts into one PostJob
 * request.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.AutoSuggestAdapter;
import com.velvatix.recruiter.adapter.GenricAdapter;
import com.velvatix.recruiter.adapter.OtherCatagoryListViewAdapter;
import com.velvatix.recruiter.adapter.Talent_Preferance_Adapter;
import com.velvatix.recruiter.interfaces.Displayable;
import com.velvatix.recruiter.model.Attribute;
import com.velvatix.recruiter.model.AttributeItem;
import com.velvatix.recruiter.model.CategoryListOtherModel;
import com.velvatix.recruiter.model.Location;
import com.velvatix.recruiter.multiautocompleted.FilteredArrayAdapter;
import com.velvatix.recruiter.multiautocompleted.TagList;
import com.velvatix.recruiter.multiautocompleted.TalentLocation;
import com.velvatix.recruiter.multiautocompleted.TokenCompleteTextView;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostJobs extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String> {
    LinearLayout job_detail_and_pref_layout, list_layout1, listshow_layout1;
    LinearLayout submit_btn_layout, menu_lin_layout, jobdatails_layout, talentpreference_layout;
    /**
     * The first CATEGORYLIST reply fills this list and later taps reuse it. The category click
     * fetches only while the list is empty, and the reply appends rather than replaces.
     */
    ArrayList<CategoryListOtherModel> catlistArray;
    /**
     * Holds a copy of catlistArray without the chosen category. setValueArray rebuilds it on each
     * pick and shows it in othercat_listview.
     */
    ArrayList<CategoryListOtherModel> othercatlistArray;
    /**
     * cat_idp is the chosen category id, sent as cat_id. The two location ids are set only by
     * picking a suggestion and are cleared by any other edit of their fields. At submit,
     * basedin_location_id becomes "0" when its field is blank.
     */
    String cat_idp = "", job_location_id = "", basedin_location_id = "";
    // The location texts that job_location_id and basedin_location_id belong to.
    String job_location_name = "", basedin_location_name = "";
    public static boolean retunvalue = false;
    /**
     * Each request carries one of these tags, and onTaskCompleteWithSuccess compares them,
     * ignoring case, to choose the branch that parses the reply. The city-token and tag searches
     * use the literal tags "six" and "seven" instead.
     */
    private static final String CATEGORYLIST = "CATEGORYLIST";
    private static final String SEARCHAUTO = "SEARCHAUTO";
    private static final String SEARCHAUTOBASED = "SEARCHAUTOBASED";
    private static final String TALENTPREFERENCELIST = "TALENTPREFERENCELIST";
    private static final String SUBMITJOBS = "SUBMITJOBS";
    private static final String JOBPERMISSION = "JOBPERMISSION";
    LinearLayout progressbar_layout, select_city_layout, date_specific_layout, markjobpaid_layout;
    ContactsCompletionView searchView;
    ContactsCompletionViewTags tagsView;
    LinearLayout searchcity_layouts, tags_progressbar_layout;
    CheckBox datespecific_chkbox;
    AppSettings appsetings;
    ProgressBar progressbar_serchview, progressbar_basedin, progressbar_joblocation, tags_progressbar_serchview;
    ListView othercat_listview;
    RadioButton anywhere_checkbox, selectcity_checkbox;
    RadioButton full_time_radio_btn, part_time_radio_btn, perday_rd_btn, perweek_rd_btn, permonth_rd_btn, onetime_rd_btn, yesjobpaid_rd_btn, nojobpaid_rd_btn, audition_yes_radiobtn, audition_no_radiobtn;
    /**
     * The radio and checkbox listeners write these values, which are sent as they stand.
     * duration_type and budget_type stay "" until a matching button is tapped. Only getGenderVal
     * builds gender_type, at submit time.
     */
    String duration_type = "", budget_type = "", gender_type = "", is_paid = "no";
    EditText budget_from_txt, budget_to_txt, no_vacancies_edt, job_title_edt, job_dec_edt, audition_edt;
    TextView select_cat_txt, agerange_from_txt, job_type_txt, agerange_to_txt, from_date_txt, to_date_txt, job_vilidity_edt;
    /**
     * from_date and to_date mirror the duration pickers and feed comparedate, but the request
     * reads the TextViews instead. The validity picker sets jobValidDate.
     */
    String from_date = "", to_date = "", jobValidDate = "";
    AutoCompleteTextView basedin_autocomtxtvw, job_location_autocomp;
    /**
     * Both location fields start out sharing this adapter. Each search reply builds a new
     * AutoSuggestAdapter and attaches it only to the field that asked, so the two fields can end
     * up with different adapters.
     */
    private ArrayAdapter<Location> adapterautotext;
    private Location selectedLocation;
    ImageView help_img;
    OtherCatagoryListViewAdapter otheradapter;
    /**
     * Every successful TALENTPREFERENCELIST reply replaces this list, and postJobsPreferences
     * reads it. It stays null until a category's preferences have loaded.
     */
    ArrayList<Attribute> attributes;
    Talent_Preferance_Adapter Talent_preferance_adapter;
    CheckBox male_chk_box, female_chk_box, other_chk_box;
    String male = "", female = "", other = "";
    GridView talent_PreferenceGrid;
    /**
     * The searchView token listener keeps this set equal to the city tokens on screen. HashSet
     * iteration decides the order of the ids that are sent.
     */
    Set<TalentLocation> array_location = new HashSet<TalentLocation>();
    String available_in = "";
    String tags_job = "";
    List<TalentLocation> locationss;
    List<TagList> taglists;
    ArrayAdapter<TalentLocation> adapter;
    ArrayAdapter<TagList> adapterTags;
    String other_cat_ids = "";
    String isAudition = "no";
    /**
     * The tagsView token listener keeps this set in step with the visible tags, and getTagsValue
     * reads it at submit.
     */
    Set<TagList> array_taglists = new HashSet<TagList>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.post_jobs_layout);
        // getids binds every view it uses and attaches most listeners, calling getClickevent at
        // its end. setListner then needs those bound views, so it must run afterwards.
        getids();
        getSlidingMenu();
        getid();
        setListner();
        // Runs last, after getids has created appsetings, because the request reads the stored
        // UserId. Its reply may take the user away from this screen.
        callserviceforJobPostPermission();
    }

    /**
     * Sends taps on the picker fields, the menu button and the submit button to the shared mclick
     * handler, and lets the date-specific checkbox show or hide the duration dates.
     */
    private void setListner() {
        select_cat_txt.setOnClickListener(mclick);
        agerange_from_txt.setOnClickListener(mclick);
        job_type_txt.setOnClickListener(mclick);
        agerange_to_txt.setOnClickListener(mclick);
        from_date_txt.setOnClickListener(mclick);
        to_date_txt.setOnClickListener(mclick);
        menu_lin_layout.setOnClickListener(mclick);
        submit_btn_layout.setOnClickListener(mclick);
        job_vilidity_edt.setOnClickListener(mclick);
        datespecific_chkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    date_specific_layout.setVisibility(LinearLayout.VISIBLE);
                } else {
                    // Unchecking clears both the TextViews and the stored dates. This matters
                    // because postJobsPreferences sends the TextView contents as duration_from and
                    // duration_to, so hidden dates would otherwise still be posted.
                    date_specific_layout.setVisibility(LinearLayout.GONE);
                    from_date_txt.setText("");
                    to_date_txt.setText("");
                    from_date = "";
                    to_date = "";
                }
            }
        });
    }

    /**
     * Binds the views, hides the progress bars and optional panels, and attaches the field
     * listeners. The location adapter and AppSettings are created first because the listeners and
     * requests set up later use them.
     */
    private void getids() {
        activity = PostJobs.this;
        catlistArray = new ArrayList<CategoryListOtherModel>();
        adapterautotext = new ArrayAdapter<Location>(PostJobs.this, R.layout.autocomplete_text);
        adapterautotext.setNotifyOnChange(true);
        appsetings = new AppSettings(this);

        othercat_listview = (ListView) findViewById(R.id.othercat_listview);

        help_img = (ImageView) findViewById(R.id.help_img);
        findViewById(R.id.help_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Shows the help popup for each entry in Constant.helpMessArray whose id matches.
                // An empty list or no match shows nothing, and several matches open several popups
                // in turn.
                if (Constant.helpMessArray.size() > 0) {
                    for (int i = 0; i < Constant.helpMessArray.size(); i++) {
                        if (Constant.helpMessArray.get(i).getId().equalsIgnoreCase("39")) {
                            String ShortAnswer = Constant.helpMessArray.get(i).getShort_answer();
                            String virtual_url = Constant.helpMessArray.get(i).getCode_url();
                            Utils.showPopupHelp(PostJobs.this, help_img, ShortAnswer, "", virtual_url);
                        }
                    }
                }
            }
        });
        progressbar_basedin = (ProgressBar) findViewById(R.id.progressbar_basedin);
        progressbar_joblocation = (ProgressBar) findViewById(R.id.progressbar_joblocation);
        progressbar_basedin.setVisibility(View.GONE);
        progressbar_joblocation.setVisibility(View.GONE);

        talent_PreferenceGrid = (GridView) findViewById(R.id.grid_talent_preference);
        menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        jobdatails_layout = (LinearLayout) findViewById(R.id.jobdatails_layout);
        talentpreference_layout = (LinearLayout) findViewById(R.id.talentpreference_layout);
        date_specific_layout = (LinearLayout) findViewById(R.id.date_specific_layout);
        job_detail_and_pref_layout = (LinearLayout) findViewById(R.id.job_detail_and_pref_layout);
        listshow_layout1 = (LinearLayout) findViewById(R.id.listshow_layout1);
        list_layout1 = (LinearLayout) findViewById(R.id.list_layout1);
        markjobpaid_layout = (LinearLayout) findViewById(R.id.markjobpaid_layout);
        nojobpaid_rd_btn = (RadioButton) findViewById(R.id.nojobpaid_rd_btn);
        yesjobpaid_rd_btn = (RadioButton) findViewById(R.id.yesjobpaid_rd_btn);
        audition_edt = (EditText) findViewById(R.id.audition_edt);

        audition_yes_radiobtn = (RadioButton) findViewById(R.id.audition_yes_radiobtn);
        audition_no_radiobtn = (RadioButton) findViewById(R.id.audition_no_radiobtn);
        submit_btn_layout = (LinearLayout) findViewById(R.id.submit_btn_layout);

        select_cat_txt = (TextView) findViewById(R.id.select_cat_txt);
        from_date_txt = (TextView) findViewById(R.id.from_date_txt);
        to_date_txt = (TextView) findViewById(R.id.to_date_txt);
        agerange_from_txt = (TextView) findViewById(R.id.agerange_from_txt);
        job_type_txt = (TextView) findViewById(R.id.job_type_txt);
        agerange_to_txt = (TextView) findViewById(R.id.agerange_to_txt);
        job_vilidity_edt = (TextView) findViewById(R.id.job_vilidity_edt);
        job_title_edt = (EditText) findViewById(R.id.job_title_edt);
        job_dec_edt = (EditText) findViewById(R.id.job_dec_edt);
        no_vacancies_edt = (EditText) findViewById(R.id.no_vacancies_edt);

        budget_from_txt = (EditText) findViewById(R.id.budget_from_txt);
        budget_to_txt = (EditText) findViewById(R.id.budget_to_txt);

        job_location_autocomp = (AutoCompleteTextView) findViewById(R.id.job_location_autocomp);
        // AutoCompleteTextView treats a threshold below 1 as 1, so the dropdown may filter from
        // the first character. The server searches in the watchers below wait for three
        // characters.
        job_location_autocomp.setThreshold(0);
        job_location_autocomp.setAdapter(adapterautotext);

        basedin_autocomtxtvw = (AutoCompleteTextView) findViewById(R.id.basedin_autocomtxtvw);
        basedin_autocomtxtvw.setThreshold(0);
        basedin_autocomtxtvw.setAdapter(adapterautotext);

        full_time_radio_btn = (RadioButton) findViewById(R.id.full_time_radio_btn);
        part_time_radio_btn = (RadioButton) findViewById(R.id.part_time_radio_btn);

        perday_rd_btn = (RadioButton) findViewById(R.id.perday_rd_btn);
        perweek_rd_btn = (RadioButton) findViewById(R.id.perweek_rd_btn);
        permonth_rd_btn = (RadioButton) findViewById(R.id.permonth_rd_btn);
        onetime_rd_btn = (RadioButton) findViewById(R.id.onetime_rd_btn);
        datespecific_chkbox = (CheckBox) findViewById(R.id.datespecific_chkbox);

        male_chk_box = (CheckBox) findViewById(R.id.male_chk_box);
        female_chk_box = (CheckBox) findViewById(R.id.female_chk_box);
        other_chk_box = (CheckBox) findViewById(R.id.other_chk_box);
        select_city_layout = (LinearLayout) findViewById(R.id.select_city_layout);
        // The city picker stays hidden until a TALENTPREFERENCELIST reply carries flagav "1".
        // searchcity_layouts stays hidden until Select city is checked.
        select_city_layout.setVisibility(View.GONE);
        searchcity_layouts = (LinearLayout) findViewById(R.id.searchcity_layouts);
        searchcity_layouts.setVisibility(View.GONE);
        progressbar_layout = (LinearLayout) findViewById(R.id.progressbar_layout);
        progressbar_layout.setVisibility(View.GONE);
        anywhere_checkbox = (RadioButton) findViewById(R.id.anywhere_checkbox);
        selectcity_checkbox = (RadioButton) findViewById(R.id.selectcity_checkbox);

        searchView = (ContactsCompletionView) findViewById(R.id.searchView);
        searchView.setVisibility(View.GONE);
        progressbar_serchview = (ProgressBar) findViewById(R.id.progressbar_serchview);
        tagsView = (ContactsCompletionViewTags) findViewById(R.id.tagsView);
        tags_progressbar_serchview = (ProgressBar) findViewById(R.id.tags_progressbar_serchview);
        tags_progressbar_layout = (LinearLayout) findViewById(R.id.tags_progressbar_layout);

        getClickevent();

        // let the description field scroll inside the scrolling parent once it has some text
        job_dec_edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.job_dec_edt) {
                    // Once the text has more than 10 trimmed characters, the parent stops
                    // intercepting the gesture, and ACTION_UP hands it back. Returning false keeps
                    // the EditText's own touch handling. With shorter text the parent scrolls as
                    // usual.
                    if (job_dec_edt.getText().toString().trim().length() > 10) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        othercat_listview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The parent is blocked from ACTION_DOWN to ACTION_UP, and the list handles every
                // event itself and returns true. This lets the nested list scroll inside its
                // scrolling parent.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                v.onTouchEvent(event);
                return true;
            }
        });

        /******************select job payment*****************************************/
        nojobpaid_rd_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // is_paid starts as "no". Each button writes its value only when it becomes
                // checked, so whichever was checked last wins.
                if (isChecked) {
                    is_paid = "no";
                }
            }
        });

        yesjobpaid_rd_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_paid = "yes";
                }
            }
        });
        /********************Get Job Location******************************************************/
        job_location_autocomp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Returns early when the text equals the last chosen suggestion or a completion is
                // in progress, so that the setText in onItemClick neither clears the id nor starts
                // a new search. This is why job_location_name is set before setText below.
                if (s.toString().equals(job_location_name) || job_location_autocomp.isPerformingCompletion()) {
                    return;
                }
                // Any other edit drops the chosen id, so submit fails checkValiade until a
                // suggestion is picked again.
                job_location_id = "";
                // Searches only from three characters. The before/count checks pass single
                // keystrokes and deletions. Typing one character (before 0, count 1) or deleting
                // one (before 1, count 0) searches. Pasting five characters into empty text
                // (before 0, count 5) or a same-length replacement (before 1, count 1) does not.
                if (s.toString().length() > 2) {
                    if (before >= 1 || count <= 1) {
                        if (before != count) {
                            progressbar_joblocation.setVisibility(View.VISIBLE);
                            Log.d("onTextChanged", "onTextChanged");
                            adapterautotext.clear();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("apicall", "SearchAuto");
                                jsonObject.put("tag", job_location_autocomp.getText().toString());
                                update_on_server_without_progress(jsonObject.toString(), SEARCHAUTO);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        job_location_autocomp.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // Every SEARCHAUTO and SEARCHAUTOBASED response replaces adapterautotext with a
                // new AutoSuggestAdapter on the field that asked. Each location field reads the
                // adapter attached to itself here, so the position matches the list it shows.
                selectedLocation = ((AutoSuggestAdapter) job_location_autocomp.getAdapter()).getLocation(position);
                // The name is stored before setText, so the watcher sees an equal string and
                // returns without clearing job_location_id.
                job_location_name = selectedLocation.locationName;
                job_location_autocomp.setText(selectedLocation.locationName);
                job_location_id = selectedLocation.locationId;
                job_location_autocomp.clearFocus();
            }
        });
        /********************Get Based IN Location******************************************************/
        basedin_autocomtxtvw.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Follows the same rules as the job-location watcher: the same early return,
                // three-character minimum and keystroke checks. Its replies are tagged
                // SEARCHAUTOBASED, so they land on this field's adapter.
                if (s.toString().equals(basedin_location_name) || basedin_autocomtxtvw.isPerformingCompletion()) {
                    return;
                }
                basedin_location_id = "";
                if (s.toString().length() > 2) {
                    if (before >= 1 || count <= 1) {
                        if (before != count) {
                            progressbar_basedin.setVisibility(View.VISIBLE);
                            Log.d("onTextChanged", "onTextChanged");
                            adapterautotext.clear();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("apicall", "SearchAuto");
                                jsonObject.put("tag", basedin_autocomtxtvw.getText().toString());
                                update_on_server_without_progress(jsonObject.toString(), SEARCHAUTOBASED);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        basedin_autocomtxtvw.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                selectedLocation = ((AutoSuggestAdapter) basedin_autocomtxtvw.getAdapter()).getLocation(position);
                // The name is set before setText for the same reason as in the job-location
                // handler, so the id just stored survives the text change.
                basedin_location_name = selectedLocation.locationName;
                basedin_autocomtxtvw.setText(selectedLocation.locationName);
                basedin_location_id = selectedLocation.locationId;
                basedin_autocomtxtvw.clearFocus();
            }
        });

        // Click listeners, not check listeners, write these values, so they change only when the
        // user taps a button. A button checked any other way leaves the field at its earlier
        // value, which is "" by default.
        full_time_radio_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                duration_type = "full_time";
            }
        });
        part_time_radio_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                duration_type = "part_time";
            }
        });
        perday_rd_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                budget_type = "per_day";
            }
        });
        perweek_rd_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                budget_type = "per_week";
            }
        });
        permonth_rd_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                budget_type = "per_month";
            }
        });
        onetime_rd_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                budget_type = "one_time";
            }
        });
        audition_no_radiobtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no hides and empties the script, so a script typed earlier is not sent
                // together with is_for_audition "no".
                audition_edt.setVisibility(View.GONE);
                audition_edt.setText("");
                isAudition = "no";
            }
        });
        audition_yes_radiobtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The script field only becomes visible here. Submit refuses yes while the script
                // is blank.
                audition_edt.setVisibility(View.VISIBLE);
                isAudition = "yes";
            }
        });
        /**********************************Gender*******************************************/
        male_chk_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each box sets its own field to its label or to "", and getGenderVal joins the
                // non-empty ones at submit.
                if (isChecked) {
                    male = "male";
                } else {
                    male = "";
                }
            }
        });

        female_chk_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    female = "female";
                } else {
                    female = "";
                }
            }
        });

        other_chk_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    other = "other";
                } else {
                    other = "";
                }
            }
        });
    }

    private OnClickListener mclick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit_btn_layout:

                    // An empty based-in field is sent as "0". Text typed but never picked from the
                    // suggestions leaves basedin_location_id empty.
                    if (basedin_autocomtxtvw.getText().toString().trim().equalsIgnoreCase("")) {
                        basedin_location_id = "0";
                    }
                    // compareage runs first, and && skips checkValiade when it fails, so a bad age
                    // range stops the submit before any field alert appears.
                    if (compareage(agerange_from_txt.getText().toString(), agerange_to_txt.getText().toString()) && checkValiade(select_cat_txt.getText().toString().trim(), job_title_edt.getText().toString().trim(), job_location_id)) {
                        // With audition yes, the script must not be blank: a blank script only
                        // shows an alert, and a filled one posts. With audition no, posting goes
                        // ahead, and the no button has already emptied the script.
                        if (isAudition.equalsIgnoreCase("yes") && !audition_edt.getText().toString().trim().isEmpty()) {
                            postJobsPreferences(SUBMITJOBS);
                        } else if (isAudition.equalsIgnoreCase("yes") && audition_edt.getText().toString().trim().isEmpty()) {
                            Utils.alertwith_image_dialog(PostJobs.this, "please enter script for audition", "", R.drawable.cross);
                        } else {
                            postJobsPreferences(SUBMITJOBS);
                        }
                    }

                    break;

                case R.id.job_vilidity_edt:
                    // The validity date has its own picker. The chosen date is stored in
                    // jobValidDate and leaves the duration dates untouched.
                    setJobValidityDatePicker(job_vilidity_edt);
                    break;
                case R.id.select_cat_txt:
                    // Without a connection, an alert offers the Wi-Fi settings screen. Otherwise
                    // the first tap fetches CATEGORYLIST, whose reply opens the popup, and later
                    // taps reuse catlistArray.
                    if (Utils.checkConnectivity(PostJobs.this)) {
                        if (catlistArray.isEmpty()) {
                            callserviceforfetchdatarepresent("CategoryList", CATEGORYLIST);
                        } else {
                            showPopupCategory(PostJobs.this, select_cat_txt, catlistArray, "catlistPostJobs");
                        }
                    } else {
                        Intent inr = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        Utils.alertwith_image_dialog_with_intent(PostJobs.this, getString(R.string.no_internet), "", inr, R.drawable.cross);
                    }
                    break;

                case R.id.agerange_from_txt:
                    // The age choices come from fixed arrays in Constant. compareage later strips
                    // any "+" from the picked values before comparing them.
                    Utils.showPopup(PostJobs.this, agerange_from_txt, Constant.ageRange);
                    break;
                case R.id.agerange_to_txt:
                    Utils.showPopup(PostJobs.this, agerange_to_txt, Constant.ageRange2);
                    break;
                case R.id.job_type_txt:
                    Utils.showPopup(PostJobs.this, job_type_txt, Constant.job_Type_array);
                    break;

                case R.id.from_date_txt:
                    setStartDatePicker(from_date_txt);
                    break;

                case R.id.to_date_txt:
                    setEndDatePicker(to_date_txt);
                    break;
                case R.id.menu_lin_layout:
                    // Toggling the menu also hides the soft keyboard when some view holds focus.
                    slidingMenu.toggle();
                    View focusview = activity.getCurrentFocus();
                    if (focusview != null) {
                        InputMethodManager mgrt = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        mgrt.hideSoftInputFromWindow(focusview.getWindowToken(), 0);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Like the start-date picker, the date is limited to today through one year ahead. It is
     * written into jobValidDate.
     */
    private void setJobValidityDatePicker(final TextView srtTxt) {
        SlideDateTimeListener listener = new SlideDateTimeListener() {

            @Override
            public void onDateTimeSet(Date date) {
                String choosetime = new SimpleDateFormat("dd/MM/yyyy").format(date);
                if (choosetime.equalsIgnoreCase("")) {
                    jobValidDate = "";
                } else {
                    srtTxt.setText(choosetime);
                    jobValidDate = choosetime;
                }
            }

            @Override
            public void onDateTimeCancel() {
            }
        };
        new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener).setInitialDate(new Date()).setMinDate(new Date()).setMaxDate(getDateOneyearahead()).setIndicatorColor(Color.RED).build().show();
    }

    /**
     * Limits the start date to today through one year ahead. The date is written as dd/MM/yyyy
     * into the TextView and from_date, and then checked against to_date.
     */
    private void setStartDatePicker(final TextView srtTxt) {
        SlideDateTimeListener listener = new SlideDateTimeListener() {

            @Override
            public void onDateTimeSet(Date date) {
                String choosetime = new SimpleDateFormat("dd/MM/yyyy").format(date);
                if (choosetime.equalsIgnoreCase("")) {
                    from_date = "";
                } else {
                    srtTxt.setText(choosetime);
                    from_date = choosetime;
                }
                // comparedate returns at once while either date is blank, so picking the start
                // date first never triggers its toast.
                comparedate(true, from_date, to_date, srtTxt);
            }

            @Override
            public void onDateTimeCancel() {
            }
        };
        new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener).setInitialDate(new Date()).setMinDate(new Date()).setMaxDate(getDateOneyearahead()).setIndicatorColor(Color.RED).build().show();

    }

    /**
     * Returns true when either date is blank, or when Utils.datecompare accepts the two dates
     * after their slashes become dashes (dd/MM/yyyy becomes dd-MM-yyyy). Otherwise it empties the
     * TextView passed in, shows a toast and returns false.
     */
    public boolean comparedate(boolean flag, String start, String end, TextView endtxt) {

        if (start.equalsIgnoreCase("")) {
            return true;
        }
        if (end.equalsIgnoreCase("")) {
            return true;
        }

        if (start.contains("/")) {
            start = start.replace("/", "-");
        }
        if (end.contains("/")) {
            end = end.replace("/", "-");
        }

        if (Utils.datecompare(start, end)) {
            return true;
        }
        endtxt.setText("");
        Utils.toashngts(PostJobs.this, "End date can not be greater than the start date");
        return false;
    }

    /**
     * Unlike the start picker, only a minimum of today is set, so the end date has no one-year
     * cap. When the comparison fails, comparedate empties the end TextView.
     */
    private void setEndDatePicker(final TextView endTxt) {

        SlideDateTimeListener listener = new SlideDateTimeListener() {

            @Override
            public void onDateTimeSet(Date date) {
                String choosetime = new SimpleDateFormat("dd/MM/yyyy").format(date);
                if (choosetime.equalsIgnoreCase("")) {
                    to_date = "";
                } else {
                    endTxt.setText(choosetime);
                    to_date = choosetime;
                }
                comparedate(true, from_date, to_date, endTxt);

            }

            @Override
            public void onDateTimeCancel() {
            }
        };
        new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener).setInitialDate(new Date()).setMinDate(new Date()).setIndicatorColor(Color.RED).build().show();

    }

    /**
     * Sends a request holding only the apicall name through the update_on_server variant. The
     * category list is fetched this way.
     */
    public void callserviceforfetchdatarepresent(String what_api, String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", what_api);
            update_on_server(jsonObject.toString(), tag);

        } catch (Exception e) {

        }
    }

    /**
     * Reads cat_idp, so the category popup sets it before calling this.
     */
    public void callserviceforfetchdataTalentPrefences(String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "TalentPreferenceList");
            jsonObject.put("cat_id", cat_idp);
            update_on_server(jsonObject.toString(), tag);

        } catch (Exception e) {

        }
    }

    /**
     * Identifies the user and the device: the stored UserId, the GCM registration id and the app
     * version, plus fixed device and OS fields. Any exception while building the request is
     * swallowed, and then no request is sent.
     */
    public void callserviceforJobPostPermission() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "JobPostPermission");
            jsonObject.put("user_id", appsetings.getString("UserId"));
            GCMManager gcmManager = new GCMManager(getApplicationContext());
            String regId = gcmManager.getRegistrationId();
            jsonObject.put("device_id", regId);
            jsonObject.put("device_type", "android");
            jsonObject.put("os_type", "2");
            jsonObject.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(jsonObject.toString(), JOBPERMISSION);

        } catch (Exception e) {

        }
    }

    /**
     * Starts a FetchMyDataTask against the API, passing this activity as the callback and true as
     * the fourth argument. The tag travels with the task so the reply can be routed. Without
     * connectivity no request is made, and an alert offers the Wi-Fi settings.
     */
    public void update_on_server(String jsonobject, String tag) {
        if (Utils.checkConnectivity(PostJobs.this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(PostJobs.this, jsonobject, PostJobs.this, true, tag, "Please wait...");

            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute(new String[]{"https://api.jobsite.example/recruiterapi/v6"});
            }
            // cancel the request if it is still running after 30 seconds
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // A Handler created without arguments posts to the calling thread's looper, so
                    // this check runs there. A task that has already finished is left alone.
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }

            }, 30000);
        } else {

            Intent inr = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(PostJobs.this, getString(R.string.no_internet), "", inr, R.drawable.cross);
        }
    }

    /**
     * Routes each reply by its tag. A null or empty result hides the location and city-search
     * progress indicators and shows a generic toast. Any exception while parsing, such as a
     * missing key read with getString, hides progressbar_layout and shows the same toast.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {
        if (result == null || result.equalsIgnoreCase("")) {
            if (progressbar_basedin.getVisibility() == View.VISIBLE) {
                progressbar_basedin.setVisibility(View.GONE);
            }
            if (progressbar_joblocation.getVisibility() == View.VISIBLE) {
                progressbar_joblocation.setVisibility(View.GONE);
            }

            if (progressbar_layout.getVisibility() == View.VISIBLE) {
                progressbar_layout.setVisibility(View.GONE);
            }

            Toast.makeText(PostJobs.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(result);
                if (tag.equalsIgnoreCase(CATEGORYLIST)) {

                    // Error arrives as a string and is compared with "false". getString throws
                    // when the key is missing, and the outer catch turns that into the generic
                    // toast.
                    String error = json.getString("Error");
                    String message = json.optString("Message");

                    if (error.equalsIgnoreCase("false")) {
                        JSONArray jsonArray = json.getJSONArray("CategoryList");

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobject = jsonArray.getJSONObject(i);
                                // Appends rather than replaces, which works because the click
                                // handler fetches only while the list is empty. Category names are
                                // capitalized with Utils.getCapitalize before display.
                                catlistArray.add(new CategoryListOtherModel(jobject.getString("cat_id"), Utils.getCapitalize(jobject.getString("cat_name")), jobject.getString("category_image"), jobject.getString("no_of_users"), false));
                            }
                            // Only a non-empty list opens the popup. An empty list leaves the
                            // category text unchanged and shows nothing.
                            showPopupCategory(PostJobs.this, select_cat_txt, catlistArray, "catlistPostJobs");

                        }

                    } else {
                        Utils.alertwith_image_dialog_with_finish_image_gone(this, message, "", R.drawable.cross);
                    }

                } else if (tag.equalsIgnoreCase(SEARCHAUTO)) {
                    if (progressbar_joblocation.getVisibility() == View.VISIBLE) {
                        progressbar_joblocation.setVisibility(View.GONE);
                    }
                    ArrayList<Location> locationArray = new ArrayList<Location>();
                    // The inner catch keeps whatever parsed before a failure. With three entries
                    // where the second lacks "location", only the first is shown. A missing
                    // SearchAuto array yields an empty adapter.
                    try {
                        JSONArray jsonArrsy = json.getJSONArray("SearchAuto");
                        int jsonlen = jsonArrsy.length();
                        for (int i = 0; i < jsonlen; i++) {
                            JSONObject childJSONObject = jsonArrsy.getJSONObject(i);
                            Location location = new Location();
                            location.locationId = childJSONObject.getString("id");
                            location.locationName = childJSONObject.getString("location");

                            locationArray.add(location);
                        }
                    } catch (Exception e) {

                    }

                    // The parsed locations become the suggestion list under the job-location
                    // field. getCount is only logged.
                    adapterautotext = new AutoSuggestAdapter(getBaseContext(), R.layout.autocomplete_text, locationArray);
                    adapterautotext.setNotifyOnChange(true);
                    job_location_autocomp.setAdapter(adapterautotext);
                    adapterautotext.notifyDataSetChanged();
                    Log.d("YourApp", "onPostExecute : autoCompleteAdapter" + adapterautotext.getCount());
                } else if (tag.equalsIgnoreCase(SEARCHAUTOBASED)) {
                    if (progressbar_basedin.getVisibility() == View.VISIBLE) {
                        progressbar_basedin.setVisibility(View.GONE);
                    }
                    ArrayList<Location> locationArray = new ArrayList<Location>();
                    try {
                        JSONArray jsonArrsy = json.getJSONArray("SearchAuto");
                        int jsonlen = jsonArrsy.length();
                        for (int i = 0; i < jsonlen; i++) {
                            JSONObject childJSONObject = jsonArrsy.getJSONObject(i);
                            Location location = new Location();
                            location.locationId = childJSONObject.getString("id");
                            location.locationName = childJSONObject.getString("location");

                            locationArray.add(location);
                        }
                    } catch (Exception e) {

                    }
                    // Works like the SEARCHAUTO branch, but the new adapter is attached to
                    // basedin_autocomtxtvw only.
                    adapterautotext = new AutoSuggestAdapter(getBaseContext(), R.layout.autocomplete_text, locationArray);
                    adapterautotext.setNotifyOnChange(true);
                    basedin_autocomtxtvw.setAdapter(adapterautotext);
                    adapterautotext.notifyDataSetChanged();
                    Log.d("YourApp", "onPostExecute : autoCompleteAdapter" + adapterautotext.getCount());
                } else if (tag.equalsIgnoreCase(TALENTPREFERENCELIST)) {

                    String error = json.getString("Error");
                    String message = json.optString("Message");
                    String flagatav = json.optString("flagav");

                    // flagav is read before the error check, so the city picker's visibility
                    // follows every reply, failed ones included.
                    if (flagatav.equalsIgnoreCase("1")) {
                        select_city_layout.setVisibility(View.VISIBLE);
                    } else {
                        select_city_layout.setVisibility(View.GONE);
                    }

                    if (error.equalsIgnoreCase("false")) {

                        job_detail_and_pref_layout.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = json.getJSONArray("TalentPreferenceList");
                        // A new list replaces the old one, so preferences of a previously chosen
                        // category are not sent. The grid gets a new adapter only when the list is
                        // not empty.
                        attributes = new ArrayList<Attribute>();
                        if (jsonArray.length() > 0) {
                            listshow_layout1.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                Attribute attribute = new Attribute();
                                JSONObject jobject = jsonArray.getJSONObject(i);
                                attribute.parent_id = jobject.getString("parent_id");
                                attribute.att_name = jobject.getString("att_name");
                                attribute.display_type = jobject.getString("display_type");
                                attribute.rawData = new ArrayList<AttributeItem>();
                                JSONArray item_array = jobject.getJSONArray("item");
                                if (item_array.length() > 0) {
                                    for (int j = 0; j < item_array.length(); j++) {
                                        JSONObject child_array = item_array.getJSONObject(j);
                                        AttributeItem item = new AttributeItem();
                                        item.att_id = child_array.getString("att_id");
                                        // Item names are capitalized for display, and att_id is
                                        // kept exactly as sent.
                                        item.att_Name = Utils.getCapitalize(child_array.getString("att_name"));
                                        attribute.rawData.add(item);
                                    }
                                }

                                attributes.add(attribute);
                            }
                            Talent_preferance_adapter = new Talent_Preferance_Adapter(this, attributes);
                            talent_PreferenceGrid.setAdapter(Talent_preferance_adapter);
                        }

                    } else {
                        Utils.alertwith_image_dialog_with_finish_image_gone(this, message, "", R.drawable.cross);
                    }

                } else if (tag.equalsIgnoreCase(SUBMITJOBS)) {
                    String error = json.getString("Error");
                    String message = json.optString("Message");
                    String share_job_url = json.optString("share_job_url");
                    // The share URL is stored before the error check, so a failed post still
                    // overwrites it. optString gives "" when the key is absent.
                    appsetings.saveString("SHAREJOBURL", share_job_url);
                    if (error.equalsIgnoreCase("false")) {

                        // On success, the dialog carries an intent for SharePostJobs. On failure,
                        // the form stays on screen for another attempt.
                        Intent inr = new Intent(this, SharePostJobs.class);
                        Utils.alertwith_image_dialog_with_intent_with_finish_with_intent(this, message, "", inr, R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog_context(this, message, "", R.drawable.cross);
                    }
                } else if (tag.equalsIgnoreCase("six")) {
                    if (progressbar_layout.getVisibility() == View.VISIBLE) {
                        progressbar_layout.setVisibility(View.GONE);
                    }
                    // Rebuilt for each reply from the SearchAuto entries. An empty result keeps
                    // the previous adapter on searchView.
                    locationss = new ArrayList<TalentLocation>();
                    try {
                        JSONArray jsonArrsy = json.getJSONArray("SearchAuto");
                        int jsonlen = jsonArrsy.length();
                        for (int i = 0; i < jsonlen; i++) {
                            JSONObject childJSONObject = jsonArrsy.getJSONObject(i);
                            String name = childJSONObject.getString("location");
                            String id = childJSONObject.getString("id");
                            locationss.add(new TalentLocation(name, id));
                        }
                    } catch (Exception e) {

                    }
                    if (locationss.size() > 0) {
                        adapter = new FilteredArrayAdapter<TalentLocation>(this, R.layout.person_layout, locationss) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                if (convertView == null) {
                                    LayoutInflater l = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                    convertView = l.inflate(R.layout.person_layout, parent, false);
                                }

                                TalentLocation p = getItem(position);
                                ((TextView) convertView.findViewById(R.id.name)).setText(p.getName());

                                return convertView;
                            }

                            @Override
                            protected boolean keepObject(TalentLocation obj, String mask) {
                                // Keeps a location whose name or id starts with the typed text,
                                // ignoring case. The mask "spr" keeps "Springfield", and "12"
                                // keeps an entry whose id is "120".
                                mask = mask.toLowerCase();
                                return obj.getName().toLowerCase().startsWith(mask) || obj.getId().toLowerCase().startsWith(mask);
                            }
                        };
                        searchView.setAdapter(adapter);
                        searchView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);

                    }
                } else if (tag.equalsIgnoreCase("seven")) {
                    if (tags_progressbar_layout.getVisibility() == View.VISIBLE) {
                        tags_progressbar_layout.setVisibility(View.GONE);
                    }
                    // Tag suggestions are read from TagsList, and the inner catch keeps the
                    // entries parsed before any failure. An empty reply leaves the previous
                    // adapter in place.
                    taglists = new ArrayList<TagList>();
                    try {
                        JSONArray jsonArrsy = json.getJSONArray("TagsList");
                        int jsonlen = jsonArrsy.length();
                        for (int i = 0; i < jsonlen; i++) {
                            JSONObject childJSONObject = jsonArrsy.getJSONObject(i);
                            String name = childJSONObject.getString("name");
                            String id = childJSONObject.getString("id");
                            taglists.add(new TagList(name, id));
                        }
                    } catch (Exception e) {

                    }
                    if (taglists.size() > 0) {
                        adapterTags = new FilteredArrayAdapter<TagList>(this, R.layout.person_layout, taglists) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                if (convertView == null) {
                                    LayoutInflater l = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                    convertView = l.inflate(R.layout.person_layout, parent, false);
                                }

                                TagList p = getItem(position);
                                ((TextView) convertView.findViewById(R.id.name)).setText(p.getName());

                                return convertView;
                            }

                            // tags returned by the server are all kept
                            @Override
                            protected boolean keepObject(TagList obj, String mask) {
                                mask = mask.toLowerCase();
                                return true;
                            }
                        };
                        tagsView.setAdapter(adapterTags);
                        tagsView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
                    }
                } else if (tag.equalsIgnoreCase(JOBPERMISSION)) {
                    String error = json.getString("Error");
                    String message = json.optString("Message");
                    // Both permissions are read with optString, so a missing key becomes "" and
                    // matches none of the cases below.
                    String job_post_permission = json.optString("job_post_permission");
                    String job_paid_permission = json.optString("job_paid_permission");
                    if (error.equalsIgnoreCase("false")) {

                        String ads = json.optString("show_addvertisement");
                        // job_paid_permission "1" reveals the mark-as-paid choice. Any other value
                        // hides it, and is_paid stays as last set, "no" by default.
                        if (job_paid_permission.equalsIgnoreCase("1")) {
                            markjobpaid_layout.setVisibility(View.VISIBLE);
                        } else {
                            markjobpaid_layout.setVisibility(View.GONE);
                        }
                        // job_post_permission "0" shows the message with an intent for
                        // PaymentPackageActivity. "1" leaves the form usable. "2" clears stored
                        // settings, opens SignActivity and finishes this screen. Other values do
                        // nothing.
                        if (job_post_permission.equalsIgnoreCase("0")) {
                            Intent inr = new Intent(this, PaymentPackageActivity.class);
                            Utils.alertwith_image_dialog_with_intent_with_finish_with_intent(this, message, "", inr, R.drawable.rights);

                        } else if (job_post_permission.equalsIgnoreCase("1")) {

                        } else if (job_post_permission.equalsIgnoreCase("2")) {
                            AppSettings appsetings = new AppSettings(this);
                            appsetings.clearSharedpref();
                            Intent inr1 = new Intent(this, SignActivity.class);
                            startActivity(inr1);
                            finish();
                        }
                        // show_addvertisement "1" opens the image popup. This check runs after the
                        // permission cases, whichever of them applied.
                        if (ads.equalsIgnoreCase("1")) {
                            popupImage(this);
                        }
                    } else {
                        Utils.alertwith_image_dialog_with_finish(this, message, "", R.drawable.cross);
                    }

                }
            } catch (Exception w) {
                w.printStackTrace();
                progressbar_layout.setVisibility(View.GONE);
                Toast.makeText(PostJobs.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onTaskCompleteWithError(String result, String tag) {

    }

    /**
     * Shows arraylst in a dropdown under txtview through GenricAdapter. Only the "catlistPostJobs"
     * source has a pick handler; any other source just closes the popup.
     */
    private void showPopupCategory(final Activity context, final TextView txtview, final ArrayList<? extends Displayable> arraylst, final String from) {
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.dropdownmenu);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.drop_down_menu_layout, viewGroup);
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.showAsDropDown(txtview);
        ListView liv = (ListView) layout.findViewById(R.id.dropdown_menu_listview);
        liv.setAdapter(new GenricAdapter(context, arraylst));
        liv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                Displayable dailyModel = (Displayable) arraylst.get(arg2);
                if (from.equals("catlistPostJobs")) {
                    CategoryListOtherModel dm1 = (CategoryListOtherModel) dailyModel;
                    txtview.setText(dm1.getCat_name());
                    // cat_idp is set before the talent-preference request because that request
                    // reads it. setValueArray rebuilds the other-category list from the chosen
                    // name, and the preference list stays hidden until its reply arrives.
                    cat_idp = dm1.getCat_id();
                    setValueArray(dm1.getCat_name());
                    callserviceforfetchdataTalentPrefences(TALENTPREFERENCELIST);
                    listshow_layout1.setVisibility(View.GONE);
                    popup.dismiss();
                } else {
                    popup.dismiss();
                }
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the sliding menu when the screen stops, so it is not open when the user returns.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

    /**
     * Works like update_on_server except that it passes false as FetchMyDataTask's fourth
     * argument. The search watchers use it, and each shows its own progress bar.
     */
    public void update_on_server_without_progress(String jsonobject, String tag) {
        if (Utils.checkConnectivity(PostJobs.this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(PostJobs.this, jsonobject, PostJobs.this, false, tag, "Please wait...");

            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute(new String[]{"https://api.jobsite.example/recruiterapi/v6"});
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
        } else {

            Intent inr = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(PostJobs.this, getString(R.string.no_internet), "", inr, R.drawable.cross);
        }
    }

    /**
     * Builds and sends the PostJob request. attributes is set by a TALENTPREFERENCELIST
     * response, and none are sent before that. Only attributes with at least one selected item are sent in
     * TalentPreferenceList.
     */
    public void postJobsPreferences(String tagSubmitJOBS) {
        JSONObject obj = null;
        JSONArray jsonArray = new JSONArray();
        if (attributes != null && !attributes.isEmpty()) {
            for (int i = 0; i < attributes.size(); i++) {
                obj = new JSONObject();
                boolean isNull = false;
                try {
                    obj.put("parent_id", attributes.get(i).parent_id);
                    obj.put("att_name", attributes.get(i).att_name);
                    obj.put("display_type", attributes.get(i).display_type);
                    JSONArray itemArray = new JSONArray();
                    // Each attribute's adapter supplies the selected items as a JSONArray. A
                    // JSONException does not set isNull, so a partly filled object is still added.
                    itemArray = attributes.get(i).adapter.getSelectedArray();
                    if (itemArray.length() <= 0) {
                        isNull = true;
                    } else {
                        obj.put("item", itemArray);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!isNull) {
                    jsonArray.put(obj);
                }
            }
        }
        // These four helpers fill gender_type, available_in, other_cat_ids and tags_job, which the
        // request below reads, so they must run first.
        getGenderVal();
        getAvailableInVal();
        getOtherSelectedCategory();
        getTagsValue();


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "PostJob");
            jsonObject.put("cat_id", cat_idp);
            jsonObject.put("is_paid", is_paid);
            jsonObject.put("other_cat_ids", other_cat_ids);
            jsonObject.put("tags_job", tags_job);
            jsonObject.put("job_type", job_type_txt.getText().toString().trim());
            jsonObject.put("logged_user_id", appsetings.getString("UserId"));
            jsonObject.put("TalentPreferenceList", jsonArray);
            jsonObject.put("job_title", job_title_edt.getText().toString().trim());
            jsonObject.put("tr_city_id", job_location_id);
            jsonObject.put("job_discription", job_dec_edt.getText().toString().trim());
            jsonObject.put("vacancy_count", no_vacancies_edt.getText().toString().trim());
            // end_date and the duration dates are taken from their TextViews, not from
            // jobValidDate, from_date or to_date.
            jsonObject.put("end_date", job_vilidity_edt.getText().toString().trim());
            jsonObject.put("duration_type", duration_type);
            jsonObject.put("duration_from", from_date_txt.getText().toString().trim());
            jsonObject.put("duration_to", to_date_txt.getText().toString().trim());
            jsonObject.put("payrange_min", budget_from_txt.getText().toString().trim());
            jsonObject.put("payrange_max", budget_to_txt.getText().toString().trim());
            jsonObject.put("pay_basis", budget_type);
            jsonObject.put("gender", gender_type);
            jsonObject.put("available_in", available_in);
            // The age values are sent untrimmed and may still carry the "+", which compareage
            // stripped only from its own copies.
            jsonObject.put("agerange_min", agerange_from_txt.getText().toString());
            jsonObject.put("agerange_max", agerange_to_txt.getText().toString());
            // basedin_location_id is "0" for a blank field (set in the submit handler), the chosen
            // id after a pick, or "" when text was typed without picking.
            jsonObject.put("based_in_city_id", basedin_location_id);
            jsonObject.put("is_for_audition", isAudition);
            jsonObject.put("audition_script", audition_edt.getText().toString().trim());
            // Sent through the update_on_server variant, and the SUBMITJOBS branch handles the
            // reply.
            update_on_server(jsonObject.toString(), tagSubmitJOBS);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins the checked genders in male, female, other order, so male and other give "male,other".
     * When none is checked, all three are sent as "male,female,other".
     */
    void getGenderVal() {
        ArrayList<String> listgender = new ArrayList<String>();

        if (!male.equalsIgnoreCase("")) {
            listgender.add(male);
        }
        if (!female.equalsIgnoreCase("")) {
            listgender.add(female);
        }
        if (!other.equalsIgnoreCase("")) {
            listgender.add(other);
        }


        if (!listgender.isEmpty()) {
            // List.toString gives "[male, other]". Stripping the brackets and the space after each
            // comma leaves "male,other".
            gender_type = listgender.toString().replace("[", "").replace("]", "").replace(", ", ",");
        } else {
            listgender.add("male");
            listgender.add("female");
            listgender.add("other");
            gender_type = listgender.toString().replace("[", "").replace("]", "").replace(", ", ",");
        }
    }

    void getstring(String str) {
    }

    /**
     * Checks the fields in order and shows only the first alert. Each alert fires when
     * that value is blank. brandname receives job_location_id, which is set
     * only by picking a suggestion, so typed location text alone does not pass.
     */
    private boolean checkValiade(String catgry, String title, String brandname) {
        boolean flag = false;
        if (!Utils.isNotBlank(catgry)) {
            Utils.alertwith_image_dialog(PostJobs.this, "please enter job category", "", R.drawable.cross);
        } else if (!Utils.isNotBlank(title)) {
            Utils.alertwith_image_dialog(PostJobs.this, "please enter job title", "", R.drawable.cross);
        } else if (!Utils.isNotBlank(brandname)) {
            Utils.alertwith_image_dialog(PostJobs.this, "please enter job location", "", R.drawable.cross);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Strips "+" from both values, so a picked "60+" compares as "60". Both blank returns true.
     * Both set defers to Utils.numbercompare and shows a toast when it fails. Only one set returns
     * false without any message, which stops the submit.
     */
    public boolean compareage(String start, String end) {

        try {
            if (start.contains("+")) {
                start = start.replace("+", "");
            }
            if (end.contains("+")) {
                end = end.replace("+", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (start.equalsIgnoreCase("") && end.equalsIgnoreCase("")) {
            return true;
        } else if (!start.equalsIgnoreCase("") && !end.equalsIgnoreCase("")) {
            if (Utils.numbercompare(start, end)) {
                return true;
            } else {

                Utils.toashngts(PostJobs.this, "invalid age rage");
                return false;
            }
        }
        return false;
    }

    /**
     * Wires the available-in radio buttons, the city token search and the tag token search. The
     * radio listeners show the city search only while Select city is checked.
     */
    private void getClickevent() {

        anywhere_checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    searchView.setVisibility(View.GONE);
                    searchcity_layouts.setVisibility(View.GONE);
                } else {
                    searchView.setVisibility(View.VISIBLE);
                    searchcity_layouts.setVisibility(View.VISIBLE);
                }
            }
        });

        selectcity_checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    searchView.setVisibility(View.VISIBLE);
                    searchcity_layouts.setVisibility(View.VISIBLE);
                } else {
                    searchView.setVisibility(View.GONE);
                    searchcity_layouts.setVisibility(View.GONE);
                }
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes ",, " runs left by token separators before measuring. Searches start at
                // two characters, one fewer than the location fields, with the same keystroke
                // checks.
                String locationText = searchView.getText().toString().trim().replaceAll(",, ", "");

                if (locationText.length() > 1) {
                    if (before >= 1 || count <= 1) {
                        if (before != count) {
                            progressbar_layout.setVisibility(View.VISIBLE);
                            Log.d("onTextChanged", "onTextChanged");
                            // adapter stays null until the first "six" reply arrives, hence the
                            // null check.
                            if (adapter != null) {
                                adapter.clear();
                            }
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("apicall", "SearchAuto");
                                jsonObject.put("tag", locationText);
                                update_on_server_without_progress(jsonObject.toString(), "six");
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        searchView.setTokenListener(new TokenCompleteTextView.TokenListener<TalentLocation>() {
            @Override
            public void onTokenAdded(TalentLocation token) {
                // These callbacks keep array_location equal to the tokens on screen, and
                // getAvailableInVal reads it at submit.
                array_location.add(token);
            }

            @Override
            public void onTokenRemoved(TalentLocation token) {
                array_location.remove(token);
            }
        });
        tagsView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String locationText = tagsView.getText().toString().trim().replaceAll(",, ", "");

                if (locationText.length() > 1) {
                    if (before >= 1 || count <= 1) {
                        if (before != count) {
                            tags_progressbar_layout.setVisibility(View.VISIBLE);
                            Log.d("onTextChanged", "onTextChanged");
                            if (adapterTags != null) {
                                adapterTags.clear();
                            }
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Tag searches also send the user id, GCM registration id, OS
                                // field and app version. Their replies come back tagged "seven".
                                jsonObject.put("apicall", "TagsList");
                                jsonObject.put("tag", locationText);
                                jsonObject.put("user_id", appsetings.getString("UserId"));
                                GCMManager gcmManager = new GCMManager(getApplicationContext());
                                String regId = gcmManager.getRegistrationId();
                                jsonObject.put("device_id", regId);
                                jsonObject.put("os_type", "2");
                                jsonObject.put("app_version", Utils.getAppVersion(getApplicationContext()));
                                update_on_server_without_progress(jsonObject.toString(), "seven");
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tagsView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        tagsView.setTokenListener(new TokenCompleteTextView.TokenListener<TagList>() {
            @Override
            public void onTokenAdded(TagList token) {
                array_taglists.add(token);
            }

            @Override
            public void onTokenRemoved(TagList token) {
                array_taglists.remove(token);
            }
        });
    }

    /**
     * With Anywhere checked, "9999" is sent as it stands. Select city comma-joins the chosen
     * location ids, giving "" when none is chosen. With neither checked, available_in keeps its
     * earlier value, which starts as "".
     */
    void getAvailableInVal() {
        ArrayList<String> listgender = new ArrayList<String>();

        if (anywhere_checkbox.isChecked()) {
            available_in = "9999";
        } else if (selectcity_checkbox.isChecked()) {
            for (TalentLocation token : array_location) {
                listgender.add(token.getId());
            }


            available_in = listgender.toString().replace("[", "").replace("]", "").replace(", ", ",");
        }


    }

    /**
     * otheradapter exists only after a category has been picked. Before that the call throws, the
     * catch prints it, and other_cat_ids keeps its value. An empty selection sets other_cat_ids
     * to "".
     */
    void getOtherSelectedCategory() {
        ArrayList<String> listgender = new ArrayList<String>();
        try {

            JSONArray catarray = new JSONArray();
            catarray = otheradapter.getOtherCatArray();
            other_cat_ids = "";
            if (catarray.length() > 0) {
                for (int i = 0; i < catarray.length(); i++) {
                    JSONObject alt_mobile_object = catarray.getJSONObject(i);
                    String cat_id = alt_mobile_object.getString("cat_id");
                    listgender.add(cat_id);
                }
                // Example: entries with cat_id "4" and "7" give "4,7".
                other_cat_ids = listgender.toString().replace("[", "").replace("]", "").replace(", ", ",");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Comma-joins the ids of the chosen tags. With no tags chosen, tags_job is "".
     */
    void getTagsValue() {
        ArrayList<String> listgender = new ArrayList<String>();
        // The ids follow HashSet iteration order, not the order in which the tags were picked.
        for (TagList token : array_taglists) {
            listgender.add(token.getId());
        }
        tags_job = "";
        if (!listgender.isEmpty()) {
            tags_job = listgender.toString().replace("[", "").replace("]", "").replace(", ", ",");
        }
    }

    /**
     * Copies every category except the one whose name matches the choice, ignoring case, so
     * picking B from A, B and C leaves A and C. A new adapter replaces the old one, dropping
     * earlier other-category selections. Nothing happens while catlistArray is empty.
     */
    private void setValueArray(String getname) {
        if (!catlistArray.isEmpty()) {
            othercatlistArray = new ArrayList<CategoryListOtherModel>();
            for (int i = 0; i < catlistArray.size(); i++) {
                CategoryListOtherModel retMod = catlistArray.get(i);
                if (!retMod.getCat_name().equalsIgnoreCase(getname)) {
                    othercatlistArray.add(new CategoryListOtherModel(retMod.getCat_id(), retMod.getCat_name(), retMod.getCategory_image(), retMod.getNo_of_users(), retMod.isSelected()));
                }
            }
            otheradapter = new OtherCatagoryListViewAdapter(this, othercatlistArray);
            othercat_listview.setAdapter(otheradapter);
        }
    }

    /**
     * Shows the ad image dialog with no title on a transparent background. Because it is not
     * cancelable, back presses and outside taps do nothing; only the cross image closes it.
     */
    private void popupImage(Activity act) {
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(R.layout.popup_image);
        dialog.setCancelable(false);

        ImageView cross = (ImageView) dialog.findViewById(R.id.cross_img);

        cross.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Returns the current moment plus one calendar year, used as the maximum for the start and
     * validity pickers. Calendar.add keeps the time of day.
     */
    public Date getDateOneyearahead() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        Date nextlater = new Date(calendar.getTimeInMillis());
        return nextlater;
    }
}
