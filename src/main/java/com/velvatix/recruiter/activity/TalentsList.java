/*
 * Shows a grid of artist profiles loaded from a JSON web API. The user can switch between tabs
 * (applications, shortlisted, recommended, invited), sort and filter, shortlist artists, and tag
 * selected artists into folders. onCreate binds views and reads the launching Intent to pick the
 * header layout and the first request. update_on_server then runs a FetchMyDataTask tagged with a
 * command string, and onTaskCompleteWithSuccess routes the reply by that command. The grid adapter
 * calls back into onSuccess for shortlist toggles and into setData for selection and per-item
 * updates. Shared state ties these together: request holds the last list query, apiCalls the
 * active tab, tagList the folder filter, and selectedTag the selected artist ids.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.chip.Chip;
import android.support.design.chip.ChipDrawable;
import android.support.design.chip.ChipGroup;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.adapter.GenricAdapter;
import com.velvatix.recruiter.adapter.LazyLoadingAdapter;
import com.velvatix.recruiter.adapter.TalentCategoryCandidateAdapter;
import com.velvatix.recruiter.fragments.FolderTagFragment;
import com.velvatix.recruiter.fragments.RatingFragment;
import com.velvatix.recruiter.interfaces.Displayable;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.CategoryListModel;
import com.velvatix.recruiter.model.Tag;
import com.velvatix.recruiter.model.TalentList;
import com.velvatix.recruiter.model.TalentListArraylist;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.GridViewWithHeaderAndFooter;
import com.velvatix.recruiter.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network results through AsyncTaskDual, keyed by the command string given to
 * update_on_server. Receives shortlist toggles from the adapter through Callback<TalentList>.
 * Receives item actions from the adapter and FolderTagFragment through
 * InterFragmentActivity.setData.
 */
