/*
 * Collects the last group of job details for the post-job flow and submits the finished job. These
 * details are job type, tags, extra categories, vacancies, the audition choice and script, paid or
 * unpaid, pay basis, full or part time, specific dates, budget and validity date. Widget values go
 * into the shared Constant.postmodel and shared lists: listeners write some at once, and savedata
 * copies the text fields on Back, on Post Job and on pause. setdata reads them back when the
 * fragment is shown again. Network results from FetchMyDataTask return through
 * onTaskCompleteWithSuccess, which tells the requests apart by type. "seven" means tag suggestions
 * fetched while typing, and SUBMITJOBS means the PostJob call, whose success dialog leads to the
 * job's application list. Pressing Post Job runs savedata, then validateData, then getTagsValue
 * and postJob, and a request is only sent when both checks pass.
 */
package com.velvatix.recruiter.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.velvatix.recruiter.activity.ContactsCompletionViewTags;
import com.velvatix.recruiter.activity.PostJobActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.TalentsList;
import com.velvatix.recruiter.dialog.MaterialDialog;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.models.CategoryList;
import com.velvatix.recruiter.multiautocompleted.FilteredArrayAdapter;
import com.velvatix.recruiter.multiautocompleted.TagList;
import com.velvatix.recruiter.multiautocompleted.TokenCompleteTextView;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AsyncTaskDual so that each FetchMyDataTask started here calls back into this
 * fragment. The type string given when the task is created comes back unchanged and selects the
 * branch that handles the result.
 */
public class FragPJAddiDetals extends Fragment implements View.OnClickListener, AsyncTaskDual<String, String> {

    /**
     * Request type for the job submission. postJob passes it to postJobsPreferences, and it is
     * matched again in onTaskCompleteWithSuccess.
     */
    private static final String SUBMITJOBS = "SUBMITJOBS";
    /**
     * Holds the inflated layout across onCreateView calls, so a fragment returning from the back
     * stack reuses its widgets and listeners instead of inflating again.
     */
    private View view;
    private InterFragmentActivity mCallback;
    private LinearLayout cntLnlAdditionaDetails;
    private TextInputLayout linerlayoutJobType,linerlayoutTags;
    private EditText editTextJobType;
    private ContactsCompletionViewTags tagsView;
    private TextInputLayout linerlayoutOthrCategory;
    private EditText editTextOthrCategory;
    private EditText audition_edt;
    private TextInputLayout linerlayoutVacancies;
    private EditText editTextVacancies;
    private TextView editTextJobValidity;
    private Button buttonBack, buttonNext;
    private TextView txtInputHeader;
    private RelativeLayout cntBottom;
    private RadioGroup radioGroup,radio_g_paid;
    private RadioButton radioMale;
    private RadioButton radioFemale;
    private RadioButton yesjobpaid_rd_btn;
    private RadioButton nojobpaid_rd_btn;
    private AppSettings appsetings;
    private EditText editText_job_validity,budgetFromTxt,budgetToTxt;
    private LinearLayout markjobpaid_layout,dateSpecificLayout;
    private TextInputLayout linerlayoutBudgetFrom,linerlayoutBudgetTo,linerlayoutDateFrom,linerlayoutDateTo;
    private EditText fromDateTxt,toDateTxt;
    /**
     * Hold the last start and end dates picked, as dd/MM/yyyy text, so each picker can compare
     * against the other. An empty string means no date has been picked, and comparedate then
     * accepts the pair.
     */
    String from_date = "", to_date = "";
    private TextView error_budget_msg,error_paid_msg,error_audition_msg;
    private RadioButton perdayRdBtn,perweekRdBtn,permonthRdBtn,onetimeRdBtn;
    private CheckBox datespecificChkbox;
    /**
     * Comma-joined tag ids sent as "tags_job". getTagsValue rebuilds it from
     * Constant.array_taglists just before posting.
     */
    String tags_job = "";
    private RadioButton fullTimeRadioBtn,partTimeRadioBtn;
    String basedin_location_id;
    /**
     * Index into Constant.job_Type_array of the job type chosen in the dialog. -2 means none
     * chosen, and the Cancel handler checks for that value before indexing.
     */
    int JobTypePosition=-2;

    /**
     * Category names built by getcatList in the same order as Constant.categoryList. A dialog
     * position is therefore also an index into that list.
     */
    String[] cat;
    /**
     * Set to true once any tag token has been added.
     */
    boolean isTagSelect=false;

    public FragPJAddiDetals() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         // Fields are filled here rather than in onCreateView so that they are restored from
         // Constant.postmodel each time the activity is created, after findViews has bound every
         // widget.
         setdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and wire up only once. Later calls return the cached view with whatever the user
        // already entered.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_frag_pjaddi_detals, container, false);

            appsetings = new AppSettings(getActivity());
            findViews(view);
            /**
             * on job type selected
             */


