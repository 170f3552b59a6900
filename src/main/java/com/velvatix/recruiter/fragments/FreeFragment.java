/*
 * Shows a recruiter's history of viewed portfolios or viewed contacts, split into paid and free
 * tabs, with a usage counter and a progress bar for the current package. Every list request is
 * built by callserviseforfetchdata, sent through update_on_server_without_progress, and answered
 * in onTaskCompleteWithSuccess, which picks a parsing branch by the caller tag sent with the
 * request. Filter state lives in the public V* fields and the old* fields, so the filter dialog
 * can resend the last request with new criteria. Row actions arrive through setData and ItemClick.
 * A contact reveal fills a bottom sheet whose views are bound anew each time it opens.
 */
package com.velvatix.recruiter.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.gson.Gson;
import com.velvatix.recruiter.activity.MiniPortActivityList;
import com.velvatix.recruiter.activity.PaymentPackageActivity;
import com.velvatix.recruiter.activity.PostJobActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.SignActivity;
import com.velvatix.recruiter.adapter.AutoSuggestAdapter;
import com.velvatix.recruiter.adapter.GenricAdapterString;
import com.velvatix.recruiter.adapter.TransHisAdapter;
import com.velvatix.recruiter.dialog.MaterialDialog;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.interfaces.RecycleItemClick;
import com.velvatix.recruiter.model.CategoryListModel;
import com.velvatix.recruiter.model.Location;
import com.velvatix.recruiter.model.Tag;
import com.velvatix.recruiter.model.TalentList;
import com.velvatix.recruiter.model.TalentListParcel;
import com.velvatix.recruiter.model.TransactionHisModel;
import com.velvatix.recruiter.models.MiniPortModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves either portfolio or contact mode, fixed in onCreateView. The implemented
 * interfaces carry request results, adapter callbacks and the callback from FolderTagFragment,
 * which receives this fragment through setInterFragmentActivity.
 */