public class TalentsList extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String>, com.velvatix.recruiter.model.Callback<TalentList>, InterFragmentActivity {
    AppSettings appsettings;
    LazyLoadingAdapter ad;
    TalentListArraylist gridadapterarraylist;
    TalentCategoryCandidateAdapter gridadapter;
    /**
     * Command tags passed to update_on_server and compared in onTaskCompleteWithSuccess to choose
     * how a reply is handled.
     */
    private static final String CATEGORYLIST = "CATEGORYLIST";
    private TextView click_txt;
    private static String SHORTLIST = "SHORTLIST";
    private static String TALENTLIST = "TALENTLIST";
    TextView title, sortlist_job_count_txt, all_count_txt, recommended_count_txt, invitedartist_count_txt;
    LinearLayout lineraLayout_home_candidate, all_layout, all_view_layout, sortlistjob_layout, sortlistjob_view_layout, recommended_layout,
            recomnded_view_layout, invitedartist_layout, invitedartist_view_layout;
    LinearLayout right_layout, rltop, lnl_close, menubar_layout, button_layout;
    ImageView backpress, filterMenu, img_folder, filter_img, image_img;
    GridViewWithHeaderAndFooter gridview;
    RelativeLayout footerLayout;
    SpannableString ss;
    TextView invitefor_audition_txt, viewmore_txt;
    LinearLayout lnl_cnt_banner;
    ImageView img_advertisment;
    TextView txt_contact_limit, txt_contact_view, txt_tag_count, txt_tag_apply, txt_tag_aartists;
    ImageView img_tag_delete;
    RelativeLayout rln_tag_mgt;
    ChipGroup chipGroup;
    TextView txt_error_msg;
    /**
     * The launching Intent, kept so later refreshes can reload the original "request" extra and
     * check which flow opened the screen.
     */
    Intent old;
    /**
     * Index 0 is an "All Talents" placeholder with an empty category id. A size of exactly 1
     * therefore means the categories have not been fetched yet.
     */
    ArrayList<CategoryListModel> catlistArray;
    boolean search = false;
    boolean isShowBauge = true;
    /**
     * When true, an empty or error result is shown inline in txt_error_msg. When false, it is
     * shown in a dialog.
     */
    boolean isCloseActvityEmptyRecord = true;
    boolean isPageRefreshAfterShortList = false;
    /**
     * Set to "empty" in onSuccess just before every shortlist request. The SHORTLIST handler
     * checks it to update the grid locally instead of refetching.
     */
    String isShortListcall = "";
    /**
     * Becomes true when the Intent carries "offset" or "job_ID". This switches shortlisting to the
     * job-specific API calls.
     */
    private boolean isJobTalent = false;
    private boolean myTalentList = false;
    private String jobID = "";
    private int offset = 1;
    /**
     * preIndex records the category tapped in the popup. It is copied into selectedIndex only
     * after a list loads without error, so the popup highlights the last category that actually
     * returned data.
     */
    private int selectedIndex = -1;
    private int preIndex = -1;
    /**
     * request is the JSON of the last list query. Category picks and folder filters are merged
     * into it, and it is re-sent whenever the grid refreshes.
     */
    String request = "", catIdes = "", cat_idp = "";
    private String job_title = "";
    private String shortBy = "";
    /**
     * Sort and filter values sent by getApplicationsss. They come from the filter screen result
     * (request code 45).
     */
    private String filterBy = "all";
    /**
     * Name of the API call behind the tab currently shown. Result handlers read it to decide
     * between removing an item locally and refetching.
     */
    private String apiCalls = "GetApplications";
    /**
     * When true, the "view more" link appears once the grid is scrolled to its end. Only the
     * recommended tab turns it on.
     */
    boolean recondedBtnSow;
    public static boolean checkInvite, checkRecomended, checkSearchRe, plus_sign;
    public static ArrayList<String> appliedUserCities;
    /**
     * Number of selected artists. setData syncs it to selectedTag.size(), and countDecrease lowers
     * it by one.
     */
    int count = 0;
    /**
     * selectedTag holds the user ids of artists picked in tag-selection mode. tagList holds the
     * folders chosen as a filter; their ids are sent as selected_Folders.
     */
    ArrayList<String> selectedTag = new ArrayList<>();
    List<Tag> tagList = new ArrayList<>();
    private static final String DELETETAG = "DELETETAG";
    String TALENTLISTW = "TALENTLISTW";
    /**
     * Filled by onSuccess when an artist is un-shortlisted. The SHORTLIST handler uses them to
     * drop that artist from the grid and from the selection.
     */
    boolean RemoveUserFromSelectList = false;
    String RemoveUserFromSelectListId = "";
    /**
     * Grid position of the artist whose FolderTagFragment was last opened. It stays -5 until a
     * setData "open" call sets it.
     */
    int selected_single_posotion = -5;
    int RemoveUserFromSelectListPosition = -1;
    /**
     * Show_rating asks for the rating dialog after the next list load. Already_shown_Show_rating
     * records that the dialog was shown.
     */
    boolean Show_rating = false;
    boolean Already_shown_Show_rating = false;
    String algo = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // feature requests once content has been added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_talent_category_candidate);
        // init binds views and tab handlers, and initData then uses those views to configure the
        // header and send the first request. Listeners from setListner are attached last.
        init();
        getSlidingMenu();
        getid();
        initData();
        setListner();
    }

    public void init() {
        catlistArray = new ArrayList<>();
        // Placeholder entry that lets the category popup offer an unfiltered choice.
        catlistArray.add(new CategoryListModel("", "All Talents", "", ""));
        title = (TextView) findViewById(R.id.textView_hometitle);
        footerLayout = findViewById(R.id.footer);
        backpress = (ImageView) findViewById(R.id.imageViewleft);
        chipGroup = findViewById(R.id.tag_chip);
        chipGroup.setVisibility(View.GONE);
        gridview = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_talent_category);
        image_img = findViewById(R.id.image_img);
        filter_img = findViewById(R.id.filter_img);
        viewmore_txt = findViewById(R.id.viewmore_txt);
        rltop = findViewById(R.id.rltop);
        lnl_close = findViewById(R.id.lnl_close);
        rln_tag_mgt = findViewById(R.id.rln_tag_mgt);
        img_tag_delete = findViewById(R.id.img_tag_delete);
        txt_tag_apply = findViewById(R.id.txt_tag_apply);
        txt_tag_count = findViewById(R.id.txt_tag_count);
        txt_error_msg = findViewById(R.id.txt_error_msg);
        txt_contact_view = findViewById(R.id.txt_contact_view);
        txt_contact_limit = findViewById(R.id.txt_contact_limit);
        lnl_cnt_banner = findViewById(R.id.lnl_cnt_banner);
        img_advertisment = findViewById(R.id.img_advertisment);
        txt_error_msg.setVisibility(View.GONE);
        // Opens the sort/filter screen. Its result arrives in onActivityResult under request code
        // 45.
        filter_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TalentsList.this, NewApplicationListFilter.class);
                startActivityForResult(intent, 45);
            }
        });
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        filterMenu = findViewById(R.id.filterMenu);
        img_folder = findViewById(R.id.img_folder);
        menubar_layout = findViewById(R.id.menubar_layout);
        button_layout = findViewById(R.id.button_layout);
        all_layout = findViewById(R.id.all_layout);
        all_view_layout = findViewById(R.id.all_view_layout);
        sortlistjob_layout = findViewById(R.id.sortlistjob_layout);
        sortlistjob_view_layout = findViewById(R.id.sortlistjob_view_layout);
        recommended_layout = findViewById(R.id.recommended_layout);
        recomnded_view_layout = findViewById(R.id.recomnded_view_layout);
        all_count_txt = findViewById(R.id.all_count_txt);
        sortlist_job_count_txt = findViewById(R.id.sortlist_job_count_txt);
        recommended_count_txt = findViewById(R.id.recommended_count_txt);
        invitedartist_view_layout = findViewById(R.id.invitedartist_view_layout);
        invitedartist_count_txt = findViewById(R.id.invitedartist_count_txt);
        invitedartist_layout = (LinearLayout) findViewById(R.id.invitedartist_layout);
        // Each tab handler clears the folder filter, leaves tag mode, underlines its own tab, and
        // requests that tab's list. The request is asynchronous, so apiCalls is already updated by
        // the time the reply is handled. Constant.MYART records the tab globally.
        invitedartist_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tagList.clear();
                IsvisibleTagHeader(false);
                all_view_layout.setVisibility(View.GONE);
                sortlistjob_view_layout.setVisibility(View.GONE);
                recomnded_view_layout.setVisibility(View.GONE);
                invitedartist_view_layout.setVisibility(View.VISIBLE);
                getApplicationsss("GetInvitedArtist");
                filter_img.setVisibility(View.VISIBLE);
                apiCalls = "GetInvitedArtist";
                recondedBtnSow = false;
                viewmore_txt.setVisibility(View.GONE);
                checkRecomended = false;
                click_txt.setVisibility(View.GONE);
                invitefor_audition_txt.setVisibility(View.GONE);
                Constant.MYART = "inviteart";
            }
        });
        all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tagList.clear();
                IsvisibleTagHeader(false);
                all_view_layout.setVisibility(View.VISIBLE);
                sortlistjob_view_layout.setVisibility(View.GONE);
                recomnded_view_layout.setVisibility(View.GONE);
                invitedartist_view_layout.setVisibility(View.GONE);
                getApplicationsss("GetApplications");
                filter_img.setVisibility(View.VISIBLE);
                apiCalls = "GetApplications";
                recondedBtnSow = false;
                viewmore_txt.setVisibility(View.GONE);
                checkRecomended = false;
                click_txt.setVisibility(View.GONE);
                Constant.MYART = "applicationart";
                invitefor_audition_txt.setVisibility(View.GONE);
            }
        });
        sortlistjob_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tagList.clear();
                IsvisibleTagHeader(false);
                all_view_layout.setVisibility(View.GONE);
                sortlistjob_view_layout.setVisibility(View.VISIBLE);
                recomnded_view_layout.setVisibility(View.GONE);
                invitedartist_view_layout.setVisibility(View.GONE);
                getApplicationsss("GetShortlistedApplications");
                filter_img.setVisibility(View.VISIBLE);
                apiCalls = "GetShortlistedApplications";
                recondedBtnSow = false;
                viewmore_txt.setVisibility(View.GONE);
                checkRecomended = false;
                click_txt.setVisibility(View.GONE);
                invitefor_audition_txt.setVisibility(View.GONE);
                Constant.MYART = "shortlistedart";
            }
        });
        // The recommended tab hides the filter icon and enables the "view more" link instead.
        recommended_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tagList.clear();
                IsvisibleTagHeader(false);
                all_view_layout.setVisibility(View.GONE);
                sortlistjob_view_layout.setVisibility(View.GONE);
                invitedartist_view_layout.setVisibility(View.GONE);
                recomnded_view_layout.setVisibility(View.VISIBLE);
                getApplicationsss("RecommendedJobArtistList");
                filter_img.setVisibility(View.GONE);
                apiCalls = "RecommendedJobArtistList";
                recondedBtnSow = true;
                checkRecomended = true;
                click_txt.setVisibility(View.VISIBLE);
                click_txt.setVisibility(View.GONE);
                invitefor_audition_txt.setVisibility(View.VISIBLE);
                Constant.MYART = "recoart";
            }
        });
        gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (recondedBtnSow) {
                    // The last row is visible when first plus visible count reaches the total. For
                    // example, rows 0 to 9 of 10 give 0+10 >= 10, which shows the link.
                    if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        viewmore_txt.setVisibility(View.VISIBLE);
                    } else {
                        viewmore_txt.setVisibility(View.GONE);
                    }
                } else {
                    viewmore_txt.setVisibility(View.GONE);
                }
            }
        });
        viewmore_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen with a broader search in the job's category (see
                // searchTalentPreferences).
                searchTalentPreferences();
            }
        });
        ((ImageView) findViewById(R.id.img_rec_status)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.toggleBottomSheet_show_bottom(TalentsList.this, getSupportFragmentManager());
            }
        });
    }

    /**
     * Configures everything from the Intent extras and assumes the Intent carries extras. The
     * whole setup runs only when a "title" extra is present.
     */
    public void initData() {
        appsettings = new AppSettings(this);
        old = getIntent();
        if (old.getExtras().containsKey("title")) {
            if (old.getExtras().containsKey("isShowFilter")) {
                if (old.getExtras().getBoolean("isShowFilter")) {
                    filterMenu.setVisibility(View.VISIBLE);
                    img_folder.setVisibility(View.GONE);
                    menubar_layout.setVisibility(View.VISIBLE);
                    backpress.setVisibility(View.VISIBLE);
                }
            }
            if (old.getExtras().containsKey("viewapp")) {
                button_layout.setVisibility(View.VISIBLE);
                // Each setGridViewHeaderAndFooter call inflates a new header and rebinds the
                // header fields. Its arguments are header, invite button, click text and tag
                // button, in that order.
                setGridViewHeaderAndFooter(false, false, false, false);
                setGridViewHeaderAndFooter(true, true, true, true);
                click_txt.setVisibility(View.GONE);
                invitefor_audition_txt.setVisibility(View.GONE);
                isCloseActvityEmptyRecord = false;
                img_folder.setVisibility(View.GONE);
            } else {
                img_folder.setVisibility(View.GONE);
                button_layout.setVisibility(View.GONE);
                isCloseActvityEmptyRecord = true;
                if (old.getExtras().containsKey("pageName")) {
                    if (old.getExtras().getString("pageName").equalsIgnoreCase("SearchTalentFilter")) {
                        setGridViewHeaderAndFooter(true, true, true, true);
                    } else if (old.getExtras().getString("pageName").equalsIgnoreCase("mytalent")) {
                        apiCalls = "MyTalent";
                        setGridViewHeaderAndFooter(true, true, true, true);
                    } else if (Constant.MYART.equalsIgnoreCase("searchart")) {
                        setGridViewHeaderAndFooter(true, true, false, true);
                    } else if (Constant.MYART.equalsIgnoreCase("Fresh Artist")) {
                        setGridViewHeaderAndFooter(true, true, false, true);
                    } else {
                        setGridViewHeaderAndFooter(true, false, false, true);
                    }
                } else {
                    if (Constant.MYART.equalsIgnoreCase("Fresh Artist")) {
                        setGridViewHeaderAndFooter(true, true, false, true);
                    } else {
                        setGridViewHeaderAndFooter(true, false, true, true);
                    }
                }
            }
            // Either an "offset" or a "job_ID" extra marks the screen as a job-specific list.
            if (old.getExtras().containsKey("offset")) {
                offset = old.getExtras().getInt("offset");
                isJobTalent = true;
            }
            if (old.getExtras().containsKey("job_ID")) {
                jobID = old.getExtras().getString("job_ID");
                isJobTalent = true;
            }
            if (old.getExtras().containsKey("myTalentList")) {
                myTalentList = old.getExtras().getBoolean("myTalentList");
            }
            if (old.getExtras().containsKey("isPageRefreshAfterShortList")) {
                isPageRefreshAfterShortList = old.getExtras().getBoolean("isPageRefreshAfterShortList");
            }
            if (old.getExtras().containsKey("isShowBauge")) {
                isShowBauge = old.getExtras().getBoolean("isShowBauge");
            }
            // job_title is still empty at this point. The job title from the server replaces the
            // header later through setTitle.
            if (old.getStringExtra("title").isEmpty()) {
                title.setText(Utils.getCapitalize(job_title));
            } else {
                title.setText(Utils.getCapitalize("" + old.getStringExtra("title")));
            }

            String text_check = old.getStringExtra("title").toString().trim();
            // Static flag set only for the search screens. It is read outside this class.
            checkSearchRe = text_check.equalsIgnoreCase("search results") || text_check.equalsIgnoreCase("search Artists") ? true : false;

            if (title.getText().toString().equalsIgnoreCase("view applications")) {
                filterMenu.setVisibility(View.INVISIBLE);
            }
            // Without connectivity the user is sent toward Wi-Fi settings and no list request is
            // made.
            if (!Utils.checkConnectivity(TalentsList.this)) {
                Intent intent_forsetting = new Intent(Settings.ACTION_WIFI_SETTINGS);
                Utils.alertwith_image_dialog_with_intent(TalentsList.this, getString(R.string.no_internet), "", intent_forsetting, R.drawable.cross);
                return;
            }
            // The invite-audition flow opens directly on the recommended tab. An "isshowrating"
            // extra of true schedules the rating dialog for after the first load.
            if (old.getExtras().containsKey("sendInviteAuditionScreen")) {
                jobID = old.getStringExtra("job_ID");
                try {
                    if (old.getExtras().containsKey("isshowrating")) {
                        if (old.getExtras().getBoolean("isshowrating")) {
                            if (Already_shown_Show_rating) {
                                Show_rating = false;
                            } else {
                                Show_rating = true;
                            }
                        } else {
                            Show_rating = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getRecomendedArtist();
            } else {
                // Every other flow sends the request JSON supplied by the caller, with the current
                // folder filter merged in.
                request = old.getStringExtra("request");
                callserviceforfetchdata(request);
            }
            search = false;
        }
        // The folder filter button is shown only on the screen titled "My Artists".
        if (title.getText().toString().toLowerCase().equalsIgnoreCase("My Artists")) {
            img_folder.setVisibility(View.VISIBLE);
        }
    }

    public void setListner() {
        title.setOnClickListener(mclick);
        menubar_layout.setOnClickListener(mclick);
        filterMenu.setOnClickListener(mclick);
        img_folder.setOnClickListener(mclick);
        lnl_close.setOnClickListener(mclick);
        txt_tag_apply.setOnClickListener(mclick);
        img_tag_delete.setOnClickListener(mclick);
    }

    private View.OnClickListener mclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String counttxt;
            switch (v.getId()) {
                case R.id.filterMenu:
                    // On the search screens the filter button reopens the search form instead of
                    // the category popup.
                    if (title.getText().toString().equalsIgnoreCase("search results") || title.getText().toString().equalsIgnoreCase("search artists")) {
                        Intent intent = new Intent(TalentsList.this, SearchArtistA.class);
                        intent.putExtra("fromfilters", "yes");
                        startActivity(intent);
                        break;
                    } else {
                        if (Utils.checkConnectivity(TalentsList.this)) {
                            // Categories are fetched once. Later clicks reuse catlistArray, which
                            // then holds more than the placeholder.
                            if (catlistArray.size() == 1) {
                                callserviceforfetchdatarepresent("CategoryList", CATEGORYLIST);
                            } else {
                                showPopupCategory(TalentsList.this, catlistArray, "catlistPostJobs");
                            }
                        } else {
                            Intent intent_forsetting = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            Utils.alertwith_image_dialog_with_intent(TalentsList.this, getString(R.string.no_internet), "", intent_forsetting, R.drawable.cross);
                            return;
                        }
                    }
                    break;
                case R.id.menubar_layout:
                    slidingMenu.toggle();
                    break;
                case R.id.img_folder:
                    // Opens the folder picker with the current folder filter. Its choice arrives
                    // under request code 5.
                    Intent intent = new Intent(TalentsList.this, FolderListActivity.class);
                    if (!tagList.isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("taglist", (Serializable) tagList);
                        intent.putExtra("taglist", (Serializable) tagList);
                    }
                    startActivityForResult(intent, 5);
                    break;
                case R.id.lnl_close:
                    IsvisibleTagHeader(false);
                    break;
                case R.id.img_tag_delete:
                    // Joins the folder names for the confirmation text. For example, folders "A"
                    // and "B" build ",A,B", and the leading comma is cut to give "A,B".
                    counttxt = "";
                    for (Tag tag : tagList) {
                        counttxt = counttxt + "," + tag.getTagName();
                    }
                    try {
                        if (counttxt.startsWith(",")) {
                            counttxt = counttxt.substring(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String s = "Do you want to remove the selected portfolios from the " + counttxt + " folder? This action will not delete any portfolios, you can see them under 'All Artists'.";
                    alert_for_for_two_button_delete_tag(TalentsList.this, "NO", "YES", s);
                    break;
                case R.id.txt_tag_apply:
                    // Needs at least one selected artist. It opens the folder chooser with the
                    // selected ids, and the result returns under request code 6.
                    if (count < 1) {
                        return;
                    }
                    Intent intent_f_tag = new Intent(TalentsList.this, FolderTagListActivity.class);
                    if (tagList.size() > 0) {
                        intent_f_tag.putExtra("show_status", true);
                    } else {
                        intent_f_tag.putExtra("show_status", true);
                    }
                    intent_f_tag.putStringArrayListExtra("selectedTag", selectedTag);
                    startActivityForResult(intent_f_tag, 6);
                    break;
            }
        }

    };


    /**
     * Adds the ids of the folders in tagList as "selected_Folders" and stores the merged JSON back
     * in request, so later refreshes keep the filter. If request1 is not valid JSON, the exception
     * is caught and the string is sent unchanged.
     */
    public void callserviceforfetchdata(String request1) {
        try {
            JSONObject object = new JSONObject(request1);
            object.put("selected_Folders", getTagList());
            request = object.toString();
            request1 = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        update_on_server(request1, TALENTLIST);
    }

    /**
     * async class method chalne   k liye
     */
    public void update_on_server(String request, String cmdvalue) {
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, request, this, true, cmdvalue, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute("https://api.recruiter.example/recruiterapi/v6");
        }
        // cancel the request if it is still running after 30 seconds
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30 * 1000);
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String command) {
        Constant.TalentAlgo = "";
        try {
            JSONObject object = new JSONObject(result);
            Constant.TalentAlgo = object.optString("algo");
        } catch (JSONException e) {
            Constant.TalentAlgo = "";
            e.printStackTrace();
        }
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(TalentsList.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            return;
        }

        // After a folder deletion, leaves tag mode and reloads the launch request with the
        // remaining folders. Any category picked from the popup is dropped by this reload.
        if (command.equalsIgnoreCase(DELETETAG)) {
            IsvisibleTagHeader(false);
            request = old.getStringExtra("request");
            callserviceforfetchdata(request);
        }
        if (command.equalsIgnoreCase(TALENTLIST)) {
            try {
                // Gson maps the reply onto TalentListArraylist. "algo" is also read from the raw
                // JSON so it can be passed to the adapter.
                Gson gson = new Gson();
                gridadapterarraylist = new TalentListArraylist();
                gridadapterarraylist = gson.fromJson(result, TalentListArraylist.class);
                JSONObject object = new JSONObject(result);
                algo = object.optString("algo");
                String error = gridadapterarraylist.getError();
                txt_error_msg.setVisibility(View.GONE);
                appliedUserCities = new ArrayList<>();
                appliedUserCities = gridadapterarraylist.getApplied_user_cities();
                catIdes = gridadapterarraylist.getJob_cat_id();
                // The contact-limit banner applies only to the applications and shortlisted tabs.
                // It is hidden when the reply has no per-job contact figure.
                if (apiCalls.equalsIgnoreCase("GetApplications") || apiCalls.equalsIgnoreCase("GetShortlistedApplications")) {
                    lnl_cnt_banner.setVisibility(View.VISIBLE);
                    if (gridadapterarraylist.getPer_job_contact() != null) {
                        txt_contact_limit.setText("Contact any " + gridadapterarraylist.getPer_job_contact() + " + all showcase applicants");
                        txt_contact_view.setText("Contact Viewed - " + gridadapterarraylist.getContact_viewed());
                    } else {
                        txt_contact_limit.setText("Contact any 3" + " + all showcase applicants");
                        txt_contact_view.setText("Contact Viewed - " + "0/3");
                        lnl_cnt_banner.setVisibility(View.GONE);
                    }
                } else {
                    lnl_cnt_banner.setVisibility(View.GONE);
                }
                // Any exception in this block, for example a reply without a banner object, hides
                // the banner image.
                try {
                    if (!gridadapterarraylist.getBanner().getBannerImageUrl().equalsIgnoreCase("")) {
                        img_advertisment.setVisibility(View.VISIBLE);
                        Picasso.with(TalentsList.this).load("" + gridadapterarraylist.getBanner().getBannerImageUrl()).error(R.drawable.loadingimgwatch).placeholder
                                (R.drawable.loadingimgwatch).noFade().into(img_advertisment);
                        img_advertisment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = null;
                                    if (!gridadapterarraylist.getBanner().getBannerInternalUrl().equalsIgnoreCase("")) {
                                        // An internal URL holds the simple name of an activity in
                                        // this package, resolved by reflection. Otherwise an
                                        // external URL opens in a VIEW intent. If both are empty,
                                        // intent stays null and the exception from startActivity
                                        // is caught.
                                        Class ourClass = Class.forName("com.velvatix.recruiter.activity." + gridadapterarraylist.getBanner().getBannerInternalUrl());
                                        intent = new Intent(getApplicationContext(), ourClass);
                                    } else if (!gridadapterarraylist.getBanner().getBannerExternalUrl().equalsIgnoreCase("")) {
                                        String url = gridadapterarraylist.getBanner().getBannerExternalUrl();
                                        intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(url));
                                    }
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        img_advertisment.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    img_advertisment.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                try {
                    // The advertisement image shows only when the flag is "1" and a non-empty URL
                    // is supplied.
                    if (gridadapterarraylist.getShow_addvertisement().equalsIgnoreCase("1")) {
                        image_img.setVisibility(View.VISIBLE);
                        String url = gridadapterarraylist.getShow_addvertisement_url();
                        try {
                            if (url != null && !url.isEmpty()) {
                                Picasso.with(TalentsList.this).load(url).error(R.drawable.loadingimgwatch).placeholder(R.drawable.loadingimgwatch).noFade().into(image_img);
                            } else {
                                image_img.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            image_img.setVisibility(View.GONE);
                        }
                    } else {
                        image_img.setVisibility(View.GONE);
                    }
                    job_title = gridadapterarraylist.getJob_title() == null ? "" : gridadapterarraylist.getJob_title();
                    setTitle(job_title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On success, a new adapter is built on each load and fills the grid from this
                // reply. The category highlight is committed here from preIndex.
                if (!error.equalsIgnoreCase("true")) {
                    gridview.setVisibility(View.VISIBLE);
                    selectedIndex = preIndex;
                    LazyLoadingAdapter.no_of_hit = gridadapterarraylist.getNo_of_hit();
                    ad = new LazyLoadingAdapter(TalentsList.this, footerLayout, isShowBauge);
                    ad.job_Id = jobID;
                    // checkInvite is set to true only for the MyTalent list and is not reset in
                    // this class.
                    if (apiCalls.contains("MyTalent"))
                        checkInvite = true;
                    ad.callback = this;
                    ad.setMyTalentList(myTalentList);
                    ad.setJobShortList(isJobTalent);
                    ad.setAlgo(algo);
                    ad.Request = request;
                    ad.interFragmentActivity = TalentsList.this;
                    ad.clear();
                    ad.addAll(gridadapterarraylist.getTalentList());
                    gridview.setAdapter(ad);
                    ad.notifyDataSetChanged();
                    all_count_txt.setText(gridadapterarraylist.getAll_app_count());
                    sortlist_job_count_txt.setText(gridadapterarraylist.getShortlisted_app_count());
                    recommended_count_txt.setText(gridadapterarraylist.getReco_jobs_artist_count());
                    invitedartist_count_txt.setText(gridadapterarraylist.getInvited_artist_count());
                } else {
                    // On error the grid is hidden. The server message appears inline or in a
                    // dialog depending on isCloseActvityEmptyRecord, and the tab counts are still
                    // refreshed.
                    gridview.setVisibility(View.GONE);
                    if (isCloseActvityEmptyRecord) {
                        if (error.equalsIgnoreCase("true")) {
                            txt_error_msg.setVisibility(View.VISIBLE);
                            txt_error_msg.setText(gridadapterarraylist.getMessage());
                        } else {
                            Utils.alertwith_image_dialog_with_finish(TalentsList.this, gridadapterarraylist.getMessage(), "", R.drawable.cross);
                        }
                        filter_img.setVisibility(View.GONE);
                    } else {
                        Utils.alertwith_image_dialog(TalentsList.this, gridadapterarraylist.getMessage(), "", R.drawable.cross);
                        filter_img.setVisibility(View.GONE);
                    }
                    all_count_txt.setText(gridadapterarraylist.getAll_app_count());
                    sortlist_job_count_txt.setText(gridadapterarraylist.getShortlisted_app_count());
                    recommended_count_txt.setText(gridadapterarraylist.getReco_jobs_artist_count());
                    invitedartist_count_txt.setText(gridadapterarraylist.getInvited_artist_count());
                }
                // The rating dialog is shown whenever Show_rating is set. Show_rating is cleared
                // only when Utils.RatingPopCond returns true, and Already_shown_Show_rating
                // records the showing.
                if (Show_rating) {
                    if (Utils.RatingPopCond(appsettings, true)) {
                        Show_rating = false;
                    }
                    Already_shown_Show_rating = true;
                    FragmentManager fm = getSupportFragmentManager();
                    RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title", null);
                    editNameDialogFragment.show(fm, "fragment_edit_name");
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (command.equalsIgnoreCase(SHORTLIST)) {
            try {
                JSONObject job = new JSONObject(result);
                if (job.getBoolean("Error")) {
                    Utils.alertwith_image_dialog(TalentsList.this, job.getString("Message"), "Stagelist", R.drawable.cross);
                } else {
                    Utils.alertwith_image_dialog(TalentsList.this, job.getString("Message"), "Stagelist", R.drawable.rights);
                    if (apiCalls.equalsIgnoreCase("GetShortlistedApplications")) {
                        if (isShortListcall.equalsIgnoreCase("empty")) {
                            if (RemoveUserFromSelectList) {
                                ad.remove(ad.getItem(RemoveUserFromSelectListPosition));
                                ad.notifyDataSetChanged();
                                try {
                                    if (selectedTag.contains(RemoveUserFromSelectListId)) {
                                        countDecrease();
                                    }
                                    selectedTag.remove("" + RemoveUserFromSelectListId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (selectedTag.isEmpty()) {
                                    tagList.clear();
                                    IsvisibleTagHeader(false);
                                    setTag();
                                    callserviceforfetchdata(request);
                                }
                            }
                        } else {
                            // Reached only when isShortListcall is not "empty". Since onSuccess
                            // always sets it, this branch needs another caller that resets the
                            // flag.
                            getShortlistArtist();
                        }
                    } else if (apiCalls.equalsIgnoreCase("GetApplications")) {
                        if (isShortListcall.equalsIgnoreCase("empty")) {
                            if (RemoveUserFromSelectList) {
                                ad.remove(ad.getItem(RemoveUserFromSelectListPosition));
                                ad.notifyDataSetChanged();
                            }
                            try {
                                if (selectedTag.contains(RemoveUserFromSelectListId)) {
                                    countDecrease();
                                }
                                selectedTag.remove("" + RemoveUserFromSelectListId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (selectedTag.isEmpty()) {
                                tagList.clear();
                                IsvisibleTagHeader(false);
                                setTag();
                                callserviceforfetchdata(request);
                            }
                        } else {
                            getApplicationsss("GetApplications");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Callers can ask for a refresh after every shortlist change. On the MyTalent list the
            // removed artist is taken out locally. Otherwise the current request is reloaded.
            if (isPageRefreshAfterShortList) {
                if (apiCalls.equalsIgnoreCase("MyTalent")) {
                    if (isShortListcall.equalsIgnoreCase("empty")) {
                        if (RemoveUserFromSelectList) {
                            ad.remove(ad.getItem(RemoveUserFromSelectListPosition));
                            ad.notifyDataSetChanged();
                            try {
                                if (selectedTag.contains(RemoveUserFromSelectListId)) {
                                    countDecrease();
                                }
                                selectedTag.remove("" + RemoveUserFromSelectListId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (selectedTag.isEmpty()) {
                                tagList.clear();
                                IsvisibleTagHeader(false);
                                setTag();
                                callserviceforfetchdata(request);
                            }
                        }
                    } else {
                        callserviceforfetchdata(request);
                    }
                } else {
                    callserviceforfetchdata(request);
                }
            }
        } else if (command.equalsIgnoreCase(CATEGORYLIST)) {
            try {
                JSONObject json = new JSONObject(result);
                String error = json.getString("Error");
                String message = json.optString("Message");
                if (error.equalsIgnoreCase("false")) {
                    JSONArray array = json.getJSONArray("CategoryList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsObj = array.getJSONObject(i);
                            CategoryListModel li_as = new CategoryListModel(jsObj.getString("cat_id"),
                                    jsObj.getString("cat_name"), jsObj.getString("category_image"), jsObj.getString("no_of_users"));
                            catlistArray.add(li_as);
                        }
                        showPopupCategory((Activity) TalentsList.this, catlistArray, "catlistPostJobs");
                    }
                } else {
                    Utils.alertwith_image_dialog_with_finish_image_gone(TalentsList.this, message, "", R.drawable.cross);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String command) {
        // Failures are only logged; the grid and dialogs stay as they were.
        Log.e("result", "" + result);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Callback for shortlisting or removing an artist from the shortlist.
     */
    @Override
    public void onSuccess(final TalentList arraylist) {
        JSONObject obj = new JSONObject();
        try {
            if (isJobTalent && !arraylist.isJobMyTalent() && !plus_sign) {
                obj.put("apicall", arraylist.isSortListed() ? "JobUserShortList" : "JobRemoveFromShortlist");
                obj.put("job_id", jobID);
            } else {
                obj.put("apicall", arraylist.isSortListed() ? "UserShortList" : "RemoveUserShortList");
                obj.put("rating", arraylist.getRating());
            }
            if (arraylist.isSortListed()) {
                RemoveUserFromSelectList = false;
            } else {
                RemoveUserFromSelectList = true;
                RemoveUserFromSelectListPosition = arraylist.getList_position();
            }
            obj.put("logged_user_id", appsettings.getString("UserId"));
            RemoveUserFromSelectListId = arraylist.getUserId();
            obj.put("talent_id", RemoveUserFromSelectListId);
            obj.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            obj.put("os_type", "2");
            obj.put("offset", offset);
            obj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            Log.i("request", obj.optString("apicall"));
            isShortListcall = "empty";
            update_on_server(obj.toString(), SHORTLIST);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(String command) {
        // The adapter reports "true" or "false" to show or hide the "view more" link. Other
        // strings are ignored.
        if (command.equalsIgnoreCase("true")) {
            viewmore_txt.setVisibility(View.VISIBLE);
        } else if (command.equalsIgnoreCase("false")) {
            viewmore_txt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // for menu fully close when app back to home page
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

    /**
     * Sends a request containing only the "apicall" field, for calls such as CategoryList that
     * need no other parameters.
     */
    public void callserviceforfetchdatarepresent(String type, String cmdtype) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("apicall", type);
            update_on_server(obj.toString(), cmdtype);
        } catch (Exception e) {
        }
    }


    /**
     * Shows a drop-down list anchored under the filter button. The list is fixed at 220 dp; for
     * example, a density of 2.0 gives 440 px. Picking a category merges its cat_id into request
     * and reloads. Because isCloseActvityEmptyRecord is cleared, an empty category is reported in
     * a dialog.
     */
    private void showPopupCategory(final Activity context, final ArrayList<? extends Displayable> arraylst, final String cmdtype) {
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.dropdownmenu);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.drop_down_menu_layout, viewGroup);
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.showAsDropDown(filterMenu);
        ListView listView = (ListView) layout.findViewById(R.id.dropdown_menu_listview);
        final float scale = getResources().getDisplayMetrics().density;
        int dpWidthInPx = (int) (220 * scale);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(dpWidthInPx, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lp);
        GenricAdapter adapter = new GenricAdapter<>(context, arraylst);
        adapter.setSelectedIndex(selectedIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Stored now but committed to selectedIndex only when the reload succeeds.
                preIndex = pos;
                Object ob = arraylst.get(pos);
                switch (cmdtype) {
                    case "catlistPostJobs":
                        CategoryListModel catlistob = (CategoryListModel) ob;
                        cat_idp = catlistob.getCat_id();
                        try {
                            JSONObject object = new JSONObject(request);
                            object.put("cat_id", cat_idp);
                            request = object.toString();
                            isCloseActvityEmptyRecord = false;
                            callserviceforfetchdata(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        popup.dismiss();
                        break;
                    default:
                        popup.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Builds a tab request that always starts from offset 1 and carries the current sort and
     * filter. It replaces request, so the folder filter is not part of it until
     * callserviceforfetchdata merges it in again.
     */
    private void getApplicationsss(final String method) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("apicall", method);
            obj.put("logged_user_id", appsettings.getString("UserId"));
            obj.put("job_id", jobID);
            obj.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            obj.put("os_type", "2");
            obj.put("offset", 1);
            obj.put("shortBy", shortBy);
            obj.put("filterBy", filterBy);
            obj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            request = obj.toString();
            update_on_server(obj.toString(), TALENTLIST);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 45 && resultCode == RESULT_OK) {
            // A sort of "Latest" maps to "recency" and any other value to empty. An empty filter
            // maps to "all".
            shortBy = data.getStringExtra("sortBy").equalsIgnoreCase("Latest") ? "recency" : "";
            filterBy = data.getStringExtra("filterBy2").equalsIgnoreCase("") ? "all" : data.getStringExtra("filterBy2");
            getApplicationsss(apiCalls);
        }
        if (requestCode == 6 && resultCode == RESULT_OK) {
            // After successful tagging, the selected artists are marked locally so the grid
            // updates without a reload.
            IsvisibleTagHeader_with_check_success(false);
            if (Utils.RatingPopCond(appsetings, true)) {
                if (data.hasExtra("createfolder")) {
                    FragmentManager fm = getSupportFragmentManager();
                    RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title", null);
                    editNameDialogFragment.show(fm, "fragment_edit_name");
                }
            }
        }
        if (requestCode == 5 && resultCode == RESULT_OK) {
            try {
                Tag tagTwo = (Tag) data.getExtras().getSerializable("result");
                String status = data.getExtras().getString("status");
                // "removeall" clears the filter and "add" appends the returned folder. Any other
                // status removes every entry with that folder id; k-- rechecks the index after
                // each removal.
                if (status.equalsIgnoreCase("removeall")) {
                    tagList.clear();
                } else if (status.equalsIgnoreCase("add")) {
                    tagList.add(tagTwo);
                } else {
                    for (int k = 0; k < tagList.size(); k++) {
                        if (tagList.get(k).getId().equalsIgnoreCase(tagTwo.getId())) {
                            tagList.remove(k--);
                        }
                    }

                }
                if (tagList.size() > 0) {
                    txt_tag_aartists.setText("MANAGE TAGS");
                } else {
                    txt_tag_aartists.setText("TAG ARTISTS");
                }
                // Reloads the launch request with the new folder filter, then rebuilds the chips
                // to match.
                request = old.getStringExtra("request");
                callserviceforfetchdata(request);
                setTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a category-wide search with all other criteria left open, using the job category from
     * the last list reply. It opens a new instance of this screen and finishes the current one.
     */
    private void searchTalentPreferences() {
        JSONArray jsonary = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("apicall", "SearchTalent");
            obj.put("UserAttribute", jsonary);
            obj.put("available_in", "");
            obj.put("city_id", "0");
            obj.put("location", "all");
            obj.put("sex", "all");
            obj.put("age", "all");
            obj.put("cat_id", catIdes);
            obj.put("offset", "1");
            obj.put("algo", "");
            obj.put("logged_user_id", appsetings.getString("UserId"));
            Intent intent = new Intent(TalentsList.this, TalentsList.class);
            intent.putExtra("title", "Search Results");
            intent.putExtra("isShowBauge", true);
            intent.putExtra("request", obj.toString());
            startActivity(intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 30 to 39 covers the word "Subscribe" in the sentence below. That word is enlarged 1.2
     * times, coloured red, shown without underline, and opens the package purchase screen when
     * tapped.
     */
    private void clickText() {
        ClickableSpan clickSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(TalentsList.this, PaymentPackageActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ss = new SpannableString("Contact and start hiring now. Subscribe to the best package.");
        ss.setSpan(new RelativeSizeSpan(1.2f), 30, 39, 0);
        ss.setSpan(clickSpan, 30, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.RED), 30, 39, 0);
    }

    /**
     * Inflates a new grid header and points invitefor_audition_txt, txt_tag_aartists, click_txt,
     * the contact banner and the ad image at its views, replacing the bindings made in init. Later
     * code therefore writes to the most recently inflated header.
     */
    private void setGridViewHeaderAndFooter(boolean header, boolean invitebtn, boolean click, boolean tag) {
        LayoutInflater layoutInflater = LayoutInflater.from(TalentsList.this);
        View view = layoutInflater.inflate(R.layout.grid_header_view, null, false);

        invitefor_audition_txt = (TextView) view.findViewById(R.id.invitefor_audition_txt);
        txt_tag_aartists = (TextView) view.findViewById(R.id.txt_tag_aartists);
        click_txt = (TextView) view.findViewById(R.id.click_txt);
        txt_contact_view = (TextView) view.findViewById(R.id.txt_contact_view);
        txt_contact_limit = (TextView) view.findViewById(R.id.txt_contact_limit);
        lnl_cnt_banner = (LinearLayout) view.findViewById(R.id.lnl_cnt_banner);
        img_advertisment = (ImageView) view.findViewById(R.id.img_advertisment);
        clickText();
        click_txt.setText(ss);
        // LinkMovementMethod is what lets the ClickableSpan in ss receive taps.
        click_txt.setMovementMethod(LinkMovementMethod.getInstance());

        if (click) {
            click_txt.setVisibility(View.GONE);
        } else {
            click_txt.setVisibility(View.GONE);
        }
        invitefor_audition_txt.setOnClickListener(onClickListener(0));
        txt_tag_aartists.setOnClickListener(onClickListener(1));
        if (!header) {
            gridview.removeHeaderView(view);
        } else {
            gridview.addHeaderView(view);
        }
        if (invitebtn) {
            invitefor_audition_txt.setVisibility(View.VISIBLE);
        } else {
            invitefor_audition_txt.setVisibility(View.GONE);
        }
        if (tag) {
            txt_tag_aartists.setVisibility(View.VISIBLE);
        } else {
            txt_tag_aartists.setVisibility(View.GONE);
        }
    }

    /**
     * Value 0 makes the adapter show its invite buttons. Value 1 enters tag-selection mode with an
     * empty selection and shows the tag bar.
     */
    private View.OnClickListener onClickListener(final int value) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (value == 0) {
                    ad.showInviteBtn = true;
                    ad.notifyDataSetChanged();
                }
                if (value == 1) {
                    ad.Is_Show_Tag = true;
                    selectedTag.clear();
                    ad.artistIdlist.clear();
                    count = 0;
                    IsvisibleTagHeader(true);
                    ad.notifyDataSetChanged();
                }
            }
        };
        return clickListener;
    }

    /**
     * Keeps the "View Applications" title fixed. An empty job title falls back to the Intent's
     * title.
     */
    private void setTitle(String title1) {
        if (!title.getText().toString().equalsIgnoreCase("View Applications")) {
            if (title1.isEmpty()) {
                title.setText(Utils.getCapitalize("" + old.getStringExtra("title")));
            } else {
                title.setText(Utils.getCapitalize(title1));
            }
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest. For example, 3 dp at density 1.5 gives 4.5 + 0.5
     * = 5 px.
     */
    private int setPadding(int padding) {
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (padding * scale + 0.5f);
        return pixels;
    }

    /**
     * Opens the recommended tab the same way its tab handler does, but leaves the folder filter
     * and tag mode untouched.
     */
    private void getRecomendedArtist() {
        all_view_layout.setVisibility(View.GONE);
        sortlistjob_view_layout.setVisibility(View.GONE);
        recomnded_view_layout.setVisibility(View.VISIBLE);
        getApplicationsss("RecommendedJobArtistList");
        filter_img.setVisibility(View.GONE);
        apiCalls = "RecommendedJobArtistList";
        Constant.MYART = "recoart";
        recondedBtnSow = true;
        checkRecomended = true;
        try {
            click_txt.setVisibility(View.VISIBLE);
            click_txt.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        invitefor_audition_txt.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the shortlisted tab after a shortlist change when no local removal was done.
     */
    private void getShortlistArtist() {
        all_view_layout.setVisibility(View.GONE);
        sortlistjob_view_layout.setVisibility(View.VISIBLE);
        recomnded_view_layout.setVisibility(View.GONE);
        getApplicationsss("GetShortlistedApplications");
        filter_img.setVisibility(View.VISIBLE);
        apiCalls = "GetShortlistedApplications";
        recondedBtnSow = false;
        viewmore_txt.setVisibility(View.GONE);
        checkRecomended = false;
        Constant.MYART = "shortlistedart";
    }

    @Override
    public void onBackPressed() {
        // super has already finished the activity. In the invite-audition flow the dashboard is
        // opened in its place.
        super.onBackPressed();
        if (old.getExtras().containsKey("sendInviteAuditionScreen")) {
            startActivity(new Intent(TalentsList.this, DashboardNew.class));
            finish();
        }
    }

    /**
     * Rebuilds one chip per folder in tagList and drops duplicate ids from tagList as it goes; i--
     * keeps the loop on the shifted element.
     */
    private void setTag() {
        chipGroup.removeAllViews();
        if (tagList.size() > 0) {
            chipGroup.setVisibility(View.VISIBLE);
        } else {
            chipGroup.setVisibility(View.GONE);
        }
        List<String> tlist = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            Tag tagName = tagList.get(i);
            if (tlist.contains(tagName.getId())) {
                tagList.remove(i--);
            } else {
                tlist.add(tagName.getId());
                Chip chip = new Chip(TalentsList.this);
                ChipDrawable drawable = ChipDrawable.createFromResource(TalentsList.this, R.xml.my_chip);
                chip.setChipDrawable(drawable);
                int m = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                chip.setPadding(m, m, m, m);
                chip.setChipText(tagName.getTagName());
                chip.setCloseIconEnabled(true);
                chip.setOnCloseIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Closing a chip removes that folder from the filter, leaves tag mode
                            // and reloads the launch request with the folders that remain.
                            tagList.remove(tagName);
                            chipGroup.removeView(chip);
                            if (tagList.size() > 0) {
                                chipGroup.setVisibility(View.VISIBLE);
                            } else {
                                chipGroup.setVisibility(View.GONE);
                                txt_tag_aartists.setText("TAG ARTISTS");
                                IsvisibleTagHeader(false);
                            }
                            IsvisibleTagHeader(false);
                            request = old.getStringExtra("request");
                            callserviceforfetchdata(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                chipGroup.addView(chip);
            }
        }
        tlist.clear();
    }

    /**
     * With true, replaces the top bar with the tag bar. Delete shows only when a folder filter and
     * a selection both exist, and apply shows only with a selection. With false, exits selection
     * mode in the adapter and clears the selection. Exceptions, such as ad still being null before
     * the first load, are caught.
     */
    public void IsvisibleTagHeader(boolean showTagBox) {
        try {
            if (showTagBox) {
                if (count < 1) {
                    txt_tag_count.setText("Select Artists");
                }
                rltop.setVisibility(View.GONE);
                rln_tag_mgt.setVisibility(View.VISIBLE);

                if (tagList.size() > 0 && selectedTag.size() > 0) {
                    img_tag_delete.setVisibility(View.VISIBLE);
                } else {
                    img_tag_delete.setVisibility(View.GONE);
                }

                if (selectedTag.isEmpty()) {
                    txt_tag_apply.setVisibility(View.GONE);
                } else {
                    txt_tag_apply.setVisibility(View.VISIBLE);
                }
            } else {
                ad.Is_Show_Tag = false;
                selectedTag.clear();
                ad.artistIdlist.clear();
                ad.notifyDataSetChanged();

                count = 0;
                rltop.setVisibility(View.VISIBLE);
                rln_tag_mgt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as IsvisibleTagHeader, except that on exit it first marks each selected artist as "my
     * talent". Outside the my-talent and job lists it also marks them as shortlisted.
     */
    public void IsvisibleTagHeader_with_check_success(boolean showTagBox) {
        try {
            if (showTagBox) {
                if (count < 1) {
                    txt_tag_count.setText("Select Artists");
                }
                rltop.setVisibility(View.GONE);
                rln_tag_mgt.setVisibility(View.VISIBLE);

                if (tagList.size() > 0 && selectedTag.size() > 0) {
                    img_tag_delete.setVisibility(View.VISIBLE);
                } else {
                    img_tag_delete.setVisibility(View.GONE);
                }

                if (selectedTag.isEmpty()) {
                    txt_tag_apply.setVisibility(View.GONE);
                } else {
                    txt_tag_apply.setVisibility(View.VISIBLE);
                }
            } else {
                ad.Is_Show_Tag = false;
                if (!selectedTag.isEmpty()) {
                    for (int i = 0; i < ad.getCount(); i++) {
                        try {
                            if (selectedTag.contains("" + ad.getItem(i).getUserId())) {
                                ad.getItem(i).setIsMyTalent("1");
                                if (!myTalentList && !isJobTalent) {
                                    ad.getItem(i).setIs_shortlisted("1");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                selectedTag.clear();
                ad.artistIdlist.clear();
                ad.notifyDataSetChanged();

                count = 0;
                rltop.setVisibility(View.VISIBLE);
                rln_tag_mgt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object setData(Object cmdtype, int pos) {
        try {
            if (cmdtype.toString().equalsIgnoreCase("add_mytalent")) {
                ad.getItem(selected_single_posotion).setIsMyTalent("1");
                Utils.IncreaseCountermyartis(true, appsettings);
                if (!myTalentList && !isJobTalent) {
                    ad.getItem(selected_single_posotion).setIs_shortlisted("1");
                }
                ad.notifyDataSetChanged();
                if (Utils.RatingPopCond(appsetings, true)) {
                    // Shows the rating dialog after three additions and resets the counter. A pos
                    // of 2 also triggers it.
                    if (Constant.my_artist_count >= 3) {
                        FragmentManager fm = getSupportFragmentManager();
                        RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title", null);
                        editNameDialogFragment.show(fm, "fragment_edit_name");
                        Constant.my_artist_count = 0;
                    } else {
                        if (pos == 2) {
                            FragmentManager fm = getSupportFragmentManager();
                            RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title", null);
                            editNameDialogFragment.show(fm, "fragment_edit_name");
                        }
                    }
                }
                return "";
            }
            if (cmdtype.toString().equalsIgnoreCase("add_shortlist")) {
                ad.getItem(selected_single_posotion).setIs_shortlisted("1");
                try {
                    Utils.IncreaseCountermyartis(false, appsettings);
                    // Increments the shortlisted count shown in the tab. Non-numeric text throws,
                    // and the exception is caught and logged.
                    sortlist_job_count_txt.setText("" + (Integer.parseInt(sortlist_job_count_txt.getText().toString()) + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ad.notifyDataSetChanged();
                if (Utils.RatingPopCond(appsetings, true)) {
                    if (Constant.short_artist_count >= 3) {
                        FragmentManager fm = getSupportFragmentManager();
                        RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title", null);
                        editNameDialogFragment.show(fm, "fragment_edit_name");
                        Constant.short_artist_count = 0;
                    }
                }
                return "";
            }
            if (cmdtype.toString().equalsIgnoreCase("remove_mytalent")) {
                // On the MyTalent list the artist is removed from the grid; elsewhere only its
                // flags are reset. An emptied grid triggers a reload of the current request.
                if (apiCalls.equalsIgnoreCase("MyTalent")) {
                    TalentList picturell_fake = ad.getItem(selected_single_posotion);
                    ad.remove(picturell_fake);
                    ad.notifyDataSetChanged();
                } else {
                    ad.getItem(selected_single_posotion).setIsMyTalent("0");
                    if (!myTalentList && !isJobTalent) {
                        ad.getItem(selected_single_posotion).setIs_shortlisted("0");
                    }
                    ad.notifyDataSetChanged();
                }
                if (ad.isEmpty()) {
                    update_on_server(request, TALENTLIST);
                }
                return "";
            }
            if (cmdtype.toString().equalsIgnoreCase("remove_shortlist")) {
                // Same pattern for shortlists, and the shortlisted tab count is lowered by one.
                if (apiCalls.equalsIgnoreCase("GetShortlistedApplications")) {
                    TalentList picturell_fake = ad.getItem(selected_single_posotion);
                    ad.remove(picturell_fake);
                    ad.notifyDataSetChanged();
                } else {
                    ad.getItem(selected_single_posotion).setIs_shortlisted("0");
                    ad.notifyDataSetChanged();
                }
                try {
                    sortlist_job_count_txt.setText("" + (Integer.parseInt(sortlist_job_count_txt.getText().toString()) - 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ad.isEmpty()) {
                    update_on_server(request, TALENTLIST);
                }
                return "";
            }
            TalentList picturell = ad.getItem(pos);
            if (cmdtype.toString().equalsIgnoreCase("open")) {
                Bundle bundle = new Bundle();
                // Replaces the selection with this single artist so the folder dialog acts on it
                // alone.
                selectedTag.clear();
                selectedTag.add(picturell.getUserId());
                if (tagList.size() > 0) {
                    bundle.putBoolean("show_status", true);
                } else {
                    bundle.putBoolean("show_status", true);
                }

                if (picturell.getIsMyTalent().equalsIgnoreCase("1")) {
                    bundle.putBoolean("myartist", true);
                } else {
                    bundle.putBoolean("myartist", false);
                }

                // Outside the my-talent and job lists, the shortlist flag overrides the "myartist"
                // value set just above.
                if (!myTalentList && !isJobTalent) {
                    if (picturell.getIs_shortlisted().equalsIgnoreCase("1")) {
                        bundle.putBoolean("myartist", true);
                    } else {
                        bundle.putBoolean("myartist", false);
                    }
                }
                if (!jobID.equalsIgnoreCase("")) {
                    if (picturell.getIs_shortlisted().equalsIgnoreCase("1")) {
                        bundle.putBoolean("shortlisted", true);
                    } else {
                        bundle.putBoolean("shortlisted", false);
                    }
                    bundle.putString("jobid", jobID);
                }
                bundle.putStringArrayList("selectedTag", selectedTag);

                FragmentManager fm = getSupportFragmentManager();
                FolderTagFragment editNameDialogFragment = new FolderTagFragment();
                editNameDialogFragment.setInterFragmentActivity(this);
                editNameDialogFragment.setArguments(bundle);
                selected_single_posotion = pos;
                editNameDialogFragment.show(fm, "fragment_edit_name");
                return "";
            }
            // Toggles membership. For example, with {"7"} selected, tapping artist 7 leaves an
            // empty set: the count shows "Select Artists" and apply and delete hide.
            if (selectedTag.contains(picturell.getUserId())) {
                selectedTag.remove(picturell.getUserId());
            } else {
                selectedTag.add(picturell.getUserId());
            }
            count = selectedTag.size();
            if (count < 1) {
                txt_tag_count.setText("Select Artists");
            } else {
                txt_tag_count.setText("" + count + " Selected");
            }
            txt_tag_apply.setText("NEXT");
            if (tagList.size() > 0 && selectedTag.size() > 0) {
                img_tag_delete.setVisibility(View.VISIBLE);
            }
            if (selectedTag.isEmpty()) {
                img_tag_delete.setVisibility(View.GONE);
                txt_tag_apply.setVisibility(View.GONE);
            } else {
                txt_tag_apply.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Lowers count by one while a selection exists. Callers run it before removing the id from
     * selectedTag.
     */
    public void countDecrease() {
        if (selectedTag.size() > 0) {
            count = count - 1;
            if (count < 1) {
                txt_tag_count.setText("Select Artists");
            } else {
                txt_tag_count.setText("" + count + " Selected");
            }
        }
    }

    /**
     * Asks the server to remove the selected artists from every folder in the current filter. The
     * reply is handled under DELETETAG.
     */
    public void callservicefordelettag() {
        JSONObject object = new JSONObject();
        try {
            object.put("apicall", "deleteTalentFromFolder");
            object.put("selected_Folders", getTagList());
            object.put("selected_talent_ids", getArtist());
            update_on_server(object.toString(), DELETETAG);
        } catch (Exception e) {

        }
    }

    public JSONArray getTagList() {
        JSONArray jsonArray = new JSONArray();
        for (Tag tag : tagList) {
            jsonArray.put(tag.getId());
        }
        return jsonArray;
    }

    public JSONArray getArtist() {
        JSONArray jsonArray = new JSONArray();
        for (String id : selectedTag) {
            jsonArray.put(id);
        }
        return jsonArray;
    }

    /**
     * Two-button confirmation. s2 is the confirm label, and HTML parsing of the message happens
     * only when that label contains "con". Cancel just closes; confirm closes and sends the folder
     * deletion.
     */
    private void alert_for_for_two_button_delete_tag(final Activity activity, String s1, String s2, String s3) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_with_two_button);
        dialog.setCancelable(false);
        Button l = dialog.findViewById(R.id.textView_cancel);
        Button r = dialog.findViewById(R.id.textView_send);
        TextView refnumber = dialog.findViewById(R.id.textView1);
        l.setText(s1);
        if (s2.contains("con")) {
            refnumber.setText(Html.fromHtml(s3), TextView.BufferType.SPANNABLE);
        } else {
            refnumber.setText(s3);
        }
        r.setText(s2);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callservicefordelettag();
            }
        });
        dialog.show();
    }
}