            editTextJobType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 // Passes the current position so the dialog opens with the previous choice
                 // marked. At -2 nothing is marked.
                 showMaterialDialogListSingleChoice(JobTypePosition);
                }
            });

            /**
             * on click other category
             */
            editTextOthrCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the multi-choice category dialog. Its OK button updates
                    // Constant.categorySelected and rewrites this field's text.
                    showMaterialDialogListMultiChoice();
                }
            });
        }
        return view;
    }


    public void setDataInterface(InterFragmentActivity mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Opens a date picker for the end of the job's date range. The chosen date is written to the
     * field and to to_date, then checked against from_date.
     */
    private void setEndDatePicker(final TextView endTxt) {

        Calendar calendar = Calendar.getInstance();
        // With no date in the field, the picker starts 18 years before today. Otherwise it starts
        // at the date parsed from the field's text.
        if (endTxt.getText().toString().equalsIgnoreCase("")) {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18);
        } else {
            Date maxDate = parseDate(endTxt.getText().toString());
            Log.e(maxDate + "", maxDate + "");
            calendar.setTime(maxDate);
        }


        final SlideDateTimeListener listener=new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                // Turns the picked date into dd/MM/yyyy, the same form the field shows and that
                // parseDate accepts as its third format.
                String datetime_dd_MM_yyyy =new SimpleDateFormat("dd/MM/yyyy").format(date);

                if (datetime_dd_MM_yyyy.equalsIgnoreCase("")) {
                    to_date = "";
                } else {
                    endTxt.setText(datetime_dd_MM_yyyy);
                    to_date = datetime_dd_MM_yyyy;
                }
                // Checks the new range right away. If the start is not accepted against this end,
                // comparedate clears this field.
                comparedate(true, from_date, to_date, endTxt);
            }
            @Override
            public void onDateTimeCancel() {

            }
        };

        // The picker is limited to dates from today up to one year ahead, by getDateOneyearahead.
        new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager()).setListener(listener).setInitialDate(calendar.getTime()).setMinDate(new Date()).setMaxDate(getDateOneyearahead()).setIndicatorColor(Color.RED).build().show();
    }

    /**
     * Same as setEndDatePicker, but for the start of the range: it writes from_date and validates
     * against to_date.
     */
    private void setStartDatePicker(final TextView srtTxt) {

        Calendar calendar = Calendar.getInstance();
        if (srtTxt.getText().toString().equalsIgnoreCase("")) {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18);
        } else {
            Date maxDate = parseDate(srtTxt.getText().toString());
            Log.e(maxDate + "", maxDate + "");
            calendar.setTime(maxDate);
        }



        final SlideDateTimeListener listener=new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {

                String datetime_dd_MM_yyyy =new SimpleDateFormat("dd/MM/yyyy").format(date);


                if (datetime_dd_MM_yyyy.equalsIgnoreCase("")) {
                    from_date = "";
                } else {
                    srtTxt.setText(datetime_dd_MM_yyyy);
                    from_date = datetime_dd_MM_yyyy;
                }
                // Validates after the start is picked. If the pair fails, the start field is
                // cleared.
                comparedate(true, from_date, to_date, srtTxt);
        }
            @Override
            public void onDateTimeCancel() {

            }
        };

        new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager()).setListener(listener).setInitialDate(calendar.getTime()).setMinDate(new Date()).setMaxDate(getDateOneyearahead()).setIndicatorColor(Color.RED).build().show();
    }

    /**
     * Picker for the job validity date. Besides updating the field, it stores the date straight
     * into Constant.postmodel, and setdata restores the field from there.
     */
    private void setJobValidityDatePicker(final TextView srtTxt) {

        Calendar calendar = Calendar.getInstance();
        if (srtTxt.getText().toString().equalsIgnoreCase("")) {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18);
        } else {
            Date maxDate = parseDate(srtTxt.getText().toString());
            Log.e(maxDate + "", maxDate + "");
            calendar.setTime(maxDate);
        }

        final SlideDateTimeListener listener=new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                String datetime_dd_MM_yyyy =new SimpleDateFormat("dd/MM/yyyy").format(date);
                srtTxt.setText(datetime_dd_MM_yyyy);

                // Kept separately from the JobValidty text that savedata stores. setdata sets the
                // field from this value last, so this value wins on restore.
                Constant.postmodel.setJob_validity_date(datetime_dd_MM_yyyy);
            }

            @Override
            public void onDateTimeCancel() {

            }
        };

        new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager()).setListener(listener).setInitialDate(calendar.getTime()).setMinDate(new Date()).setMaxDate(getDateOneyearahead()).setIndicatorColor(Color.RED).build().show();
    }


    /**
     * Checks a start/end pair given as dd/MM/yyyy or dd-MM-yyyy text and returns true when it is
     * accepted. If either side is empty the check is skipped and returns true. When
     * Utils.datecompare rejects the pair, the given field is cleared and a toast is shown.
     */
    public boolean comparedate(boolean start, String from, String to, TextView textView) {
        try {

            if (from.equalsIgnoreCase("") || to.equalsIgnoreCase("")) {
                return true;
            }

            // Slashes become dashes, so a value in dd/MM/yyyy form reaches Utils.datecompare as
            // dd-MM-yyyy.
            if (from.contains("/"))
                from = from.replace("/", "-");

            if (to.contains("/"))
                to = to.replace("/", "-");

            if (Utils.datecompare(from, to)) {
                return true;
            } else {
                // Only the field just edited is cleared. The matching from_date or to_date string
                // keeps the rejected value.
                textView.setText("");
                Utils.toashngts(getActivity(), "End date can not be greater than the start date");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the moment exactly one calendar year after now. All three pickers use it as their
     * latest selectable date.
     */
    public Date getDateOneyearahead() {
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        return new Date(c.getTimeInMillis());
    }

    /**
     * Binds every widget from the layout and registers this fragment as the click handler for the
     * radio buttons, date fields and both buttons. It also sets up the tag search, the paid
     * section and the date-checkbox behaviour.
     */
    private void findViews(View view) {

        cntLnlAdditionaDetails = (LinearLayout) view.findViewById(R.id.cnt_lnl_additiona_details);
        txtInputHeader = (TextView) view.findViewById(R.id.txt_input_header);
        linerlayoutJobType = (TextInputLayout) view.findViewById(R.id.linerlayout_job_type);
        editTextJobType = (EditText) view.findViewById(R.id.editText_job_type);
        linerlayoutTags = (TextInputLayout) view.findViewById(R.id.linerlayout_tags);
        tagsView = (ContactsCompletionViewTags) view.findViewById(R.id.tagsView);
        linerlayoutOthrCategory = (TextInputLayout) view.findViewById(R.id.linerlayout_othr_category);
        editTextOthrCategory = (EditText) view.findViewById(R.id.editText_othr_category);
        audition_edt = (EditText) view.findViewById(R.id.audition_edt);
        linerlayoutVacancies = (TextInputLayout) view.findViewById(R.id.linerlayout_vacancies);
        editTextVacancies = (EditText) view.findViewById(R.id.editText_vacancies);

        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        radio_g_paid = (RadioGroup) view.findViewById(R.id.radio_g_paid);
        radioMale = (RadioButton) view.findViewById(R.id.radio_male);
        radioFemale = (RadioButton) view.findViewById(R.id.radio_female);
        yesjobpaid_rd_btn=(RadioButton)view.findViewById(R.id.yesjobpaid_rd_btn);
        nojobpaid_rd_btn=(RadioButton)view.findViewById(R.id.nojobpaid_rd_btn);
        editTextJobValidity = (TextView) view.findViewById(R.id.editText_job_validity);
        fullTimeRadioBtn = (RadioButton)view.findViewById(R.id.full_time_radio_btn);
        partTimeRadioBtn = (RadioButton)view.findViewById(R.id.part_time_radio_btn);
        datespecificChkbox=(CheckBox)view.findViewById(R.id.datespecific_chkbox);
        dateSpecificLayout=(LinearLayout)view.findViewById(R.id.date_specific_layout);
        linerlayoutDateFrom=(TextInputLayout)view.findViewById(R.id.linerlayout_date_from);
        fromDateTxt=(EditText)view.findViewById(R.id.from_date_txt);
        linerlayoutDateTo=(TextInputLayout)view.findViewById(R.id.linerlayout_date_to);
        toDateTxt=(EditText)view.findViewById(R.id.to_date_txt);
        linerlayoutBudgetFrom=(TextInputLayout)view.findViewById(R.id.linerlayout_budget_from);
        budgetFromTxt=(EditText)view.findViewById(R.id.budget_from_txt);
        linerlayoutBudgetTo=(TextInputLayout)view.findViewById(R.id.linerlayout_budget_to);
        budgetToTxt=(EditText)view.findViewById(R.id.budget_to_txt);
        error_budget_msg=(TextView)view.findViewById(R.id.error_budget_msg);
        error_paid_msg=(TextView)view.findViewById(R.id.error_paid_msg);
        error_audition_msg=(TextView)view.findViewById(R.id.error_audition_msg);
        perdayRdBtn=(RadioButton)view.findViewById(R.id.perday_rd_btn);
        perweekRdBtn=(RadioButton)view.findViewById(R.id.perweek_rd_btn);
        permonthRdBtn=(RadioButton)view.findViewById(R.id.permonth_rd_btn);
        onetimeRdBtn=(RadioButton)view.findViewById(R.id.onetime_rd_btn);

        cntBottom = (RelativeLayout) view.findViewById(R.id.cnt_bottom);
        buttonBack = (Button) view.findViewById(R.id.button_back);
        buttonNext = (Button) view.findViewById(R.id.button_next);
        markjobpaid_layout=(LinearLayout) view.findViewById(R.id.markjobpaid_layout);


        // All these clicks go to onClick, which tells the views apart by identity.
        radioMale.setOnClickListener(this);
        radioFemale.setOnClickListener(this);
        yesjobpaid_rd_btn.setOnClickListener(this);
        nojobpaid_rd_btn.setOnClickListener(this);

        fullTimeRadioBtn.setOnClickListener(this);
        partTimeRadioBtn.setOnClickListener(this);
        perdayRdBtn.setOnClickListener(this);
        perweekRdBtn.setOnClickListener(this);
        permonthRdBtn.setOnClickListener(this);
        onetimeRdBtn.setOnClickListener(this);

        buttonBack.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        toDateTxt.setOnClickListener(this);
        fromDateTxt.setOnClickListener(this);
        editTextJobValidity.setOnClickListener(this);

        // The forward button on this screen submits the job, so its text is set here.
        buttonNext.setText("Post Job");

        // Attaches the tag-search text watcher and the token listener to tagsView.
        if(((PostJobActivity)   getActivity()).IsCatIdChange){
            searchTags();
        }else{
            searchTags();
        }

        // The paid yes/no section appears only when the host PostJobActivity sets its
        // markjobpaid_layout flag. validateData checks the paid choice only while this section is
        // visible.
        if (((PostJobActivity) getActivity()).markjobpaid_layout) {
            markjobpaid_layout.setVisibility(View.VISIBLE);
        } else {
            markjobpaid_layout.setVisibility(View.GONE);
        }

        // The checkbox state goes into the model at once, so setdata can restore whether the date
        // range section is shown.
        datespecificChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {

                Constant.postmodel.setSpecficDate(isCheck);

                if(isCheck){
                    dateSpecificLayout.setVisibility(View.VISIBLE);
                }else{
                    dateSpecificLayout.setVisibility(View.GONE);
                    // Unchecking clears both dates, so the next savedata stores empty duration
                    // dates.
                    fromDateTxt.setText("");
                    toDateTxt.setText("");
                }
            }
        });
        // Any edit to the audition script hides the "Required" error that postJob shows for an
        // empty script.
        audition_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                error_audition_msg.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Routes clicks by comparing the clicked view with each field. Radio choices are written to
     * Constant.postmodel immediately, pickers open for the date fields, and Back and Post Job save
     * before acting.
     */
    @Override
    public void onClick(View view) {

        // radioMale marks an audition as required ("yes") and shows the script box. radioFemale
        // stores "no" and hides it.
        if (view == radioMale) {
            Constant.postmodel.setAudition_Required("yes");
            audition_edt.setVisibility(View.VISIBLE);
        } else if (view == radioFemale) {
            Constant.postmodel.setAudition_Required("no");
            audition_edt.setVisibility(View.GONE);
        } else if (view == yesjobpaid_rd_btn) {
            // Either paid choice clears the "choose one" error set by validateData.
            Constant.postmodel.setPaidJob("yes");
            error_paid_msg.setVisibility(View.GONE);
        } else if (view == nojobpaid_rd_btn) {
            Constant.postmodel.setPaidJob("no");
            error_paid_msg.setVisibility(View.GONE);
        }else if (view == fullTimeRadioBtn) {
            Constant.postmodel.setDuration_type("full_time");
        } else if (view == partTimeRadioBtn) {
            Constant.postmodel.setDuration_type("part_time");
        } else if (view==perdayRdBtn){
            // Each periodic basis unchecks the one-time button, and one-time unchecks all three
            // periodic ones, so only one basis stays checked at a time.
            onetimeRdBtn.setChecked(false);
            Constant.postmodel.setPay_basis("per_day");
        } else if (view==perweekRdBtn){
            onetimeRdBtn.setChecked(false);
            Constant.postmodel.setPay_basis("per_week");
        }else if (view==permonthRdBtn){
            onetimeRdBtn.setChecked(false);
            Constant.postmodel.setPay_basis("per_month");}
        else if (view==onetimeRdBtn){
            Constant.postmodel.setPay_basis("one_time");
            permonthRdBtn.setChecked(false);
            perweekRdBtn.setChecked(false);
            perdayRdBtn.setChecked(false);
        } else if (view == editTextJobValidity) {
            setJobValidityDatePicker(editTextJobValidity);
        } else if (view == toDateTxt) {
            setEndDatePicker(toDateTxt);
        }else if (view == fromDateTxt) {
            setStartDatePicker(fromDateTxt);
        } else if (view == buttonBack) {
            // Saves first so the earlier screen and a later return to this one see the current
            // values, then pops this fragment off the back stack.
            savedata();
            getFragmentManager().popBackStack();
        } else if (view == buttonNext) {
          // Saves before validating because postJob reads the audition flag and script from
          // Constant.postmodel.
          savedata();

           if(validateData()){
                getTagsValue();
                postJob();
            }

        }
    }

    /**
     * calling api to searching tags
     */
    public void searchTags() {
        // Fetches tag suggestions from the server as the user types in tagsView.
        tagsView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips ",, " runs from the text, then uses what remains as the search term.
                String getTags = tagsView.getText().toString().trim().replaceAll(",, ", "");

                int totalText = s.toString().length();

                // Needs at least two characters before searching.
                if (getTags.length() > 1) {
                    // Skips changes where text of more than one character is inserted without
                    // replacing anything, and changes where the replaced and inserted lengths are
                    // equal. Example: typing one letter (before 0, count 1) searches, while
                    // inserting "ab" in one step (before 0, count 2) does not.
                    if ((before < 1 && count > 1) || before == count)
                        return;
                    Log.d("onTextChanged", "onTextChanged");

                    // Old suggestions are dropped before the new request. The "seven" branch of
                    // onTaskCompleteWithSuccess later installs a fresh adapter.
                    if (Constant.adapterTags != null) {
                        Constant.adapterTags.clear();
                    }
                    JSONObject jObj = new JSONObject();
                    try {
                        jObj.put("apicall", "TagsList");
                        jObj.put("tag", getTags);
                        jObj.put("user_id", appsetings.getString("UserId"));
                        jObj.put("device_id", new GCMManager(getActivity()).getRegistrationId());
                        jObj.put("os_type", "2");
                        jObj.put("app_version", Utils.getAppVersion(getActivity()));

                        // Sent with the "seven" type so the result goes to the tag-parsing branch.
                        update_on_server_without_progress(jObj.toString(),"seven");
                    } catch (Exception ex) {

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tagsView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        // Keeps Constant.array_taglists in step with the tokens shown. getTagsValue and savedata
        // read that list.
        tagsView.setTokenListener(new TokenCompleteTextView.TokenListener<TagList>() {
            @Override
            public void onTokenAdded(TagList token) {
                Constant.array_taglists.add(token);
                tagsView.invalidate();
                isTagSelect=true;
            }

            @Override
            public void onTokenRemoved(TagList token) {
                Constant.array_taglists.remove(token);
                tagsView.invalidate();
            }
        });


    }

    /**
     * calling api get tags
     * @param requestInput
     * @param type
     */
    public void update_on_server_without_progress(String requestInput, final String type) {
        // Sends the tag search request. The only difference from update_on_server is the false
        // flag passed to FetchMyDataTask.
        if (Utils.checkConnectivity(this.getActivity())) {

            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this.getActivity(), requestInput,
                    this, false, type,"Please wait..."
            );

            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://jobs.example/recruiterapi/v6");
            }

            // After 30 seconds the task is cancelled if it is still running. The result callback
            // is not called for a cancelled request.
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

            // When offline, shows the no-internet alert with an intent that opens the Wi-Fi
            // settings screen.
            Intent settingsIntent = new Intent(
                    android.provider.Settings.ACTION_WIFI_SETTINGS);

            Utils.alertwith_image_dialog_with_intent(getActivity(),getString(R.string.no_internet), "",
                    settingsIntent, R.drawable.cross);
        }
    }

    /**
     * Handles both request types. For "seven" it replaces the suggestion list and adapter, and for
     * SUBMITJOBS it shows the server's message in a dialog.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String type) {


        if (type.equalsIgnoreCase("seven")) {
            // A new list replaces the previous suggestions on every response. If parsing fails
            // partway, the entries parsed before the failure are kept.
            Constant.taglists = new ArrayList<TagList>();
            JSONObject obj;

            try {
                obj = new JSONObject(result);
                JSONArray msg_arr = obj.getJSONArray("TagsList");

                for (int i = 0, len = msg_arr.length(); i < len; ++i) {
                    JSONObject jobj = msg_arr.getJSONObject(i);
                    String name = jobj.getString("name");
                    String id = jobj.getString("id");
                    TagList tagList = new TagList(name, id);
                    Constant.taglists.add(tagList);
                }
            } catch (Exception e) {
            }

            // With no suggestions, the adapter is left as it is, which after the clear in the text
            // watcher means empty.
            if (Constant.taglists.size() > 0) {

                // Each row shows only the tag's name. keepObject returns true, so the filter keeps
                // every server result whatever has been typed.
                Constant.adapterTags = new FilteredArrayAdapter<TagList>(getActivity(), R.layout.adaptertags, Constant.taglists) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            LayoutInflater l = (LayoutInflater) getContext().getSystemService(Activity
                                    .LAYOUT_INFLATER_SERVICE);
                            convertView = l.inflate(R.layout.adaptertags, parent, false);
                        }

                        TagList p = getItem(position);
                        ((TextView) convertView.findViewById(R.id.name)).setText(p.getName());
                        return convertView;
                    }

                    @Override
                    protected boolean keepObject(TagList obj, String mask) {
                        mask = mask.toLowerCase();
                        return true;
                    }

                };
                tagsView.setAdapter(Constant.adapterTags);
                tagsView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
            }

        }

        if (type.equalsIgnoreCase(SUBMITJOBS)) {
            try {
                JSONObject object_response = new JSONObject(result);

                // getString throws when "Error" is missing. The catch below then prints it and no
                // dialog is shown.
                String error = object_response.getString("Error");
                String message = object_response.optString("Message");
                String sharejoburl=object_response.optString("share_job_url");

                // The share link is stored even when absent, in which case optString yields "".
                appsetings.saveString("SHAREJOBURL",sharejoburl);

                // The server reports success as the string "false" in Error. The success dialog
                // carries an intent to the new job's applications list, built by
                // getApplicationsss.
                if (error.equalsIgnoreCase("false")) {
                    // Utils.RatingPopCond decides whether that list screen is told to show a
                    // rating prompt, through the "isshowrating" extra.
                    if(Utils.RatingPopCond(appsetings,true)) {
                        Utils.alertwith_image_dialog_with_intent_with_finish_self(getActivity(), message, "",
                                getApplicationsss(Constant.postmodel.getJob_title(), object_response.optString("job_id"),true), R.drawable.rights);
                    }else {
                        Utils.alertwith_image_dialog_with_intent_with_finish_self(getActivity(), message, "",
                                getApplicationsss(Constant.postmodel.getJob_title(), object_response.optString("job_id"),false), R.drawable.rights);
                    }

                } else {
                    Utils.alertwith_image_dialog_context(getActivity(), message, "", R.drawable.cross);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows a drop-down list of name under tv. Picking an item copies its text into tv and
     * dismisses the popup.
     */
    public static void showPopup(final Activity context, final TextView tv, final String[] name){
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.dropdownmenu);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The menu layout is inflated into the activity's dropdownmenu container, so that
        // container must exist in the activity's current layout.
        View layout = layoutInflater.inflate(R.layout.drop_down_menu_layout, viewGroup);


        // creating the popup
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        // set width of the popup
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);

        popup.showAsDropDown(tv);
        ListView menuList = (ListView) layout.findViewById(R.id.dropdown_menu_listview);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.inflater_dropdown_menu_list, R.id.inft_txt, name);
        menuList.setAdapter(adapter);


        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tv.setText(name[i]);
                popup.dismiss();
            }
        });

    }


    /**
     * Single-choice job type dialog. A click only records the position in JobTypePosition. OK
     * commits it to the model and the field, and Cancel goes back to the model's stored position.
     */
    private void showMaterialDialogListSingleChoice(int itemPosition) {
        new MaterialDialog.Builder(getActivity())
                .title("Job Type")
                .message(null)
                .positiveText("OK")
                .negativeText("Cancel")
                .positiveColor(R.color.red_color)
                .negativeColor(R.color.red_color)
                .listItemsSingleSelection(false, Constant.job_Type_array)
                .selection(itemPosition)
                .itemClickListener(new MaterialDialog.ItemClickListener() {
                    @Override
                    public void onClick(View view, int position, long id, boolean longClick) {
                        super.onClick(view, position, id, longClick);
                        // Updated on every click, before OK or Cancel, so Cancel must restore it
                        // from the model.
                        JobTypePosition=position;
                    }


                })
                .itemLongClickListener(new MaterialDialog.ItemLongClickListener() {
                    @Override
                    public void onLongClick(View view, int position, long id) {
                        super.onLongClick(view, position, id);
                    }
                })
                .showListener(new MaterialDialog.ShowListener() {
                    @Override
                    public void onShow(AlertDialog dialog) {
                        super.onShow(dialog);
                    }
                })
                .buttonCallback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        super.onPositive(materialDialog);
                        try {
                            // If OK is pressed with no valid position, for example -2, indexing
                            // throws. The catch leaves the field unchanged.
                            Constant.postmodel.setJobTypePosition(JobTypePosition);
                            editTextJobType.setText(Constant.job_Type_array[JobTypePosition]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                        super.onNegative(materialDialog);
                        try {

                            // Restores the last committed position. -2 means nothing was
                            // committed, so the text is left alone.
                            JobTypePosition=Constant.postmodel.getJobTypePosition();

                            if (JobTypePosition!=(-2))
                            editTextJobType.setText(Constant.job_Type_array[JobTypePosition]);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .show();
    }

    /**
     * show material dialog list multichoice
     */
    private void showMaterialDialogListMultiChoice() {
        // Multi-choice category dialog over getcatList, with the current Constant.categorySelected
        // marked. Clicks are buffered in hashMaps and applied only on OK.
        new MaterialDialog.Builder(getActivity())
                .title("Select Category")
                .message(null)
                .positiveText("OK")
                .negativeText("Cancel")
                .positiveColor(R.color.red_color)
                .negativeColor(R.color.red_color)
                .listItemsMultiChoice(getcatList())
                .selection(getSelectedCategoryPosition())
                .itemClickListener(new MaterialDialog.ItemClickListener() {
                    @Override
                    public void onClick(View view, int position, long id, boolean longClick) {
                        super.onClick(view, position, id, longClick);

                        // Stores the callback's boolean for this position, and a later click on
                        // the same position overwrites it. setCategortSelected adds the position
                        // when the value is true and removes it when false.
                        hashMaps.put(position, longClick);
                    }
                })
                .buttonCallback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        super.onPositive(materialDialog);

                        // Applies the buffered clicks, then rebuilds the field's text from the
                        // updated selection.
                        setCategortSelected();
                        editTextOthrCategory.setText(showCategoryList());
                    }

                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                        super.onNegative(materialDialog);
                        // Cancel throws away the buffered clicks, so Constant.categorySelected
                        // stays unchanged.
                        hashMaps.clear();
                        editTextOthrCategory.setText(showCategoryList());
                    }
                }).build().show();
    }

    /**
     * get category name to list
     */
    public String[] getcatList() {
        // Rebuilds cat from Constant.categoryList on every call. Index k in the result is entry k
        // of that list, which keeps dialog positions valid as list indices.
        List<CategoryList> temp = Constant.categoryList;
        cat = new String[temp.size()];
        int i = 0;
        for (int k = 0; k < temp.size(); k++) {
            cat[i] = temp.get(k).getCatName();
            i++;
        }
        return cat;
    }


    /**
     * Builds tags_job from the ids of the tokens in Constant.array_taglists, in that collection's
     * iteration order.
     */
    void getTagsValue() {
        ArrayList<String> stringArrayList = new ArrayList<>();

        for (TagList post_tmp : Constant.array_taglists) {
            stringArrayList.add(post_tmp.getId());
        }

        if (!stringArrayList.isEmpty()) {
            // Ids are joined with commas and no spaces, e.g. [12, 40] becomes "12,40". An empty
            // tag list sets tags_job to "".
            tags_job = stringArrayList.toString().replace("[", "").replace("]", "").replace(", ", ",");
        } else {
            tags_job = "";
        }

    }

    /**
     * Copies Constant.categorySelected into an array, in iteration order, for the dialog's initial
     * selection.
     */
    public Integer[] getSelectedCategoryPosition() {
        Integer[] myIntArray = new Integer[Constant.categorySelected.size()];
        int i = 0;
        for (Integer myInt : Constant.categorySelected) {
            myIntArray[i++] = myInt;
        }
        return myIntArray;
    }

    /**
     * Returns false and shows the matching error when the budget range is reversed, or when the
     * paid section is visible with no choice made. It checks the budget before the paid choice and
     * stops at the first failure.
     */
    public boolean validateData(){
        String budgetFromtxt=budgetFromTxt.getText().toString();
        String budgetTototxt=budgetToTxt.getText().toString();

        if(!budgetFromtxt.equalsIgnoreCase("") && !budgetTototxt.equalsIgnoreCase("")){
            // Both fields are parsed as BigDecimal, so each must hold a plain decimal number.
            // Example: from "500" and to "200" compare as greater than zero, so the budget error
            // shows. "200" and "200" pass.
            if(new BigDecimal(budgetFromtxt.trim()).compareTo(new BigDecimal(budgetTototxt.trim())) > 0){
                error_budget_msg.setVisibility(View.VISIBLE);
                return false;
            }else {
                error_budget_msg.setVisibility(View.GONE);
            }
        }


        if(markjobpaid_layout.getVisibility()==View.VISIBLE){
           // -1 means no button in radio_g_paid is checked.
           if( radio_g_paid.getCheckedRadioButtonId()==-1){
               error_paid_msg.setVisibility(View.VISIBLE);
                return  false;
           }else{
               error_paid_msg.setVisibility(View.GONE);
           }
        }

        return true;
    }

    /**
     * Copies the text fields into Constant.postmodel. The tag and category collections are handed
     * over as the shared Constant objects, not copied here.
     */
    public  void savedata(){
        Constant.postmodel.setJob_type(editTextJobType.getText().toString());
        Constant.postmodel.setArray_taglists(Constant.array_taglists);
        Constant.postmodel.setCategorySelected(Constant.categorySelected);
        Constant.postmodel.setNo_of_vacancies(editTextVacancies.getText().toString());
        Constant.postmodel.setAudition_Script(audition_edt.getText().toString());
        Constant.postmodel.setJobValidty(editTextJobValidity.getText().toString());
        Constant.postmodel.setBudgetfrom(budgetFromTxt.getText().toString());
        Constant.postmodel.setBudgetto(budgetToTxt.getText().toString());
        Constant.postmodel.setBudgetto(budgetToTxt.getText().toString());
        Constant.postmodel.setDuration_to_date(toDateTxt.getText().toString());
        Constant.postmodel.setDuration_from_Date(fromDateTxt.getText().toString());
    }


    /**
     * Fills every widget from Constant.postmodel, the reverse of savedata. It also restores the
     * job type position, the checkbox, the radio choices, the tags and the category text.
     */
    public void setdata() {

        // The stored position is trusted only when a job type text was saved. Otherwise the dialog
        // starts with nothing marked.
        if (Constant.postmodel.getJob_type() != null && !Constant.postmodel.getJob_type().equalsIgnoreCase("")) {
            JobTypePosition = Constant.postmodel.getJobTypePosition();
        } else {
            JobTypePosition=-2;
        }

            editTextJobType.setText(Constant.postmodel.getJob_type());
            Constant.postmodel.setArray_taglists(Constant.array_taglists);
            Constant.postmodel.setCategorySelected(Constant.categorySelected);
            editTextVacancies.setText(Constant.postmodel.getNo_of_vacancies());
            editTextJobValidity.setText(Constant.postmodel.getJobValidty());
            budgetFromTxt.setText(Constant.postmodel.getBudgetfrom());
            budgetToTxt.setText(Constant.postmodel.getBudgetto());
            budgetToTxt.setText(Constant.postmodel.getBudgetto());
            toDateTxt.setText(Constant.postmodel.getDuration_to_date());
            fromDateTxt.setText(Constant.postmodel.getDuration_from_Date());

        try {
            editTextJobValidity.setText(Constant.postmodel.getJob_validity_date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Constant.postmodel.isSpecficDate()) {
                dateSpecificLayout.setVisibility(View.VISIBLE);
                datespecificChkbox.setChecked(true);
            } else {
                datespecificChkbox.setChecked(false);
                dateSpecificLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Appending "" turns a null value into the text "null". That matches neither branch, so no
        // radio is checked and no exception occurs. The same applies to duration type and pay
        // basis below.
        String  auditionRequired = Constant.postmodel.getAudition_Required()+"";
        if (auditionRequired.equalsIgnoreCase("yes")) {
            radioMale.setChecked(true);
            audition_edt.setVisibility(View.VISIBLE);
            audition_edt.setText(Constant.postmodel.getAudition_Script());
        } else if (auditionRequired.equalsIgnoreCase("no")) {
            radioFemale.setChecked(true);
            audition_edt.setVisibility(View.GONE);
        }

        String durationType = Constant.postmodel.getDuration_type()+"";
        if (durationType.equalsIgnoreCase("part_time")) {
            partTimeRadioBtn.setChecked(true);
        } else if (durationType.equalsIgnoreCase("full_time")) {
            fullTimeRadioBtn.setChecked(true);
        }

        String payBasis = Constant.postmodel.getPay_basis()+"";

        if (payBasis.equalsIgnoreCase("per_day")) {
            perdayRdBtn.setChecked(true);
        } else if (payBasis.equalsIgnoreCase("per_week")) {
            perweekRdBtn.setChecked(true);
        } else if (payBasis.equalsIgnoreCase("per_month")) {
            permonthRdBtn.setChecked(true);
        }else if (payBasis.equalsIgnoreCase("one_time")) {
            onetimeRdBtn.setChecked(true);
        }

        try {
            // Unlike the reads above, this one has no "" appended, so a null value throws inside
            // the try and leaves both paid buttons unchecked.
            String  jobPaidType = Constant.postmodel.getPaidJob();
            if (jobPaidType.equalsIgnoreCase("yes")) {
                yesjobpaid_rd_btn.setChecked(true);
            } else if (jobPaidType.equalsIgnoreCase("no")) {
                nojobpaid_rd_btn.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showTags();
        // Shows the names of the selected categories, built by showCategoryList.
        editTextOthrCategory.setText(showCategoryList());
    }


    public String getSelCategory() {
        String catNamee = "";
        Constant.categoryResponse.getCategoryList();

        return catNamee;
    }

    /**
     * Joins the names of the selected categories. Example: indices {2, 5} naming "Dance" and
     * "Music" first build ", Dance, Music", and removing the first character gives " Dance,
     * Music".
     */
    public String showCategoryList() {
        String catNamee = "";
        for (Integer post_tmp : Constant.categorySelected) {
            catNamee += ", " + Constant.categoryList.get(post_tmp).getCatName();
        }

        try {
            // With no selection the string is empty. substring(1, 0) then throws, and the catch
            // returns "".
            catNamee = catNamee.substring(1, catNamee.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return catNamee;
    }

    /**
     * Restores the saved tags into tagsView. When the model holds tags, a new adapter is built
     * over them and, half a second later, each one is re-added as a token.
     */
    public void showTags() {
        try {
            if (Constant.postmodel.getArray_taglists().size() > 0) {

                // gettagfromset also refills Constant.taglists, and the delayed task below adds
                // tokens from that list.
                Constant.adapterTags = new FilteredArrayAdapter<TagList>(getActivity(), R.layout.adaptertags, gettagfromset(Constant.postmodel.getArray_taglists())) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            LayoutInflater l = (LayoutInflater) getContext().getSystemService(Activity
                                    .LAYOUT_INFLATER_SERVICE);
                            convertView = l.inflate(R.layout.adaptertags, parent, false);
                        }

                        TagList p = getItem(position);
                        ((TextView) convertView.findViewById(R.id.name)).setText(p.getName());
                        return convertView;
                    }

                    @Override
                    protected boolean keepObject(TagList obj, String mask) {
                        mask = mask.toLowerCase();
                        return true;
                    }

                };

                try {
                    // The 500 ms delay lets tagsView finish its own setup first. Each addObject
                    // fires onTokenAdded, which adds the tag to Constant.array_taglists again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tagsView.setAdapter(Constant.adapterTags);
                            tagsView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
                            if (Constant.taglists.size() > 0) {
                                for (int i = 0; i < Constant.taglists.size(); i++) {
                                    tagsView.addObject(Constant.taglists.get(i));
                                }
                            }
                        }
                    }, 500);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            // Runs in every case and installs whatever Constant.adapterTags currently holds.
            tagsView.setAdapter(Constant.adapterTags);
            tagsView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Checks the audition rule, then calls postJobsPreferences. Any exception, including one from
     * a null field in the model, is printed, and the job is not posted.
     */
    public void postJob() {
        try {
            if (Constant.postmodel.getBasein_location().toString().trim().equalsIgnoreCase("")) {
                // A blank based-in location gives the id "0". Otherwise the model's stored id is
                // used.
                basedin_location_id = "0";
            } else {
                basedin_location_id = Constant.postmodel.getBasein_location_id();

            }

            // Posts when no audition is required, or when one is required and the script is not
            // blank. A required audition with a blank script shows "Required" next to the script
            // box instead of posting.
            if (Constant.postmodel.getAudition_Required().equalsIgnoreCase("yes") && !Constant.postmodel.getAudition_Script().trim().isEmpty()) {
                postJobsPreferences(SUBMITJOBS);
            } else if (Constant.postmodel.getAudition_Required().equalsIgnoreCase("yes") && Constant.postmodel.getAudition_Script().trim().isEmpty()) {
                audition_edt.requestFocus();
                error_audition_msg.setVisibility(View.VISIBLE);
                    error_audition_msg.setText("Required");
            } else {
                postJobsPreferences(SUBMITJOBS);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Post Job Service
     */
    public void postJobsPreferences(String type) {
        // Builds the PostJob request from Constant.postmodel and the current widget text, then
        // sends it with the given type through update_on_server.
        getOtherSelectedCategory();
        getTagsValue();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "PostJob");
            jsonObject.put("cat_id", Constant.postmodel.getCat());
            jsonObject.put("is_paid", Constant.postmodel.getPaidJob());
            // Comma-joined ids of the selected categories, for example "3,7".
            jsonObject.put("other_cat_ids", getOtherSelectedCategory());
            jsonObject.put("tags_job", tags_job);
            jsonObject.put("job_type", editTextJobType.getText().toString().trim());
            jsonObject.put("logged_user_id", appsetings.getString("UserId"));
            jsonObject.put("TalentPreferenceList", Constant.postmodel.getAttrijsonObject());
            jsonObject.put("job_title", Constant.postmodel.getJob_title().trim());
            jsonObject.put("tr_city_id", Constant.postmodel.getJob_location_id());
            jsonObject.put("job_discription", Constant.postmodel.getJob_Desc());
            jsonObject.put("vacancy_count", Constant.postmodel.getNo_of_vacancies());
            // The validity field's text is sent as the job's end date.
            jsonObject.put("end_date", editTextJobValidity.getText().toString().trim());
            // Null duration type, pay basis and based-in city id are sent as "", so the JSON keeps
            // those keys with an empty value.
            if (Constant.postmodel.getDuration_type() == null) {
                jsonObject.put("duration_type", "");
            } else {
                jsonObject.put("duration_type", Constant.postmodel.getDuration_type());
            }
            jsonObject.put("duration_from", Constant.postmodel.getDuration_from_Date());
            jsonObject.put("duration_to", Constant.postmodel.getDuration_to_date());
            jsonObject.put("payrange_max", budgetToTxt.getText().toString());
            jsonObject.put("payrange_min", budgetFromTxt.getText().toString());
            if (Constant.postmodel.getPay_basis() == null) {
                jsonObject.put("pay_basis", "");
            } else {
                jsonObject.put("pay_basis", Constant.postmodel.getPay_basis());
            }
            jsonObject.put("gender", Constant.postmodel.getJob_gender());
            jsonObject.put("available_in","");
            jsonObject.put("agerange_min", Constant.postmodel.getMinAge());
            jsonObject.put("agerange_max", Constant.postmodel.getMaxAge());

            if (Constant.postmodel.getBasein_location_id() == null) {
                jsonObject.put("based_in_city_id", "");
            } else {
                jsonObject.put("based_in_city_id", Constant.postmodel.getBasein_location_id());
            }

            jsonObject.put("is_for_audition", Constant.postmodel.getAudition_Required());

            jsonObject.put("audition_script", audition_edt.getText().toString().trim());


            // Sent with the progress flag set, and handled by the SUBMITJOBS branch of
            // onTaskCompleteWithSuccess.
            update_on_server(jsonObject.toString(), type);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Joins the category ids of the selected positions. Example: positions {0, 4} with ids 3 and 7
     * build ",3,7", and removing the leading comma gives "3,7". An empty selection throws inside
     * substring and returns "".
     */
    public String getOtherSelectedCategory() {
        String catNamee = "";
        for (Integer post_tmp : Constant.categorySelected) {
            catNamee += "," + Constant.categoryList.get(post_tmp).getCatId();
        }

        try {
            catNamee = catNamee.substring(1, catNamee.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return catNamee;
    }

    /**
     * Failed requests cause no change on screen.
     */
    @Override
    public void onTaskCompleteWithError(String string, String type) {
    }

    /**
     * Pending category clicks from the open dialog, keyed by list position. The Cancel handler and
     * setCategortSelected both empty it.
     */
    HashMap<Integer, Boolean> hashMaps = new HashMap<>();

    /**
     * check category is selected or not
     */
    public void setCategortSelected() {
        // Applies the buffered dialog clicks to Constant.categorySelected, then clears the buffer
        // for the next dialog.
        for (Integer key : hashMaps.keySet()) {
            if (hashMaps.get(key)) {
                Constant.categorySelected.add(key);
            } else {
                Constant.categorySelected.remove(key);
            }
        }
        hashMaps.clear();
    }

    /**
     * Copies each tag into a new TagList and drops duplicates found by indexOf, which uses
     * TagList's equals. Returns the shared Constant.taglists, not the local list.
     */
    public List<TagList> gettagfromset(Set<TagList> temp) {
        List<TagList> list = new ArrayList<TagList>();
        for (TagList tu : temp) {
            TagList s1 = new TagList(tu.getName(), tu.getId());
            if (list.indexOf(s1) < 0) {
                list.add(s1);
            }
        }

        // Unless indexOf finds the new list as an element of Constant.taglists, the shared list is
        // emptied and refilled with the copies.
        if (Constant.taglists.indexOf(list) < 0) {
            Constant.taglists.clear();
            Constant.taglists.addAll(list);
        }

        return Constant.taglists;
    }


    /**
     * Same connectivity check, 30-second cancel and offline alert as
     * update_on_server_without_progress, but it passes true as FetchMyDataTask's flag.
     */
    public void update_on_server(String requestInput, final String type) {
        if (Utils.checkConnectivity(this.getActivity())) {

            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this.getActivity(), requestInput,
                    this, true, type, "Please wait..."
            );

            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://jobs.example/recruiterapi/v6");
            }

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

            Intent settingsIntent = new Intent(
                    android.provider.Settings.ACTION_WIFI_SETTINGS);

            Utils.alertwith_image_dialog_with_intent(getActivity(),getString(R.string.no_internet), "",
                    settingsIntent, R.drawable.cross);
        }
    }


    /**
     * Builds and starts a TalentsList screen for featured talent with a TalentListFeatured request
     * and filtering enabled. It also returns the intent, which is null if building it throws
     * before creation.
     */
    public Intent recommendedArtist(String postId) {
        Intent intent = null;
        try {


            intent = new Intent(getActivity(),
                    TalentsList.class);
            intent.putExtra("title",
                    getString(R.string.featured_talent_title));
            intent.putExtra("isShowFilter",true);
            JSONObject jObj = new JSONObject();
            jObj.put("apicall", "TalentListFeatured");
            jObj.put("logged_user_id", new AppSettings(getActivity()).getString("UserId"));
            jObj.put("cat_id", "");
            jObj.put("device_id", new GCMManager(getActivity()).getRegistrationId());
            jObj.put("os_type", "2");
            jObj.put("offset", 1);
            jObj.put("app_version", Utils.getAppVersion(getActivity()));

            intent.putExtra("request", jObj.toString());
            intent.putExtra("isPageRefreshAfterShortList",true);

            // Shared marker set before the screen starts.
            Constant.MYART="featuredart";
            startActivity(intent);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return intent;
    }


    /**
     * Builds, without starting it, an intent for the job's applications list. The success dialog
     * fires it. If an exception occurs before the intent is created, null is returned.
     */
    private Intent getApplicationsss(String postId, String jobId,boolean isShowRatingPop) {
        final JSONObject jObj = new JSONObject();
        Intent intent=null;
        try {
            // Search settings in Constant are reset before the applications screen opens.
            Constant.clearSearcModel();
            jObj.put("apicall", "GetApplications");
            jObj.put("logged_user_id", new AppSettings(getActivity()).getString("UserId"));
            jObj.put("job_id",jobId);

            jObj.put("device_id", new GCMManager(getActivity()).getRegistrationId());
           jObj.put("os_type", "2");
            jObj.put("offset",1);
            jObj.put("shortBy","");
            // Requests the first page of every application for the new job, with no sort order.
            jObj.put("filterBy","all");

            jObj.put("app_version", Utils.getAppVersion(getActivity()));

            intent = new Intent(getActivity(),
                    TalentsList.class);
            intent.putExtra("title","View Applications");

            intent.putExtra("viewapp","");
            intent.putExtra("job_ID",jobId);

            intent.putExtra("request", jObj.toString());
            intent.putExtra("sendInviteAuditionScreen","");
            // Carries RatingPopCond's decision to the list screen.
            intent.putExtra("isshowrating",isShowRatingPop);
        } catch (Exception e) {

        }


        return intent;
    }

    @Override
    public void onPause() {
        // Saves on every pause, so values typed before leaving the screen in any way are kept in
        // Constant.postmodel for setdata.
        super.onPause();
        savedata();
    }

    /**
     * Tries four date formats in order and returns the first successful parse. It returns null for
     * null or empty text, or when no format matches. Example: text in dd/MM/yyyy form fails the
     * dd-MM-yyyy and yyyyMMdd patterns and is read by the third.
     */
    public Date parseDate(String date) {
        try {
            if (date == null || date.isEmpty())
                throw new Exception("Unknown date format: '" + date + "'");

            DateFormat[] formatters = new DateFormat[]
                    {
                            new SimpleDateFormat("dd-MM-yyyy"),
                            new SimpleDateFormat("yyyyMMdd"),
                            new SimpleDateFormat("dd/MM/yyyy"),
                            new SimpleDateFormat("dd MMM yyyy")
                    };

            // Each failed format is skipped silently. Only after all four fail is the "Unknown
            // date format" exception thrown and then printed.
            for (DateFormat format : formatters) {
                try {
                    return format.parse(date);
                } catch (ParseException pe) {
                }
            }
            throw new Exception("Unknown date format: '" + date + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the host's markjobpaid_layout flag again on resume, so the paid section follows
        // the flag even when the cached view is reused.
        if (((PostJobActivity) getActivity()).markjobpaid_layout) {
            markjobpaid_layout.setVisibility(View.VISIBLE);
        } else {
            markjobpaid_layout.setVisibility(View.GONE);
        }
    }

}