public class FreeFragment extends Fragment implements View.OnClickListener, AsyncTaskDual<String, String>,
        RecycleItemClick, InterFragmentActivity, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recycleTalentlist;
    private TransHisAdapter mAdapter;
    private TalentList talent;
    /**
     * Read from the "from" argument. Only "portfolio", in any case, selects portfolio mode, so
     * this default and any other value mean contact mode.
     */
    private String name = "sas";
    private Button btn_free;
    private Button btn_paid;
    /**
     * Caller tags: each is sent with a list request and comes back as the Caller of
     * onTaskCompleteWithSuccess, which uses it to pick how the reply is parsed.
     */
    String VIEWPOSTFOLIOFREE = "VIEWPOSTFOLIOFREE";
    String VIEWPOSTFOLIOPAID = "VIEWPOSTFOLIOPAID";
    String VIEWCONTACTFREE = "VIEWCONTACTFREE";
    String VIEWCONTACTPAID = "VIEWCONTACTPAID";
    private TextView txtContactView, txt_limit, txt_usage;
    private ProgressBar progressBar3;
    int count = 0;
    private Button btnUpgrade;
    /**
     * Category names for the picker. They are filled in the same loop as catlistArray, so index i
     * names catlistArray.get(i).
     */
    String[] CatArray;
    EditText editTextCategory;
    private TextView txtHeadViewedport;
    private TextView txtViewedFilter;
    private TextView txtFilter;
    AppSettings appSettings;
    /**
     * Latest parsed list reply. setData, ItemClick and getAllMiniTalent all index into its talent
     * list, and the adapter is built from this same object.
     */
    TransactionHisModel transactionHisModel;
    /**
     * Holds exactly one user id, the talent passed to FolderTagFragment; it is cleared before each
     * "open".
     */
    ArrayList<String> selectedTag = new ArrayList<>();
    List<Tag> tagList = new ArrayList<Tag>();
    /**
     * Row chosen by the last "open" action. The add/remove branches of setData update this row,
     * not the position they receive.
     */
    int selected_single_posotion = -5;
    /**
     * Caller tag for contact-reveal replies.
     */
    String SHOWCONTACT = "SHOWCONTACT";
    AppSettings appsetings;
    /**
     * Filter state sent with every list request; the Clear button restores all of these except
     * Vorder_by. Vorder_by "Earlier" maps to asc and any other value to desc; Vgender "All" is
     * sent as an empty string.
     */
    public String Vorder_by = "desc";
    public String Vgender = "All";
    public String Vage = "10";
    public String Vagemax = "60";
    public String Vcat_name = "";
    public String Vcat_id = "";
    public String Vcity_url = "";
    public String Vj_city_id = "";
    /**
     * Filled by bindGenderArray just before the gender popup opens.
     */
    private ArrayList<String> gender_array;
    private Location selectedLocation;
    private ArrayAdapter<Location> adapterautotext;
    private TextView textviewMessage;
    private RelativeLayout cntRlnPostjob;
    AutoCompleteTextView job_location_autocomp;
    private TextView txtEmail;
    private TextView txtPhoneNumber;
    /**
     * Caller tag for location suggestions typed into the filter dialog.
     */
    String SEARCHAUTO = "SEARCHAUTO";
    String job_location_id = "";
    /**
     * Last request's api name, contact type and caller tag, stored by callserviseforfetchdata so
     * the filter actions can repeat it. oldNum holds the caller tag and oldContentType holds
     * "free" or "paid".
     */
    String oldApi = "";
    String oldContentType = "";
    String oldNum = "";
    /**
     * True for viewed portfolios and false for viewed contacts; it is also passed to
     * TransHisAdapter.
     */
    boolean isPortfolio;
    /**
     * Caller tag for the category list fetched for the filter dialog.
     */
    String CATEGORYLIST = "CATEGORYLIST";
    String cat_idp = "";
    boolean isCatChange = true;
    /**
     * Appended to on every CATEGORYLIST reply. The category field asks for the list only while
     * this is empty, which keeps it aligned with CatArray.
     */
    ArrayList<CategoryListModel> catlistArray = new ArrayList<CategoryListModel>();
    /**
     * Index of the confirmed category. -2 means none yet, which makes the picker look up the
     * current text instead.
     */
    int SelectedCat = -2;
    int SelectedAlgo = 0;
    /**
     * Index last tapped in the picker. It is copied to SelectedCat only when OK is pressed.
     */
    int SelectedAlgoRough = -3;
    int SelectedCatRough = -3;
    private ImageView imgphoneCall;
    private ImageView imgwhatsappCall;
    private TextView txtPostJob;
    private TextView payAsGoTxt;
    LinearLayout lnl_cnt;
    private RelativeLayout cntAltEmail;
    private TextView txtEmailAlter;
    private RelativeLayout cntAlterPhone;
    private TextView txtPhoneNumberAlter;
    private ImageView imgphoneAlterCall;
    private ImageView imgwhatsappCallAlter;
    private ImageView imgemail;
    private ImageView imgemailalter;


    /**
     * Binds the list screen's views and wires its buttons. It must run after inflation and before
     * the first callserviseforfetchdata, because the reply handler writes to btnUpgrade, the usage
     * texts and the progress bar bound here.
     */
    private void findViews(View view) {

        btn_free = (Button) view.findViewById(R.id.btn_free);
        btn_paid = (Button) view.findViewById(R.id.btn_paid);

        progressBar3 = (ProgressBar) view.findViewById(R.id.progressBar3);
        txtContactView = (TextView) view.findViewById(R.id.txt_contact_view);
        txt_limit = (TextView) view.findViewById(R.id.txt_limit);
        txt_usage = (TextView) view.findViewById(R.id.txt_usage);
        btnUpgrade = (Button) view.findViewById(R.id.btn_upgrade);
        txtHeadViewedport = (TextView) view.findViewById(R.id.txt_head_viewedport);
        txtViewedFilter = (TextView) view.findViewById(R.id.txt_viewed_filter);
        txtFilter = (TextView) view.findViewById(R.id.txt_filter);
        recycleTalentlist = (RecyclerView) view.findViewById(R.id.recycle_talentlist);

        appSettings = new AppSettings(getActivity());
        // Starts green; setProgressValue swaps in the red drawable on the first counter update.
        progressBar3.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_green));


        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false for order_by shows the age, gender, category and location panel
                // instead of the sort panel.
                AlertDialogforFilter(getContext(), false, false);
            }
        });
        txtViewedFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true shows only the Latest/Earlier sort panel.
                AlertDialogforFilter(getContext(), false, true);
            }
        });
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PaymentPackageActivity.class));
                // The host activity is finished, so leaving the package screen does not return to
                // this list.
                getActivity().finish();
            }
        });
        btn_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Styles the tabs first, then asks for the free-tab list of whichever history this
                // fragment shows. The reply replaces the grid's adapter.
                clickButton(false);
                if (isPortfolio) {
                    callserviseforfetchdata("ViewedPortfolios", VIEWPOSTFOLIOFREE, "free", 1, true);
                } else {
                    callserviseforfetchdata("ViewedContacts", VIEWCONTACTFREE, "free", 1, true);
                }

            }
        });
        btn_paid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the free tab, with "paid" as the contact type and the paid caller
                // tag.
                clickButton(true);
                if (isPortfolio) {
                    callserviseforfetchdata("ViewedPortfolios", VIEWPOSTFOLIOPAID, "paid", 1, true);
                } else {
                    callserviseforfetchdata("ViewedContacts", VIEWCONTACTPAID, "paid", 1, true);
                }

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free, container, false);

        // Without arguments, name keeps its default and the fragment runs in contact mode.
        Bundle bundle = getArguments();
        if (bundle != null) {

            name = bundle.getString("from", "");


        }
        // The comparison ignores case, so "Portfolio" also selects portfolio mode.
        if (name.equalsIgnoreCase("portfolio")) {
            isPortfolio = true;
        } else {
            isPortfolio = false;
        }
        appsetings = new AppSettings(getActivity());
        findViews(view);
        // Both modes open on the paid tab, so the first request always uses a paid caller tag.
        if (isPortfolio) {
            clickButton(true);
            callserviseforfetchdata("ViewedPortfolios", VIEWPOSTFOLIOPAID, "paid", 1, true);

        } else {
            clickButton(true);
            callserviseforfetchdata("ViewedContacts", VIEWCONTACTPAID, "paid", 1, true);

        }

        return view;
    }


    /**
     * Single entry point for every reply sent through update_on_server_without_progress. The
     * Caller tag selects which of the independent if blocks parses the reply, and a tag that
     * matches none is ignored. A null or empty result shows a toast and stops. A body that is not
     * a JSON object throws at the first parse and is caught by the outer catch, so nothing on
     * screen changes.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String Caller) {

        if (result != null && !result.equalsIgnoreCase("")) {

        } else {
            Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);


            if (Caller.equalsIgnoreCase(SEARCHAUTO)) {

                try {
                    // Clearing first empties the list the view shows now; a new adapter is
                    // attached below, so suggestions never build up across replies.
                    adapterautotext.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayList<Location> autylis = new ArrayList<>();
                // A missing or malformed SearchAuto array ends parsing silently, and entries
                // parsed before the failure are still shown.
                try {

                    JSONArray searchAutoArray = jsonObject.getJSONArray("SearchAuto");
                    int length = searchAutoArray.length();
                    for (int i = 0; i < length; i++) {

                        JSONObject searchAutoObj = searchAutoArray.getJSONObject(i);
                        Location location = new Location();
                        location.locationId = searchAutoObj.getString("id");
                        location.locationName = searchAutoObj.getString("location");
                        autylis.add(location);


                    }
                } catch (Exception e) {

                }

                // Installing AutoSuggestAdapter here is what lets the item-click listener in
                // AlertDialogforFilter cast the adapter and call getLocation.
                adapterautotext = new AutoSuggestAdapter(getActivity(), R.layout.autocomplete_text, autylis);
                adapterautotext.setNotifyOnChange(true);
                job_location_autocomp.setAdapter(adapterautotext);
                adapterautotext.notifyDataSetChanged();
                Log.d("YourApp", "onPostExecute : autoCompleteAdapter" + adapterautotext.getCount());
            }


            // The four list branches differ only in caller tag and label text. Each maps the whole
            // body with Gson into TransactionHisModel, updates the counters, and rebuilds the
            // two-column grid.
            if (Caller.equalsIgnoreCase(VIEWPOSTFOLIOPAID)) {


                try {

                    JSONObject mainjsonObject = new JSONObject(result);
                    Gson gson = new Gson();
                    transactionHisModel = gson.fromJson(result, TransactionHisModel.class);
                    try {
                        // Wrapped in its own try so that a failure here does not skip the counter
                        // and list updates below.
                        btnUpgrade.setText("" + transactionHisModel.getPackage_button());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Error is compared as the string "false". Any other value falls through to
                    // the no-artist message check, and an unrecognised message leaves the counters
                    // as they were while the grid is still rebuilt.
                    if (transactionHisModel.getError().equalsIgnoreCase("false")) {

                        setUsagetex("" + transactionHisModel.getTotalUsage(), " Portfolio views remaining of",
                                "" + transactionHisModel.getTotalLimit(), transactionHisModel.getTotal_limit_new());
                        // Remaining equals limit minus usage: a limit of 50 with usage "20" shows
                        // "30" remaining of "50".
                        setUsagetex("" + (transactionHisModel.getTotalLimit() -
                                        Integer.valueOf(transactionHisModel.getTotalUsage())),
                                " Portfolio views remaining of",
                                "" + transactionHisModel.getTotalLimit(), transactionHisModel.getTotal_limit_new());

                        // Percentage used, in integer arithmetic: usage 20 of 50 gives 2000 / 50 =
                        // 40, and 1 of 3 gives 33. A limit of 0 throws ArithmeticException, which
                        // this branch's catch absorbs, leaving the previous grid in place.
                        int progressUsage = (Integer.parseInt(transactionHisModel.getTotalUsage()) * 100)
                                / (transactionHisModel.getTotalLimit());

                        setProgressValue(progressUsage);

                    } else if (transactionHisModel.getMessage().equalsIgnoreCase("Currently there is no artist.")) {

                        // When no artist has been viewed yet, the whole limit is shown as
                        // remaining and the bar is emptied.
                        setUsagetex("" + transactionHisModel.getTotalLimit(), " Portfolio views remaining of",
                                "" + transactionHisModel.getTotalLimit(), transactionHisModel.getTotal_limit_new());
                        setProgressValue(0);
                    }


                    // A new adapter and layout manager are set on every reply, so switching tabs
                    // replaces the grid instead of appending to it. The fragment is passed twice,
                    // once for each callback interface the adapter takes.
                    mAdapter = new TransHisAdapter(getActivity(), transactionHisModel, this, this, isPortfolio);
                    GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
                    recycleTalentlist.setLayoutManager(mLayoutManager);
                    recycleTalentlist.setAdapter(mAdapter);


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // Free portfolio tab, handled the same way as the paid branch above.
            if (Caller.equalsIgnoreCase(VIEWPOSTFOLIOFREE)) {


                try {

                    JSONObject mainjsonObject = new JSONObject(result);
                    Gson gson = new Gson();
                    transactionHisModel = gson.fromJson(result, TransactionHisModel.class);
                    try {
                        btnUpgrade.setText("" + transactionHisModel.getPackage_button());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (transactionHisModel.getError().equalsIgnoreCase("false")) {

                        setUsagetex("" + (transactionHisModel.getTotalLimit() -
                                        Integer.valueOf(transactionHisModel.getTotalUsage())),
                                " Portfolio views remaining of",
                                "" + transactionHisModel.getTotalLimit(), transactionHisModel.getTotal_limit_new());

                        int progressUsage = (Integer.parseInt(transactionHisModel.getTotalUsage()) * 100)
                                / (transactionHisModel.getTotalLimit());

                        setProgressValue(progressUsage);

                    } else if (transactionHisModel.getMessage().equalsIgnoreCase("Currently there is no artist.")) {

                        setUsagetex("" + transactionHisModel.getTotalLimit(), " Portfolio views remaining of",
                                "" + transactionHisModel.getTotalLimit(), transactionHisModel.getTotal_limit_new());
                        setProgressValue(0);
                    }


                    mAdapter = new TransHisAdapter(getActivity(), transactionHisModel, this, this, isPortfolio);
                    GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
                    recycleTalentlist.setLayoutManager(mLayoutManager);
                    recycleTalentlist.setAdapter(mAdapter);


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // The contact branches use the contact label; the remaining-count and progress
            // arithmetic is the same as for portfolios.
            if (Caller.equalsIgnoreCase(VIEWCONTACTPAID)) {


                try {

                    JSONObject mainjsonObject = new JSONObject(result);
                    Gson gson = new Gson();
                    transactionHisModel = gson.fromJson(result, TransactionHisModel.class);
                    try {
                        btnUpgrade.setText("" + transactionHisModel.getPackage_button());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (transactionHisModel.getError().equalsIgnoreCase("false")) {

                        setUsagetex(
                                "" + (transactionHisModel.getTotalLimit() -
                                        Integer.valueOf(transactionHisModel.getTotalUsage())),
                                " Contact views remaining of",
                                "" + transactionHisModel.getTotalLimit(), transactionHisModel.getTotal_limit_new());

                        int progressUsage = (Integer.parseInt(transactionHisModel.getTotalUsage()) * 100)
                                / (transactionHisModel.getTotalLimit());

                        setProgressValue(progressUsage);

                    } else if (transactionHisModel.getMessage().equalsIgnoreCase("Currently there is no artist.")) {

                        setUsagetex("" + transactionHisModel.getTotalLimit(), " Contact views remaining of",
                                "" + transactionHisModel.getTotalLimit(), transactionHisModel.getTotal_limit_new());
                        setProgressValue(0);
                    }


                    mAdapter = new TransHisAdapter(getActivity(), transactionHisModel, this, this, isPortfolio);
                    GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
                    recycleTalentlist.setLayoutManager(mLayoutManager);
                    recycleTalentlist.setAdapter(mAdapter);


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            // Free contact tab, handled the same way as the paid contact branch.
            if (Caller.equalsIgnoreCase(VIEWCONTACTFREE)) {


                try {

                    JSONObject mainjsonObject = new JSONObject(result);
                    Gson gson = new Gson();
                    transactionHisModel = gson.fromJson(result, TransactionHisModel.class);
                    try {
                        btnUpgrade.setText("" + transactionHisModel.getPackage_button());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (transactionHisModel.getError().equalsIgnoreCase("false")) {

                        setUsagetex("" + (transactionHisModel.getTotalLimit() -
                                        Integer.valueOf(transactionHisModel.getTotalUsage())),
                                " Contact views remaining of",
                                "" + transactionHisModel.getTotalLimit(), transactionHisModel.getTotal_limit_new());

                        int progressUsage = (Integer.parseInt(transactionHisModel.getTotalUsage()) * 100)
                                / (transactionHisModel.getTotalLimit());

                        setProgressValue(progressUsage);

                    } else if (transactionHisModel.getMessage().equalsIgnoreCase("Currently there is no artist.")) {

                        setUsagetex("" + transactionHisModel.getTotalLimit(), " Contact views remaining of",
                                "" + transactionHisModel.getTotalLimit(), transactionHisModel.getTotal_limit_new());
                        setProgressValue(0);
                    }


                    mAdapter = new TransHisAdapter(getActivity(), transactionHisModel, this, this, isPortfolio);
                    GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
                    recycleTalentlist.setLayoutManager(mLayoutManager);
                    recycleTalentlist.setAdapter(mAdapter);


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            // Reply to the viewcontact request sent by showContactTalent. Error and
            // is_user_moderated are compared with equals against strings, so they match only when
            // the server sends them as JSON strings.
            if (Caller.equalsIgnoreCase(SHOWCONTACT)) {

                try {

                    JSONObject jsonObject1 = new JSONObject(result);
                    String message = jsonObject1.getString("Message");

                    if (jsonObject1.get("Error").equals("false")) {

                        // A moderation value of "0" signs the user out: stored settings are
                        // cleared, and the sign-in screen opens while every activity in the task
                        // is finished.
                        if (jsonObject1.get("is_user_moderated").equals("0")) {
                            AppSettings appSettings = new AppSettings(getActivity());
                            appSettings.clearSharedpref();
                            startActivity(new Intent(getActivity(), SignActivity.class));
                            getActivity().finishAffinity();
                        } else if (jsonObject1.get("is_user_moderated").equals("1")) {
                            // get contacts

                            String contact_status_code = jsonObject1.getString("contact_status_code");
                            String email = jsonObject1.getString("email");
                            String phone = jsonObject1.getString("phone");
                            // optString gives "" when a key is missing, and showContact_bottom
                            // treats "" as a signal to hide that alternate row.
                            String aemail = jsonObject1.optString("alternateEmail");
                            String aphone = jsonObject1.optString("alternatePhone");
                            Utils.IncreaseCounter(true, appsetings);
                            // The sheet must be inflated before showContact_bottom runs, because
                            // that method writes into the views bound by getBottomSheetId.
                            toggleBottomSheet_show_bottom();
                            showContact_bottom(email, phone, aemail, aphone);

                            if (Utils.RatingPopCond(appsetings, false)) {
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                RatingFragment fragmentx = RatingFragment.newInstance("Some Title", null);
                                fragmentx.show(fm, "fragment_edit_name");
                            }


                        } else {

                            // Any other moderation value: if is_show_subscribe is "true", either
                            // the rating dialog or the payment prompt sheet appears, never both;
                            // otherwise the message is shown in a plain alert.
                            if (jsonObject1.optString("is_show_subscribe").equalsIgnoreCase("true")) {

                                if (Utils.RatingPopCond(appsetings, false)) {
                                    FragmentManager fm = getActivity().getSupportFragmentManager();
                                    RatingFragment fragmentx = RatingFragment.newInstance("Some Title", null);
                                    fragmentx.show(fm, "fragment_edit_name");
                                } else {
                                    toggleBottomSheet_show_bottom();
                                    show_Post_paymment_bottom(message);
                                }

                            } else {
                                Utils.alertwith_image_dialog(getActivity(), message, "castline", R.drawable.rights);
                            }

                        }

                    } else {


                        // An error reply uses the same subscribe-or-alert choice, but never shows
                        // the rating dialog.
                        if (jsonObject1.optString("is_show_subscribe").equalsIgnoreCase("true")) {
                            toggleBottomSheet_show_bottom();
                            show_Post_paymment_bottom(message);
                        } else {
                            Utils.alertwith_image_dialog(getActivity(), message, "castline", R.drawable.rights);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            try {
                // Category list for the filter dialog. A successful reply opens the single-choice
                // picker at once, so the tap on the category field that caused the fetch ends in
                // the picker.
                if (Caller.equalsIgnoreCase(CATEGORYLIST)) {

                    JSONObject jsonObject1 = new JSONObject(result);

                    String msg = jsonObject1.getString("Error");
                    String message = jsonObject1.optString("Message");

                    if (msg.equalsIgnoreCase("false")) {


                        JSONArray categoryListArray = jsonObject1.getJSONArray("CategoryList");

                        // An empty list leaves CatArray unset and opens nothing.
                        if (categoryListArray.length() > 0) {

                            CatArray = new String[categoryListArray.length()];
                            for (int i = 0; i < categoryListArray.length(); i++) {

                                JSONObject catlistObj = categoryListArray.getJSONObject(i);

                                CategoryListModel catListModel = new CategoryListModel(catlistObj.getString("cat_id")
                                        , catlistObj.getString("cat_name")
                                        , catlistObj.getString("category_image"),
                                        catlistObj.getString("no_of_users"));
                                catlistArray.add(catListModel);
                                CatArray[i] = catlistObj.getString("cat_name");


                            }
                            showMaterialDialogListSingleChoice(editTextCategory, "Category", SelectedCat, CatArray);
                        }


                    } else {
                        // The server's message is shown in an error alert, and no picker opens.
                        Utils.alertwith_image_dialog_with_finish_image_gone(getActivity(), message, "", R.drawable.cross);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Switches the newest sheet to its payment prompt: hides the contact rows and shows the
     * message capitalised by Utils.getCapitalize. If that throws, the text is not set.
     */
    private void show_Post_paymment_bottom(String message) {

        cntRlnPostjob.setVisibility(View.VISIBLE);

        lnl_cnt.setVisibility(View.GONE);
        try {
            String cap = Utils.getCapitalize(message);
            textviewMessage.setText(cap);

        } catch (Exception e) {
        }
    }

    /**
     * Failed requests are not reported here; the screen keeps whatever it last showed.
     */
    @Override
    public void onTaskCompleteWithError(String result, String Caller) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Shared sender for every request in this class. Without connectivity it shows the no-internet
     * dialog, whose intent opens Wi-Fi settings, and sends nothing. Otherwise a new
     * FetchMyDataTask receives the JSON body, this fragment as its callback, the isprogressing
     * flag and callerApi as the tag that onTaskCompleteWithSuccess later gets back.
     */
    public void update_on_server_without_progress(final String request, final String callerApi,
                                                  final boolean isprogressing) {
        if (!Utils.checkConnectivity(getActivity())) {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", i, R.drawable.cross);
            return;
        }

        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), request, this,
                isprogressing, callerApi, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute("https://castline.example/recruiterapi/v6");
        }
        // cancel the request if it is still running after 30 seconds
        Handler timeoutHandler = new Handler();
        // The Handler is created on the calling UI thread and fires once after 30 000 ms.
        // cancel(true) takes effect only if the task is still running then, and it also interrupts
        // the task's worker thread.
        timeoutHandler.postDelayed(new Runnable() {
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.cancel(true);
                }
            }
        }, 1000 * 30);

    }

    /**
     * Builds the list request body from the filter fields and saves the arguments so the filter
     * dialog can repeat the request. content_type is the caller tag, for example VIEWCONTACTPAID,
     * and contact_type is "free" or "paid"; every call in this class passes page offset 1. Any
     * exception while building is swallowed, and nothing is sent.
     */
    public void callserviseforfetchdata(String api_call, String content_type, String contact_type,
                                        int page_offset, boolean isProgressing) {

        JSONObject jsonObject = new JSONObject();

        try {

            {

                jsonObject.put("apicall", api_call);
                // cat_id is written again below with Vcat_id. JSONObject.put replaces the earlier
                // value, so the filter's category is what gets sent.
                jsonObject.put("cat_id", "");
                jsonObject.put("offset", page_offset);
                jsonObject.put("contact_type", contact_type);

                jsonObject.put("user_id", appsetings.getString("UserId"));
                jsonObject.put("logged_user_id", appsetings.getString("UserId"));

                jsonObject.put("os_type", "2");
                jsonObject.put("device_id", new GCMManager(getActivity()).getRegistrationId());
                jsonObject.put("device_type", "android");
                jsonObject.put("app_version", Utils.getAppVersion(getActivity()));

                // Only the dialog's "Earlier" produces asc; the initial "desc" and the dialog's
                // "Latest" both send desc.
                if (Vorder_by.equalsIgnoreCase("Earlier")) {
                    jsonObject.put("order_by", "asc");

                } else {
                    jsonObject.put("order_by", "desc");
                }

                if (Vgender.equalsIgnoreCase("All")) {
                    jsonObject.put("gender", "");

                } else {
                    jsonObject.put("gender", Vgender);
                }


                // Age bounds are sent as the strings taken from the range labels, "10" and "60" by
                // default.
                jsonObject.put("age", Vage);
                jsonObject.put("agemax", Vagemax);
                jsonObject.put("cat_id", Vcat_id);
                // The chosen location id is sent under both location and j_city_id, with its
                // display name as city_url.
                jsonObject.put("location", Vj_city_id);
                jsonObject.put("city_url", Vcity_url);

                jsonObject.put("j_city_id", Vj_city_id);

                // Saved before sending so that Latest, Earlier, Apply and Clear can resend on the
                // same tab. The filter calls pass oldNum as content_type and oldContentType as
                // contact_type, which matches this method's parameter order.
                this.oldApi = api_call;
                this.oldContentType = contact_type;
                this.oldNum = content_type;
                update_on_server_without_progress(jsonObject.toString(), content_type, isProgressing);
            }

        } catch (Exception ex) {
        }

    }


    /**
     * Shows the used percentage from the list reply. getResources throws when the fragment is
     * detached, and the catch absorbs that.
     */
    private void setProgressValue(final int progress) {

        try {

            progressBar3.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_red));
            progressBar3.setProgress(progress);

        } catch (Exception h) {
            h.printStackTrace();
        }
    }

    /**
     * manage all Activity Button
     */
    @Override
    public Object setData(Object object, int position) {


        // Handles the adapter's row actions, chosen by the string value of object; an unknown
        // string does nothing, and "" is always returned. The row at position is read first for
        // every action. A row whose user is deleted ignores all actions, while a null deleted flag
        // throws inside the try and the row is treated as not deleted.
        talent = transactionHisModel.getTalentList().get(position);
        try {
            if (talent.getIs_user_deleted().equalsIgnoreCase("yes")) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opens FolderTagFragment for one talent, with this fragment as its callback, and records
        // the row so that later add/remove callbacks update it.
        if (object.toString().equalsIgnoreCase("open")) {
            Bundle bundle = new Bundle();
            selectedTag.clear();
            selectedTag.add(talent.getUserId());
            if (tagList.size() > 0) {
                bundle.putBoolean("show_status", true);
            } else {
                bundle.putBoolean("show_status", true);
            }

            if (talent.getIsMyTalent().equalsIgnoreCase("1")) {
                bundle.putBoolean("myartist", true);
            } else {
                bundle.putBoolean("myartist", false);
            }
            if (talent.getIs_shortlisted().equalsIgnoreCase("1")) {
                bundle.putBoolean("myartist", true);
            } else {
                bundle.putBoolean("myartist", false);
            }


            bundle.putStringArrayList("selectedTag", selectedTag);

            FragmentManager mfragmentManager = getActivity().getSupportFragmentManager();

            FolderTagFragment frm = new FolderTagFragment();
            frm.setInterFragmentActivity(this);
            frm.setArguments(bundle);
            selected_single_posotion = position;
            frm.show(mfragmentManager, "fragment_edit_name");
        }
        // Asks the server to reveal this talent's contact details; the reply arrives under
        // SHOWCONTACT.
        if (object.toString().equalsIgnoreCase("contact")) {
            showContactTalent(SHOWCONTACT, talent.getUserId());


        }
        // The add and remove actions work on selected_single_posotion, so they need an earlier
        // "open"; with its initial value of -5 the list lookup throws. Adding to my-talent also
        // marks the row as shortlisted.
        if (object.toString().equalsIgnoreCase("add_mytalent")) {

            transactionHisModel.getTalentList().get(selected_single_posotion).setIsMyTalent("1");
            transactionHisModel.getTalentList().get(selected_single_posotion).setIs_shortlisted("1");

            mAdapter.notifyDataSetChanged();
            Utils.IncreaseCountermyartis(true, appSettings);

            if (Utils.RatingPopCond(appsetings, true)) {
                // At 3 or more my-artist additions the rating dialog appears and the shared
                // counter resets to 0; below that, it appears only when position is 2.
                if (Constant.my_artist_count >= 3) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    RatingFragment fragmentx = RatingFragment.newInstance("Some Title", null);
                    fragmentx.show(fm, "fragment_edit_name");
                    Constant.my_artist_count = 0;
                } else {
                    if (position == 2) {
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        RatingFragment fragmentx = RatingFragment.newInstance("Some Title", null);
                        fragmentx.show(fm, "fragment_edit_name");
                    }
                }

            }

        }

        if (object.toString().equalsIgnoreCase("add_shortlist")) {

            transactionHisModel.getTalentList().get(selected_single_posotion).setIs_shortlisted("1");
            mAdapter.notifyDataSetChanged();

            Utils.IncreaseCountermyartis(false, appSettings);
            if (Utils.RatingPopCond(appsetings, true)) {

                // The shortlist counter follows the same rule: at 3 or more the rating dialog
                // appears and the counter resets to 0.
                if (Constant.short_artist_count >= 3) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    RatingFragment fragmentx = RatingFragment.newInstance("Some Title", null);
                    fragmentx.show(fm, "fragment_edit_name");
                    Constant.short_artist_count = 0;
                }

            }
        }//short-list artist

        // Removing from my-talent clears both flags, and removing from the shortlist clears only
        // the shortlist flag, mirroring the add actions.
        if (object.toString().equalsIgnoreCase("remove_mytalent")) {

            transactionHisModel.getTalentList().get(selected_single_posotion).setIsMyTalent("0");
            transactionHisModel.getTalentList().get(selected_single_posotion).setIs_shortlisted("0");
            mAdapter.notifyDataSetChanged();

        }
        if (object.toString().equalsIgnoreCase("remove_shortlist")) {

            transactionHisModel.getTalentList().get(selected_single_posotion).setIs_shortlisted("0");
            mAdapter.notifyDataSetChanged();

        }//short-list artist

        return "";
    }

    /**
     * MINIPORTFOLIO ACTIVITY and list of all candidate
     */
    @Override
    public void ItemClick(int position) {


        // Opens the mini-portfolio pager for the tapped row. Deleted users are skipped here and
        // also left out by getAllMiniTalent, so the tapped index is converted to its place among
        // the rows that are not deleted.
        try {
            if (transactionHisModel.getTalentList().get(position).getIs_user_deleted().equalsIgnoreCase("yes")) {

                return;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Intent intent = new Intent(getActivity(), MiniPortActivityList.class);
        TalentListParcel talentListParcel = getAllMiniTalent();
        intent.putExtra("alltalent", talentListParcel);
        int parcelPosition = 0;
        // Example: with rows [A, deleted B, C] and a tap on C at position 2, only A is counted
        // before it, giving parcelPosition 1, which is C's index in the parcel.
        for (int i = 0; i < position; i++) {
            if (!"yes".equalsIgnoreCase(transactionHisModel.getTalentList().get(i).getIs_user_deleted())) {
                parcelPosition++;
            }
        }
        intent.putExtra("position", parcelPosition);
        // Nothing opens when every row is deleted and the parcel is empty.
        if (talentListParcel.getTalentLists().size() >= 1) {


            getActivity().startActivity(intent);

        }

    }

    /**
     * Copies each non-deleted row's display fields into a MiniPortModel, keeping list order, so
     * the indexes match the count made in ItemClick.
     */
    public TalentListParcel getAllMiniTalent() {

        TalentListParcel talentListParcel = new TalentListParcel();
        List<MiniPortModel> list = new ArrayList<>();
        List<TalentList> talentList_1 = transactionHisModel.getTalentList();
        for (int i = 0; i < talentList_1.size(); i++) {

            TalentList talentList = talentList_1.get(i);
            if (talentList.getIs_user_deleted().equalsIgnoreCase("yes")) {
                continue;

            } else {
                MiniPortModel miniPortModel = new MiniPortModel();
                miniPortModel.setName(talentList.getName());
                miniPortModel.setCategory(talentList.getCategory());
                miniPortModel.setUserlocation(talentList.getLocation());
                miniPortModel.setPrimaryImage(talentList.getProfileImage());
                miniPortModel.setUser_id(talentList.getUserId());
                miniPortModel.setGender(talentList.getGender());
                list.add(miniPortModel);
            }
        }

        talentListParcel.setTalentLists(list);
        return talentListParcel;
    }


    /**
     * Writes the counter texts. comparevalue comes from the package's new-style limit and may be
     * null, which selects the normal branch that shows usage, label and limit.
     */
    public void setUsagetex(String total_usage, String contact_view_remaining, String total_limit, Integer comparevalue) {


        // -999 marks an unlimited package
        if (comparevalue != null && comparevalue == -999) {
            txt_usage.setText("Unlimited");
            // The unlimited case drops the last two characters of the label, turning " Contact
            // views remaining of" into " Contact views remaining ", and leaves txt_limit
            // untouched.
            txtContactView.setText(contact_view_remaining.substring(0, contact_view_remaining.length() - 2));

        } else {
            txtContactView.setText(contact_view_remaining);
            txt_limit.setText(total_limit);
            txt_usage.setText(total_usage);
        }
    }


    /**
     * Marks one tab as active by swapping backgrounds and text colours. It only styles the tabs;
     * callers send the matching request themselves.
     */
    public void clickButton(boolean paid) {

        if (paid == true) {

            btn_paid.setBackground(getActivity().getResources().getDrawable(R.drawable.card_top_right_corner));
            btn_paid.setTextColor(getActivity().getResources().getColor(R.color.white_color));

            btn_free.setBackground(getActivity().getResources().getDrawable(R.drawable.background_disable));
            btn_free.setTextColor(getActivity().getResources().getColor(R.color.black_212121));
        } else {
            btn_free.setBackground(getActivity().getResources().getDrawable(R.drawable.card_top_left_round));
            btn_free.setTextColor(getActivity().getResources().getColor(R.color.white_color));

            btn_paid.setBackground(getActivity().getResources().getDrawable(R.drawable.background_disable));
            btn_paid.setTextColor(getActivity().getResources().getColor(R.color.black_212121));
        }
    }


    /**
     * Inflates a new contact sheet on each call and rebinds the sheet fields through
     * getBottomSheetId, so those fields always refer to the most recent sheet. Call this before
     * showContact_bottom or show_Post_paymment_bottom, which fill those views.
     */
    public void toggleBottomSheet_show_bottom() {

        View view = getLayoutInflater().inflate(R.layout.contact_layer_bottom, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(view);
        getBottomSheetId(view);
        mBottomSheetDialog.show();
    }

    /**
     * Binds both panels of the sheet. The payment and post-job links are wired here, once per
     * sheet; the call and email buttons are wired in showContact_bottom because they need the
     * phone and email values.
     */
    public void getBottomSheetId(View view) {

        txtPhoneNumber = (TextView) view.findViewById(R.id.txt_phone_number);

        cntAlterPhone = (RelativeLayout) view.findViewById(R.id.cnt_alter_phone);
        txtPhoneNumberAlter = (TextView) view.findViewById(R.id.txt_phone_number_alter);

        txtEmail = (TextView) view.findViewById(R.id.txt_email);

        cntAltEmail = (RelativeLayout) view.findViewById(R.id.cnt_alt_email);
        txtEmailAlter = (TextView) view.findViewById(R.id.txt_email_alter);


        cntRlnPostjob = (RelativeLayout) view.findViewById(R.id.cnt_rln_postjob);

        textviewMessage = (TextView) view.findViewById(R.id.textview_message);
        payAsGoTxt = (TextView) view.findViewById(R.id.pay_as_go_txt);

        txtPostJob = (TextView) view.findViewById(R.id.txt_post_job);

        lnl_cnt = (LinearLayout) view.findViewById(R.id.lnl_cnt);


        imgphoneCall = (ImageView) view.findViewById(R.id.phone_call);
        imgwhatsappCall = (ImageView) view.findViewById(R.id.whatsapp_call);

        imgphoneAlterCall = (ImageView) view.findViewById(R.id.phone_alter_call);
        imgwhatsappCallAlter = (ImageView) view.findViewById(R.id.whatsapp_call_alter);

        imgemail = (ImageView) view.findViewById(R.id.img_email);
        imgemailalter = (ImageView) view.findViewById(R.id.img_email_alter);


        payAsGoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike btnUpgrade, this link leaves the host activity running.
                startActivity(new Intent(getActivity(),
                        PaymentPackageActivity.class));


            }
        });
        txtPostJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), PostJobActivity.class));

            }
        });

    }

    /**
     * Fills the contact panel and hides the payment prompt. Each alternate row is shown only when
     * its value is non-empty, while the primary email and phone are always written. Every call and
     * email listener captures the values passed in, so a newer sheet does not change what an older
     * one dials.
     */
    private void showContact_bottom(final String email1, final String contact, final String alter_mail, final String aphone) {

        cntRlnPostjob.setVisibility(View.GONE);

        lnl_cnt.setVisibility(View.VISIBLE);
        // The caller passes optString results, so a missing alternate arrives as "" and its row is
        // hidden.
        if (!alter_mail.isEmpty()) {
            txtEmailAlter.setVisibility(View.VISIBLE);
            txtEmailAlter.setText("" + alter_mail);
            txtEmailAlter.setVisibility(View.VISIBLE);
            cntAltEmail.setVisibility(View.VISIBLE);


        } else {
            txtEmailAlter.setVisibility(View.GONE);
            cntAltEmail.setVisibility(View.GONE);
        }
        if (!aphone.isEmpty()) {
            txtPhoneNumberAlter.setVisibility(View.VISIBLE);
            txtPhoneNumberAlter.setText("" + aphone);
            cntAlterPhone.setVisibility(View.VISIBLE);
            txtPhoneNumberAlter.setVisibility(View.VISIBLE);
        } else {
            cntAlterPhone.setVisibility(View.GONE);
            txtPhoneNumberAlter.setVisibility(View.GONE);
        }


        // Call and WhatsApp failures are swallowed without a message; only the email buttons
        // report a missing app.
        imgphoneAlterCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    openPhoneCall(aphone);
                } catch (Exception ex) {

                }
            }
        });
        imgwhatsappCallAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    openWhatsapp(aphone);
                } catch (Exception ex) {

                }

            }
        });
        imgwhatsappCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    openWhatsapp(contact);
                } catch (Exception ex) {

                }

            }
        });
        imgphoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    openPhoneCall(contact);
                } catch (Exception ex) {

                }
            }
        });

        txtEmailAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The mailto URI carries an empty encoded subject and body. ACTION_SENDTO with
                    // it limits the chooser to mail handlers, and ActivityNotFoundException means
                    // none is installed.
                    Uri data = Uri.parse("mailto:" + alter_mail
                            + "?subject=" + Uri.encode("")
                            + "&body=" + Uri.encode(""));
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(data);
                    startActivity(Intent.createChooser(intent, "Send email using..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(),
                            "No email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        imgemailalter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Uri data = Uri.parse("mailto:" + alter_mail
                            + "?subject=" + Uri.encode("")
                            + "&body=" + Uri.encode(""));
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(data);
                    startActivity(Intent.createChooser(intent, "Send email using..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(),
                            "No email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }


            }
        });
        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri data = Uri.parse("mailto:" + email1
                            + "?subject=" + Uri.encode("")
                            + "&body=" + Uri.encode(""));
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(data);
                    startActivity(Intent.createChooser(intent, "Send email using..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(),
                            "No email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Uri data = Uri.parse("mailto:" + email1
                            + "?subject=" + Uri.encode("")
                            + "&body=" + Uri.encode(""));
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(data);
                    startActivity(Intent.createChooser(intent, "Send email using..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(),
                            "No email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }


            }
        });

        // The primary values are always written, even when empty; only the alternate rows can be
        // hidden.
        txtEmail.setText("" + email1);
        txtPhoneNumber.setText("" + contact);

    }

    /**
     * Normalises the number and opens the public WhatsApp send link with ACTION_VIEW, so it
     * resolves to the app or to a browser.
     */
    public void openWhatsapp(String contact) {
        try {

            String number = contact;
            // Example: "0 98765 43210" loses its spaces (09876543210), then its leading 0
            // (9876543210), gains the 91 prefix (919876543210) and finally "+", giving
            // +919876543210. A number that already starts with "+" or "91" gets no 91 prefix.
            number = number.replaceAll(" ", "");
            if (number.startsWith("0")) {
                number = number.substring(1);
            }
            if (!number.startsWith("91") && !number.startsWith("+")) {
                number = "91" + number;
            }

            if (!number.startsWith("+")) {
                number = "+" + number;
            }
            // A failure in startActivity is logged by this inner catch, so the outer "not
            // installed" toast appears only for earlier failures, such as a null contact.
            try {
                String uri = "" + number;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + uri + "&text="));
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "whatsapp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * and no call permission is needed. There is no catch here, because the callers wrap the call.
     */
    public void openPhoneCall(String contact) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel: " + contact));
        startActivity(intent);
    }

    /**
     * Requests a talent's contact details. The server call is always viewcontact; api_call is used
     * only as the caller tag for the reply. via carries Constant.MYART, and algo is sent only when
     * that value is "searchart".
     */
    private void showContactTalent(String api_call, String t_id) {
        String device_id = new GCMManager(getActivity()).getRegistrationId();
        String device_type = "android";

        JSONObject jsonObject = new JSONObject();


        try {

            {

                jsonObject.put("apicall", "viewcontact");
                jsonObject.put("user_id", appsetings.getString("UserId"));
                jsonObject.put("talent_id", t_id);

                jsonObject.put("device_type", device_type);
                jsonObject.put("device_id", device_id);
                jsonObject.put("os_type", "2");
                jsonObject.put("via", Constant.MYART);
                jsonObject.put("app_version", Utils.getAppVersion(getActivity()));

                if (Constant.MYART.equalsIgnoreCase("searchart")) {

                    jsonObject.put("algo", Constant.TalentAlgo);


                } else {

                    jsonObject.put("algo", "");

                }


                update_on_server_without_progress(jsonObject.toString(), api_call, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends only the apicall name, with no user or device fields and no progress indicator.
     * call_type becomes the reply's caller tag; the filter dialog uses this method to fetch the
     * category list.
     */
    public void callserviceforfetchdatarepresent(String api_call, String call_type) {

        JSONObject jsonObject = new JSONObject();

        try {

            {

                jsonObject.put("apicall", api_call);

                Constant.MYART.equalsIgnoreCase("searchart");

                update_on_server_without_progress(jsonObject.toString(), call_type, false);
            }

        } catch (Exception ex) {


        }


    }

    /**
     * Single-choice category picker. OK commits the last tapped index into SelectedCat and the
     * Vcat_* fields, and CANCEL restores the text of the committed category. When the lookup by
     * current text finds no match, selectedIndex stays negative.
     */
    private void showMaterialDialogListSingleChoice(final EditText editTextSelect, String headerText, int selectedIndex, final String[] strings) {

        // preselect the entry matching the current text
        if (selectedIndex < 0) {

            // Example: with strings ["Actor", "Dancer"] and "dancer" in the field, the
            // case-insensitive match sets both SelectedCat and selectedIndex to 1.
            String editTextText = editTextSelect.getText().toString();
            for (int i = 0; i < strings.length; i++) {
                String catList = strings[i];


                if (catList.equalsIgnoreCase(editTextText)) {
                    SelectedCat = i;
                    selectedIndex = i;
                    break;
                }
            }
        }

        MaterialDialog materialAlert = new MaterialDialog.Builder(getActivity())
                .title(headerText + "")
                .message(null)
                .positiveText("OK").negativeText("CANCEL")
                .positiveColor(R.color.red_color)
                .negativeColor(R.color.red_color)
                .listItemsSingleSelection(true, strings).selection(selectedIndex)
                .itemClickListener(new MaterialDialog.ItemClickListener() {
                    @Override
                    public void onClick(View view, int position, long id, boolean longClick) {
                        super.onClick(view, position, id, longClick);

                        // Only records the tap; nothing is committed until OK is pressed.
                        SelectedCatRough = position;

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
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);


                        try {
                            try {
                                // If no row was tapped while the picker was open, SelectedCatRough
                                // keeps its earlier value. An out-of-range index throws here and
                                // in the lookup below, and both catches absorb it, leaving the
                                // field text and the Vcat_* fields unchanged.
                                SelectedCat = SelectedCatRough;
                                editTextSelect.setText(strings[SelectedCat]);
                            } catch (Exception e) {
                                try {

                                    e.printStackTrace();

                                } catch (Exception j) {
                                    j.printStackTrace();
                                }

                            }

                            try {
                                String catid = catlistArray.get(SelectedCat).getCat_id();
                                catid.equalsIgnoreCase(cat_idp);

                                // Setting Vcat_id changes nothing on screen yet; the list is
                                // fetched again only when Apply runs callserviseforfetchdata.
                                cat_idp = catlistArray.get(SelectedCat).getCat_id();
                                Vcat_name = catlistArray.get(SelectedCat).getCat_name();
                                Vcat_id = cat_idp;
                                isCatChange = true;


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        try {

                            // With SelectedCat still at its initial -2, this throws and is caught,
                            // leaving the field as it was.
                            editTextSelect.setText(strings[SelectedCat]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }


    /**
     * Builds a new filter dialog on each call, filled in from the V* fields. order_by picks the
     * visible panel: the Latest/Earlier sort panel, or the age, gender, category and location
     * panel. Each action that changes the list resends the last request through
     * callserviseforfetchdata with the saved old* values, then dismisses the dialog. Both callers
     * pass false for cancelable, so the back key can close the dialog.
     */
    public void AlertDialogforFilter(Context context, boolean cancelable, boolean order_by) {


        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filter_trans_his);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCancelable(!cancelable);


        LinearLayout cnt_lnl_prefre = (LinearLayout) dialog.findViewById(R.id.cnt_lnl_prefre);


        TextView saveProfileFrag = (TextView) dialog.findViewById(R.id.txt_input_header);
        LinearLayout lnl_order_ = (LinearLayout) dialog.findViewById(R.id.lnl_order_);
        TextView text_latest = (TextView) dialog.findViewById(R.id.txt_latest);
        TextView text_earlier = (TextView) dialog.findViewById(R.id.txt_earlier);


        LinearLayout lnl_cnt_age_other = (LinearLayout) dialog.findViewById(R.id.lnl_cnt_age_other);
        LinearLayout lnl_cnt_age_hireViewed = (LinearLayout) dialog.findViewById(R.id.cnt_lnl_age);
        final TextView looking_current_base_salary = (TextView) dialog.findViewById(R.id.textMin1);

        final TextView looking_current_base_salary_max = (TextView) dialog.findViewById(R.id.textMax1);
        final CrystalRangeSeekbar rangeSeekbar1 = (CrystalRangeSeekbar) dialog.findViewById(R.id.rangeSeekbar1);
        final TextInputLayout linerlayout_gender = (TextInputLayout) dialog.findViewById(R.id.linerlayout_gender);
        final EditText editTextGender = (EditText) dialog.findViewById(R.id.editText_gender);
        // Kept in a field because the CATEGORYLIST reply, which arrives after this method returns,
        // opens the picker for this field.
        editTextCategory = (EditText) dialog.findViewById(R.id.editText_category);
        Spinner spinnerRelation_drop = (Spinner) dialog.findViewById(R.id.spinner_relation);
        final TextInputLayout linerlayout_location = (TextInputLayout) dialog.findViewById(R.id.linerlayout_location);
        // A plain, empty adapter that is not attached to the view here; the first SEARCHAUTO reply
        // swaps in an AutoSuggestAdapter and attaches it.
        adapterautotext = new ArrayAdapter<Location>(getActivity(),
                R.layout.autocomplete_text);
        adapterautotext.setNotifyOnChange(true);
        job_location_autocomp = (AutoCompleteTextView) dialog.findViewById(R.id.editText_location);
        final Button btnClear = (Button) dialog.findViewById(R.id.button_clear);
        final Button btnApply = (Button) dialog.findViewById(R.id.button_apply);
        // The labels follow the thumbs as they move, and Apply later reads the labels, not the
        // seekbar.
        rangeSeekbar1.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                looking_current_base_salary.setText(String.valueOf(minValue));
                looking_current_base_salary_max.setText(String.valueOf(maxValue));
            }
        });

        looking_current_base_salary_max.setText(Vagemax);
        looking_current_base_salary.setText(Vage);
        editTextGender.setText(Vgender);
        editTextCategory.setText(Vcat_name);
        job_location_autocomp.setText(Vcity_url);

        if (!Vage.equalsIgnoreCase("")) {

            try {
                final Handler handler = new Handler();
                // Thumb positions are applied 5 ms later through a Handler post on the UI thread;
                // the labels set above already show the stored values.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        rangeSeekbar1.setMinStartValue(Float.parseFloat(Vage)).setMaxStartValue(Float.parseFloat(Vagemax)).apply();
                    }
                }, 5);

            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        if (!Vagemax.equalsIgnoreCase("")) {
            try {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 5);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }


        // Checks the network first, because the category list may have to be fetched. When the
        // list is already loaded, the picker opens directly with the committed index.
        editTextCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Utils.checkConnectivity(getActivity())) {
                    Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    Utils.alertwith_image_dialog_with_intent(getActivity(),
                            getString(R.string.no_internet), "", i,
                            R.drawable.cross);
                    return;
                }
                if (catlistArray.isEmpty()) {
                    callserviceforfetchdatarepresent("CategoryList", CATEGORYLIST);

                } else {

                    showMaterialDialogListSingleChoice(editTextCategory, "Category", SelectedCat, CatArray);

                }


            }
        });

        if (order_by) {
            lnl_order_.setVisibility(View.VISIBLE);
            lnl_cnt_age_other.setVisibility(View.GONE);

        } else {
            lnl_order_.setVisibility(View.GONE);
            lnl_cnt_age_other.setVisibility(View.VISIBLE);


        }


        // The sort choice takes effect at once: it updates the filter link's label and resends the
        // last request.
        text_latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Vorder_by = "Latest";
                txtViewedFilter.setText("Latest");
                callserviseforfetchdata(oldApi, oldNum, oldContentType, 1, true);
                dialog.dismiss();
            }
        });

        text_earlier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vorder_by = "Earlier";
                txtViewedFilter.setText("Earlier");
                callserviseforfetchdata(oldApi, oldNum, oldContentType, 1, true);
                dialog.dismiss();
            }
        });


        // Apply reads the gender field and the age labels. Category and location were already
        // written to their fields by their own pickers, so they are sent with this request too.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Vgender = editTextGender.getText().toString();
                Vage = looking_current_base_salary.getText().toString();
                Vagemax = looking_current_base_salary_max.getText().toString();
                Vgender = editTextGender.getText().toString();
                callserviseforfetchdata(oldApi, oldNum, oldContentType, 1, true);
                dialog.dismiss();
            }
        });
        // Restores the defaults of every filter except the sort order, then resends the last
        // request.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vgender = "All";
                Vage = "10";
                Vagemax = "60";
                Vcity_url = "";
                Vcat_id = "";
                Vcat_name = "";
                Vj_city_id = "";
                callserviseforfetchdata(oldApi, oldNum, oldContentType, 1, true);
                dialog.dismiss();
            }
        });


        editTextGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt on each tap, so the popup always offers All, Male and
                // Female.
                bindGenderArray();

                showPopupAgeGender(getActivity(), editTextGender, gender_array, "gender");
            }
        });


        job_location_autocomp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Suggestions are requested only once more than two characters are typed; shorter
                // text empties the list.
                if (s.toString().length() > 2) {
                    // Trace: typing one character gives before 0 and count 1, so a request is
                    // sent; deleting one gives before 1 and count 0, so one is sent. Pasting five
                    // characters into empty text gives before 0 and count 5, so nothing is sent; a
                    // replacement of the same length also sends nothing.
                    if ((before >= 1 || count <= 1) && before != count) {

                        Log.d("onTextChanged", "onTextChanged");
                        adapterautotext.clear();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("apicall", "SearchAuto");
                            jsonObject.put("tag", job_location_autocomp.getText().toString());
                            // No progress indicator is shown, and replies come back under
                            // SEARCHAUTO; several quick edits can each send their own request.
                            update_on_server_without_progress(jsonObject.toString(), SEARCHAUTO, false);
                        } catch (Exception ex) {


                        }
                    }
                } else {
                    try {
                        adapterautotext.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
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


        job_location_autocomp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The cast holds only after a SEARCHAUTO reply has installed an
                // AutoSuggestAdapter, which is also what supplies the items being clicked. Setting
                // the chosen name at the end fires the text watcher again, and a change in length
                // then requests new suggestions.
                selectedLocation = ((AutoSuggestAdapter) adapterautotext).getLocation(i);
                job_location_id = selectedLocation.locationId;
                job_location_autocomp.clearFocus();
                Vj_city_id = job_location_id;
                Vcity_url = selectedLocation.locationName;
                job_location_autocomp.setText(selectedLocation.locationName);
            }
        });


        dialog.show();
    }


    /**
     * Options for the gender popup. Choosing "All" makes callserviseforfetchdata send an empty
     * gender.
     */
    public void bindGenderArray() {
        gender_array = new ArrayList<String>();
        gender_array.add("All");
        gender_array.add("Male");
        gender_array.add("Female");

    }

    /*************Age Gender****************/
    private void showPopupAgeGender(final Activity context, final TextView textView1, final ArrayList<String> countries, final String string) {

        // Shows a focusable drop-down under textView1 that lists the given strings; choosing one
        // writes it into textView1 and closes the popup.
        LinearLayout frameLayout = (LinearLayout) context.findViewById(R.id.dropdownmenu);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // layout of popup window
        View popupView = layoutInflater.inflate(R.layout.drop_down_menu_layout, frameLayout);

        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(textView1);

        ListView listView = (ListView) popupView.findViewById(R.id.dropdown_menu_listview);
        final GenricAdapterString dropDownMenuAdapter = new GenricAdapterString(context, countries);
        listView.setAdapter(dropDownMenuAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only the dialog's gender field changes here; Vgender is updated when Apply is
                // pressed.
                textView1.setText(countries.get(position));

                popupWindow.dismiss();

            }

        });
    }
}
