/*
 * Builds the recruiter dashboard. On creation it looks up the views, attaches click handlers,
 * fills a fixed grid of artist categories and posts a "dashboard" request. The JSON reply to that
 * request drives most of the screen. onTaskCompleteWithSuccess routes each reply by its flag: the
 * dashboard reply sets the notification badge, usage-policy card, verification popup, banner,
 * three horizontal talent rows and the job history list, while a share reply launches the intent
 * stored earlier by setData. Talent rows report clicks through the ItemClick overloads, which copy
 * the matching list into a parcel for the mini-portfolio screen. Every server call goes through
 * update_on_server, which starts a new task and cancels it if it is still running after 30
 * seconds.
 */
package com.velvatix.recruiter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.adapter.AdapterDashRecommArt;
import com.velvatix.recruiter.adapter.DashBoardArtistAdapter;
import com.velvatix.recruiter.adapter.commonJobListAdapterLazyC;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.interfaces.RecycleItemClick;
import com.velvatix.recruiter.interfaces.RecycycleItemClickData;
import com.velvatix.recruiter.model.DashboardArtistsModel;
import com.velvatix.recruiter.model.JobListNewModel;
import com.velvatix.recruiter.model.TalentList;
import com.velvatix.recruiter.model.TalentListParcel;
import com.velvatix.recruiter.models.MiniPortModel;
import com.velvatix.recruiter.util.Alert_return_interface;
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
 * The methods below carry the callbacks this screen receives: onTaskCompleteWithSuccess and
 * onTaskCompleteWithError for server replies, Data for the answer from the permission dialog, the
 * two ItemClick overloads for talent-row taps and setData for sharing a job. State filled by one
 * callback (talent lists, job data, banner targets, pending share intent) is read by later clicks,
 * so those clicks depend on a dashboard reply having been parsed first.
 */
public class DashboardNew extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String>, Alert_return_interface, InterFragmentActivity, RecycleItemClick, RecycycleItemClickData {
    private AppController application;
    ImageView profileimg, cross_img, img_policy_close;
    LinearLayout lnl_edit_account, subscrip_lyt, job_history_lyt, first_time_job_post_lyt, post_job_lyt, invite_audtion_lyt;
    private LinearLayoutManager linearLayoutManager, linearLayoutManagerShowcase, linearLayoutManagerPlatinum;
    /**
     * Intent handed in by setData. It is held here until the ShareJob request returns a non-empty
     * reply, and is then started in onTaskCompleteWithSuccess.
     */
    private Intent Shareintent;
    ScrollView dash_scroll;
    TextView txtname, history_viewmore_txt, start_now_txt, subscription_txt, pay_as_go_txt, txt_free_contact_msg, txt_recom_all, txt_showcase_all, txt_platinum_all;
    ListView job_history_list;
    TextView txt_noti_count;
    RelativeLayout footer, rln_cnt_noti;
    private TextView txt_policy_msg, txt_head;

    private ImageView img_banner, imgNotification, img_rec_status, img_verified;
    private CardView card_cnt_banner;
    CardView card_showcase, card_platinum;
    CardView card_cnt_policy;
    RecyclerView recyclerView_recommended, recyclerview_showcase_art, recyclerview_platinum_art;
    AdapterDashRecommArt adapterDashRecommArt, adapterDashShowcaseArt, adapterDashPlatinumArt;
    CardView card_recommended;
    /**
     * One list per horizontal talent row. Each is rebuilt on every dashboard reply and stays null
     * until a reply reaches that section. The click handlers read the list again later, so the
     * parcel they build matches what the row currently shows.
     */
    List<TalentList> talentsLists, talentsListsShowcase, talentsListsPlatinum;
    /**
     * Banner targets taken from the last dashboard reply. The banner click uses the internal name
     * when it is non-empty and falls back to the external URL otherwise.
     */
    String banner_internal_url, banner_external_url, banner_image_url;
    /**
     * Jobs parsed from JobList. This same list is loaded into mAdapterJob, so a row position in
     * the history list indexes it directly.
     */
    private List<JobListNewModel> data;
    commonJobListAdapterLazyC mAdapterJob;
    AppSettings appsetings;
    /**
     * Parallel to artistTypes and artistIds: setValueArtist reads index j of all three arrays, so
     * imageName and artistIds need at least artistTypes.length entries (15 each at present). The
     * last slot pairs drawable 0 with empty strings.
     */
    int[] imageName = {R.drawable.actor, R.drawable.model, R.drawable.singer, R.drawable.photographer, R.drawable.musician, R.drawable.writer, R.drawable.dancer,
            R.drawable.graphic_designer, R.drawable.voice_overartist, R.drawable.anchor, R.drawable.stylist, R.drawable.standup_comedian, R.drawable.advertising, R.drawable.filmmaker, 0};

    /**
     * Each label contains a line break, so every grid cell shows two lines of text. One-word
     * categories get a blank second line.
     */
    String[] artistTypes = {"ACTORS \n ", "MODELS \n ", "SINGERS \n ", "PHOTOGRAPHERS \n ", "MUSICIANS \n ", "WRITERS \n ",
            "DANCERS \n ", "GRAPHIC \n DESIGNERS", "VOICE-OVER \n ARTISTS", "ANCHORS \n ", "STYLISTS \n ", "STAND-UP\nCOMEDIANS",
            "ADVERTISING\nPROFESSIONALS", "FILMMAKERS \n ", ""};
    /**
     * Id sent with each grid cell, matched by index to the label and drawable in the same
     * position.
     */
    String[] artistIds = {"1", "14", "2", "7", "3", "9", "12", "8", "13", "11", "19", "20", "15", "16", ""};
    /**
     * Backing list of the grid adapter. setValueArtist refills this list in place, so the adapter
     * keeps a reference to the same object.
     */
    ArrayList<DashboardArtistsModel> artistArray = new ArrayList<>();

    private DashBoardArtistAdapter adapter;
    GridView artist_type_grid;
    /**
     * Flag passed to update_on_server for share requests. onTaskCompleteWithSuccess compares
     * against it to decide whether to launch Shareintent.
     */
    private static final String SHAREJOB = "SHAREJOB";
    private Tracker mTracker;
    /**
     * Request code that Data passes to requestPermissions for the PERMISSIONS array.
     * hasPermissions checks the same three permissions in onCreate.
     */
    final int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Job id of the pending share, converted from setData's int. It stays empty until setData
     * runs.
     */
    String SharedJob_id = "";

    /**
     * The call order matters: getids creates appsetings and binds dash_scroll, and both
     * callserviceforfetchdata and setScroolTop read them, so getids must run before the dashboard
     * request is sent. The request goes out before the permission check, so the dashboard loads
     * even when permissions are missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dashboard_new);
        card_cnt_policy = findViewById(R.id.card_cnt_policy);
        img_policy_close = findViewById(R.id.img_policy_close);
        img_verified = findViewById(R.id.img_verified);
        imgNotification = findViewById(R.id.imageViewleft1);
        txt_policy_msg = findViewById(R.id.txt_policy_msg);
        txt_head = findViewById(R.id.txt_head);
        txt_recom_all = findViewById(R.id.txt_recom_all);
        recyclerView_recommended = findViewById(R.id.recyclerview_recommended_art);
        card_recommended = findViewById(R.id.card_recommended);
        txt_showcase_all = findViewById(R.id.txt_showcase_all);
        txt_platinum_all = findViewById(R.id.txt_platinum_all);
        recyclerview_showcase_art = findViewById(R.id.recyclerview_showcase_art);
        card_showcase = findViewById(R.id.card_showcase);
        recyclerview_platinum_art = findViewById(R.id.recyclerview_platinum_art);
        card_platinum = findViewById(R.id.card_platinum);

        rln_cnt_noti = findViewById(R.id.rln_cnt_noti);
        txt_noti_count = findViewById(R.id.txt_noti_count);
        // Closing the card only hides it. A later dashboard reply that carries a usage_policy
        // description makes it visible again.
        img_policy_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_cnt_policy.setVisibility(View.GONE);
            }

        });
        // Opens the full notification list. The title and filter extras are the same ones the
        // showcase "view all" handler sends.
        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent n_all = new Intent(DashboardNew.this, NotificationListAll.class);
                    n_all.putExtra("title", getString(R.string.featured_talent_title));
                    n_all.putExtra("isShowFilter", true);
                    startActivity(n_all);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The three "view all" handlers differ only in title, apicall and the Constant.MYART tag.
        // Each clears the shared search model first, then passes the request as a JSON string so
        // TalentsList can send it, starting at offset 1.
        txt_showcase_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Constant.clearSearcModel();
                    Intent TalentList_activity = new Intent(DashboardNew.this, TalentsList.class);
                    TalentList_activity.putExtra("title", getString(R.string.featured_talent_title));
                    TalentList_activity.putExtra("isShowFilter", true);
                    JSONObject request_args = new JSONObject();
                    request_args.put("apicall", "TalentListFeatured");
                    request_args.put("logged_user_id", new AppSettings(DashboardNew.this).getString("UserId"));
                    request_args.put("cat_id", "");
                    request_args.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
                    request_args.put("os_type", "2");
                    request_args.put("offset", 1);
                    request_args.put("app_version", Utils.getAppVersion(getApplicationContext()));
                    TalentList_activity.putExtra("request", request_args.toString());
                    TalentList_activity.putExtra("isPageRefreshAfterShortList", true);
                    Constant.MYART = "featuredart";
                    startActivity(TalentList_activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same request shape as the showcase handler, asking for TalentListPlatinum and tagging
        // MYART as platinumart before TalentsList starts.
        txt_platinum_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Constant.clearSearcModel();
                    Intent TalentList_activity = new Intent(DashboardNew.this, TalentsList.class);
                    TalentList_activity.putExtra("title", getString(R.string.platinum_tal_title));
                    TalentList_activity.putExtra("isShowFilter", true);
                    JSONObject request_args = new JSONObject();
                    request_args.put("apicall", "TalentListPlatinum");
                    request_args.put("logged_user_id", new AppSettings(DashboardNew.this).getString("UserId"));
                    request_args.put("cat_id", "");
                    request_args.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
                    request_args.put("os_type", "2");
                    request_args.put("offset", 1);
                    request_args.put("app_version", Utils.getAppVersion(getApplicationContext()));
                    TalentList_activity.putExtra("request", request_args.toString());
                    TalentList_activity.putExtra("isPageRefreshAfterShortList", true);
                    Constant.MYART = "platinumart";
                    startActivity(TalentList_activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same request shape again, asking for RecommendedArtistList with the recoart tag.
        txt_recom_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Constant.clearSearcModel();
                    Intent TalentList_activity = new Intent(DashboardNew.this, TalentsList.class);
                    TalentList_activity.putExtra("title", getString(R.string.RecommendedArtistList));
                    TalentList_activity.putExtra("isShowFilter", true);
                    JSONObject request_args = new JSONObject();
                    request_args.put("apicall", "RecommendedArtistList");
                    request_args.put("logged_user_id", new AppSettings(DashboardNew.this).getString("UserId"));
                    request_args.put("cat_id", "");
                    request_args.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
                    request_args.put("os_type", "2");
                    request_args.put("offset", 1);
                    request_args.put("app_version", Utils.getAppVersion(getApplicationContext()));
                    TalentList_activity.putExtra("request", request_args.toString());
                    TalentList_activity.putExtra("isPageRefreshAfterShortList", true);
                    Constant.MYART = "recoart";
                    startActivity(TalentList_activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getids();
        getSlidingMenu();
        getid();
        callserviceforfetchdata();
        // When any permission is missing, the explanation dialog is shown and onCreate returns
        // here. Analytics and the job_Id link handling below are then skipped for this creation.
        // The user's answer arrives later in Data.
        if (!hasPermissions(this, PERMISSIONS)) {
            Utils.AlertDialogforPermission(this,
                    getResources().getString(R.string.permission_message_portfolio), this);
            return;
        }
        try {
            application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, getString(R.string.ga_dashboard), "DashboardNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens a job link passed in the job_Id extra in the browser. A missing value becomes the
        // string "null", which has no scheme, so isWebUri rejects it. An intent with no extras
        // throws when b is read and ends in the catch.
        try {
            Bundle b = getIntent().getExtras();
            if (b.containsKey("job_Id")) {
                String url = b.getString("job_Id") + "";
                Uri uri = Uri.parse(url);
                if (isWebUri(uri)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, creates appsetings, fills the artist grid and attaches the remaining click
     * handlers. The adapter is bound before setValueArtist fills artistArray, and the
     * notifyDataSetChanged call there redraws the grid. The name shown here comes from saved
     * settings and is replaced once the dashboard reply arrives.
     */
    private void getids() {
        appsetings = new AppSettings(DashboardNew.this);
        lnl_edit_account = findViewById(R.id.lnl_edit_account);
        profileimg = findViewById(R.id.profileimg);
        img_rec_status = findViewById(R.id.img_rec_status);
        txtname = findViewById(R.id.txtname);
        cross_img = findViewById(R.id.cross_img);
        start_now_txt = findViewById(R.id.start_now_txt);
        invite_audtion_lyt = findViewById(R.id.invite_audtion_lyt);
        dash_scroll = findViewById(R.id.dash_scroll);
        job_history_lyt = findViewById(R.id.job_history_lyt);
        first_time_job_post_lyt = findViewById(R.id.first_time_job_post_lyt);
        post_job_lyt = findViewById(R.id.post_job_lyt);
        subscrip_lyt = findViewById(R.id.subscrip_lyt);
        subscription_txt = findViewById(R.id.subscription_txt);
        pay_as_go_txt = findViewById(R.id.pay_as_go_txt);
        history_viewmore_txt = findViewById(R.id.history_viewmore_txt);
        txt_free_contact_msg = findViewById(R.id.txt_free_contact_msg);
        job_history_list = findViewById(R.id.job_history_list);
        footer = findViewById(R.id.footer);
        img_banner = findViewById(R.id.img_banner);
        card_cnt_banner = findViewById(R.id.card_cnt_banner);
        artist_type_grid = (GridView) findViewById(R.id.artist_type_grid);
        adapter = new DashBoardArtistAdapter(DashboardNew.this, artistArray);
        adapter.flag = true;
        artist_type_grid.setAdapter(adapter);
        setValueArtist();
        // APP_USER_NAME is only a first value. Both branches of the dashboard reply overwrite the
        // name from userDetail.
        txtname.setText(Utils.getCapitalize(appsetings.getString("APP_USER_NAME")));
        lnl_edit_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent account_activity = new Intent(DashboardNew.this, RecruiterAccountActivity.class);
                startActivity(account_activity);
            }
        });
        history_viewmore_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent J_post_history = new Intent(DashboardNew.this, JobApplications.class);
                startActivity(J_post_history);
            }
        });
        first_time_job_post_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent post_job_Activity = new Intent(DashboardNew.this, PostJobActivity.class);
                startActivity(post_job_Activity);
            }
        });
        post_job_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent post_job_Activity = new Intent(DashboardNew.this, PostJobActivity.class);
                startActivity(post_job_Activity);
            }
        });
        subscription_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent post_job_Activity = new Intent(DashboardNew.this, PaymentPackageActivity.class);
                startActivity(post_job_Activity);
            }
        });
        pay_as_go_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent post_job_Activity = new Intent(DashboardNew.this, PaymentPackageActivity.class);
                startActivity(post_job_Activity);
            }
        });
        // slidingMenu is read only when the click happens, so the handler can be registered here
        // even though getSlidingMenu runs later in onCreate.
        findViewById(R.id.menu_lin_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });

        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite_audtion_lyt.setVisibility(View.GONE);
            }
        });
        img_rec_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.toggleBottomSheet_show_bottom(DashboardNew.this, getSupportFragmentManager());
            }
        });
        // A non-empty internal name is resolved as a simple class name in this package. For
        // example, "PostJobActivity" becomes com.velvatix.recruiter.activity.PostJobActivity. An
        // unknown name throws ClassNotFoundException, which the catch absorbs, so the tap then
        // does nothing.
        img_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = null;
                    if (!banner_internal_url.equalsIgnoreCase("")) {
                        Class cls = Class.forName("com.velvatix.recruiter.activity." + banner_internal_url);
                        intent = new Intent(getApplicationContext(), cls);
                    } else if (!banner_external_url.equalsIgnoreCase("")) {
                        String url = banner_external_url;
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Builds a talent search with "all" for location, sex and age, city_id "0" and an empty
        // attribute array. The search is limited to the recruiter's saved MY_CAT_ID. TalentsList
        // is opened with the badge and filter flags set.
        start_now_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray UserAttribute = new JSONArray();
                JSONObject request_args = new JSONObject();
                try {
                    Constant.clearSearcModel();
                    request_args.put("apicall", "SearchTalent");
                    request_args.put("UserAttribute", UserAttribute);
                    request_args.put("available_in", "");
                    request_args.put("city_id", "0");
                    request_args.put("location", "all");
                    request_args.put("sex", "all");
                    request_args.put("age", "all");
                    request_args.put("algo", "");
                    request_args.put("cat_id", new AppSettings(mContext).getString("MY_CAT_ID"));
                    request_args.put("offset", "1");
                    request_args.put("logged_user_id", new AppSettings(mContext).getString("UserId"));

                    Intent TalentList_activity = new Intent(mContext, TalentsList.class);
                    TalentList_activity.putExtra("title", "Search Results");
                    TalentList_activity.putExtra("isShowBauge", true);
                    TalentList_activity.putExtra("isShowFilter", true);
                    TalentList_activity.putExtra("request", request_args.toString());
                    TalentList_activity.putExtra("pageName", "DashbordNew");
                    startActivity(TalentList_activity);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Positions map straight into data, because mAdapterJob was cleared and then filled with
        // exactly that list.
        job_history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent WebView_Activity = new Intent(DashboardNew.this, WebViewActivity.class);
                WebView_Activity.putExtra("title", "");
                WebView_Activity.putExtra("job_id", data.get(position).getJob_id());
                WebView_Activity.putExtra("jobStatus", data.get(position).getJob_status());
                startActivity(WebView_Activity);
            }
        });

        // Resets the scroll after the grid and handlers are set up, so the screen opens at the
        // top.
        setScroolTop();
    }

    /**
     * Routes a server reply by the flag that update_on_server was given. A null or empty result
     * skips every branch and goes to the toast at the end. For SHAREJOB, any non-empty reply
     * starts the stored share intent; the reply body is not inspected. For DASHBOARD, each section
     * is parsed in its own try block where possible, so one missing section does not hide the
     * others.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String flag) {
        if (result != null && !result.equalsIgnoreCase("")) {
            if (flag.equalsIgnoreCase(SHAREJOB)) {
                startActivity(Shareintent);
            }
            if (flag.equalsIgnoreCase("DASHBOARD")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    try {
                        // A non-empty Message2 raises the update dialog. force_update chooses
                        // between the true and false variants of AlertDialogforAppUpdate, and a
                        // missing key counts as false.
                        if (!jsonObject.optString("Message2").equalsIgnoreCase("")) {
                            if (jsonObject.optBoolean("force_update")) {
                                Utils.AlertDialogforAppUpdate(DashboardNew.this, "" + jsonObject.optString("Message2"), true);
                            } else {
                                Utils.AlertDialogforAppUpdate(DashboardNew.this, "" + jsonObject.optString("Message2"), false);
                            }
                        }
                    } catch (Exception e) {
                    }
                // optString returns "" for a missing key, so both a missing count and "0" hide the
                // badge. A value such as "3" shows the badge with that text.
                final String notiCnt = jsonObject.optString("Notification_count");
                if (!notiCnt.equalsIgnoreCase("") && !notiCnt.equalsIgnoreCase("0")) {
                    rln_cnt_noti.setVisibility(View.VISIBLE);
                    txt_noti_count.setText("" + notiCnt);
                } else {
                    rln_cnt_noti.setVisibility(View.GONE);
                }
                try {
                    // When usage_policy is absent, optJSONObject returns null and getString
                    // throws. The catch then leaves the card in whatever state it had before.
                    String policy_message = "" + jsonObject.optJSONObject("usage_policy").getString("desc");
                    if (!policy_message.equalsIgnoreCase("")) {
                        txt_policy_msg.setText(policy_message);
                        txt_head.setText(jsonObject.optJSONObject("usage_policy").getString("head"));
                        card_cnt_policy.setVisibility(View.VISIBLE);
                    } else {
                        card_cnt_policy.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Branch order decides the result. A stored RECRUITER_VERIFI_LATER of 0 shows
                    // the popup at once. Otherwise the time check applies. The verified icon is
                    // updated only when neither popup branch fires.
                    String verify = jsonObject.optString("show_recruiter_verif_popup");
                    // the popup is shown again one week after the recruiter postponed it
                    if (verify.equalsIgnoreCase("true") && appsetings.getLong("RECRUITER_VERIFI_LATER") == 0) {
                        Utils.revruiterVerification(DashboardNew.this, getSupportFragmentManager());
                    } else if (verify.equalsIgnoreCase("true") && System.currentTimeMillis() >= (appsetings.getLong("RECRUITER_VERIFI_LATER") + 7 * 24 * 3600 * 1000)) {
                        Utils.revruiterVerification(DashboardNew.this, getSupportFragmentManager());
                    } else if (jsonObject.optBoolean("is_verified")) {
                        img_verified.setImageResource(R.drawable.recruiter_checked);
                    } else {
                        img_verified.setImageResource(R.drawable.recruiter_checked_disabled);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A missing Banner object throws here, and the catch hides the card. When the
                    // object exists, the three fields are stored for the banner click handler.
                    banner_internal_url = jsonObject.optJSONObject("Banner").optString("banner_internal_url") + "";
                    banner_external_url = jsonObject.optJSONObject("Banner").optString("banner_external_url") + "";
                    banner_image_url = jsonObject.optJSONObject("Banner").optString("banner_image_url") + "";
                    if (!banner_image_url.equalsIgnoreCase("")) {
                        card_cnt_banner.setVisibility(View.VISIBLE);
                        Picasso.with(this)
                                .load(banner_image_url + "")
                                .error(R.drawable.loadingimgwatch).placeholder
                                (R.drawable.loadingimgwatch)
                                .noFade()
                                .into(img_banner);
                    } else {
                        card_cnt_banner.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    card_cnt_banner.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                try {
                    txt_free_contact_msg.setText(jsonObject.optString("free_contact_msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getBoolean throws when Error is absent. The outer catch then skips the rest of
                // the parsing, including the scroll reset.
                if (jsonObject.getBoolean("Error")) {
                    String error_msg = jsonObject.getString("Message");
                    // Only a message containing "There are no jobs." is treated as an empty
                    // history and swaps in the first-post panel. Any other error message is shown
                    // in a dialog.
                    if (error_msg.contains("There are no jobs.")) {
                        job_history_lyt.setVisibility(View.GONE);
                        first_time_job_post_lyt.setVisibility(View.VISIBLE);
                        post_job_lyt.setVisibility(View.GONE);
                    } else {
                        Utils.alertwith_image_dialog(DashboardNew.this,
                                jsonObject.getString("Message"), "castingdesk", R.drawable.rights);
                    }
                    // User details are applied even on the error path. The image URL is saved
                    // first and then read back from settings, so an empty imageUrl shows the
                    // profileloading drawable instead of starting a Picasso load.
                    try {
                        String user_name = jsonObject.getJSONObject("userDetail").getString("name");
                        String user_profile_image = jsonObject.getJSONObject("userDetail").getString("imageUrl");
                        txtname.setText(Utils.getCapitalize(user_name));
                        appsetings.saveString("FirstName", user_name);
                        appsetings.saveString("UserImage", user_profile_image);
                        if (appsetings.getString("UserImage").equalsIgnoreCase("")) {
                            profileimg.setImageResource(R.drawable.profileloading);
                        } else {
                            profileimg.setVisibility(View.VISIBLE);
                            Picasso.with(DashboardNew.this)
                                    .load(appsetings.getString("UserImage"))
                                    .error(R.drawable.loadingimgwatch).placeholder
                                    (R.drawable.loadingimgwatch)
                                    .noFade()
                                    .into(profileimg);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A new list is built for every reply. getString throws on any missing
                        // key, and the empty catch then abandons the section: the card, already
                        // made visible, keeps the previous adapter, and talentsLists keeps the
                        // rows parsed so far.
                        JSONArray talent_array = jsonObject.getJSONArray("TalentList");
                        talentsLists = new ArrayList<>();
                        if (talent_array.length() > 0) {
                            card_recommended.setVisibility(View.VISIBLE);
                            for (int i = 0; i < talent_array.length(); i++) {
                                JSONObject object1 = talent_array.getJSONObject(i);
                                TalentList talentList = new TalentList();
                                talentList.setName(object1.getString("name"));
                                talentList.setCategryId(object1.getString("cat_id"));
                                talentList.setCategory(object1.getString("category"));
                                talentList.setUserId(object1.getString("user_id"));
                                talentList.setLocation(object1.getString("location"));
                                talentList.setProfileImage(object1.getString("profile_image"));
                                talentList.setIs_platinum(object1.getString("is_platinum"));
                                talentList.setisPremium(object1.getString("is_premium"));
                                talentList.setIs_shortlisted(object1.getString("is_shortlisted"));
                                talentsLists.add(talentList);
                            }
                            linearLayoutManager = new LinearLayoutManager(this,
                                    LinearLayoutManager.HORIZONTAL, false);
                            // The fourth argument is the type string the adapter reports back
                            // through ItemClick(Object, int). It must match one of the names
                            // compared there.
                            adapterDashRecommArt = new AdapterDashRecommArt(this, talentsLists, this, "Recommended");
                            recyclerView_recommended.setLayoutManager(linearLayoutManager);
                            recyclerView_recommended.setAdapter(adapterDashRecommArt);
                            adapterDashRecommArt.notifyDataSetChanged();
                        } else {
                            card_recommended.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Parsed the same way as the recommended row, from featureTalentList, with
                        // the type string "showcase".
                        JSONArray talent_array1 = jsonObject.getJSONArray("featureTalentList");
                        talentsListsShowcase = new ArrayList<>();
                        if (talent_array1.length() > 0) {
                            card_showcase.setVisibility(View.VISIBLE);
                            for (int i = 0; i < talent_array1.length(); i++) {
                                JSONObject object1 = talent_array1.getJSONObject(i);
                                TalentList talentList = new TalentList();
                                talentList.setName(object1.getString("name"));
                                talentList.setCategryId(object1.getString("cat_id"));
                                talentList.setCategory(object1.getString("category"));
                                talentList.setUserId(object1.getString("user_id"));
                                talentList.setLocation(object1.getString("location"));
                                talentList.setProfileImage(object1.getString("profile_image"));
                                talentList.setIs_platinum(object1.getString("is_platinum"));
                                talentList.setisPremium(object1.getString("is_premium"));
                                talentList.setIs_shortlisted(object1.getString("is_shortlisted"));
                                talentsListsShowcase.add(talentList);
                            }
                            linearLayoutManagerShowcase = new LinearLayoutManager(this,
                                    LinearLayoutManager.HORIZONTAL, false);
                            adapterDashShowcaseArt = new AdapterDashRecommArt(this, talentsListsShowcase, this, "showcase");
                            recyclerview_showcase_art.setLayoutManager(linearLayoutManagerShowcase);
                            recyclerview_showcase_art.setAdapter(adapterDashShowcaseArt);
                            adapterDashShowcaseArt.notifyDataSetChanged();
                        } else {
                            card_showcase.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Parsed the same way again, from platinumTalentList, with the type string
                        // "platinum".
                        JSONArray talent_array2 = jsonObject.getJSONArray("platinumTalentList");
                        talentsListsPlatinum = new ArrayList<>();
                        if (talent_array2.length() > 0) {
                            card_platinum.setVisibility(View.VISIBLE);
                            for (int i = 0; i < talent_array2.length(); i++) {
                                JSONObject object1 = talent_array2.getJSONObject(i);
                                TalentList talentList = new TalentList();
                                talentList.setName(object1.getString("name"));
                                talentList.setCategryId(object1.getString("cat_id"));
                                talentList.setCategory(object1.getString("category"));
                                talentList.setUserId(object1.getString("user_id"));
                                talentList.setLocation(object1.getString("location"));
                                talentList.setProfileImage(object1.getString("profile_image"));
                                talentList.setIs_platinum(object1.getString("is_platinum"));
                                talentList.setisPremium(object1.getString("is_premium"));
                                talentList.setIs_shortlisted(object1.getString("is_shortlisted"));
                                talentsListsPlatinum.add(talentList);
                            }
                            linearLayoutManagerPlatinum = new LinearLayoutManager(this,
                                    LinearLayoutManager.HORIZONTAL, false);
                            adapterDashPlatinumArt = new AdapterDashRecommArt(this, talentsListsPlatinum, this, "platinum");
                            recyclerview_platinum_art.setLayoutManager(linearLayoutManagerPlatinum);
                            recyclerview_platinum_art.setAdapter(adapterDashPlatinumArt);
                            adapterDashPlatinumArt.notifyDataSetChanged();
                        } else {
                            card_platinum.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    // Unlike the talent rows, this is not in its own try block. A missing JobList
                    // or a missing required job field throws to the outer catch, which skips the
                    // user details and the scroll reset.
                    JSONArray job_array = jsonObject.getJSONArray("JobList");
                    data = new ArrayList<JobListNewModel>();
                    if (job_array.length() > 0) {
                        for (int i = 0; i < job_array.length(); i++) {
                            JSONObject object = job_array.getJSONObject(i);
                            // Fields read with getString are required and throw if absent. Fields
                            // read with optString default to "" when the key is missing.
                            JSONArray categories = object.getJSONArray("job_categories");
                            ArrayList<String> categories_list = new ArrayList<>();
                            if (categories.length() > 0) {
                                for (int k = 0; k < categories.length(); k++) {
                                    categories_list.add(categories.getString(k));
                                }
                            }
                            String job_id = object.getString("job_id");
                            String job_title = Utils.getCapitalize(object.getString("job_title"));
                            String posted_on = object.getString("posted_on");
                            String end_date = object.getString("end_date");
                            String posted_by = object.getString("posted_by");
                            String job_location = object.getString("job_location");
                            String premium = object.getString("premium");
                            String job_status = object.getString("job_status");
                            String job_count = object.getString("job_count");
                            String make_paid_flag = object.getString("make_paid_flag");
                            String is_shareable = object.optString("is_shareable");
                            String share_job_url = object.optString("share_job_url");
                            String is_viewed = object.optString("is_viewed");
                            String last_viewed_date = object.optString("last_viewed_date");

                            data.add(new JobListNewModel(job_id, job_title, posted_on, end_date, posted_by, job_location,
                                    premium, job_status, job_count, make_paid_flag, categories_list, is_shareable, share_job_url, is_viewed, last_viewed_date));

                        }
                        // no_of_hit is a static field on the adapter class, so its value is shared
                        // by every instance. It is reset to 1 before the new adapter is created.
                        commonJobListAdapterLazyC.no_of_hit = 1;
                        mAdapterJob = new commonJobListAdapterLazyC(DashboardNew.this, footer, false, appsetings, this);
                        mAdapterJob.Request = "";
                        // Clearing before addAll keeps the adapter's positions identical to the
                        // indexes of data, which the history click handler relies on.
                        mAdapterJob.clear();
                        mAdapterJob.addAll(data);
                        job_history_list.setAdapter(mAdapterJob);
                        mAdapterJob.notifyDataSetChanged();
                        // Unlike the error branch, user details here sit outside any inner try
                        // block. A missing userDetail therefore ends parsing before the layout
                        // toggles below.
                        String user_name = jsonObject.getJSONObject("userDetail").getString("name");
                        String user_profile_image = jsonObject.getJSONObject("userDetail").getString("imageUrl");
                        txtname.setText(Utils.getCapitalize(user_name));
                        appsetings.saveString("FirstName", user_name);
                        appsetings.saveString("UserImage", user_profile_image);
                        try {
                            if (appsetings.getString("UserImage").equalsIgnoreCase("")) {
                                profileimg.setImageResource(R.drawable.profileloading);
                            } else {
                                profileimg.setVisibility(View.VISIBLE);
                                Picasso.with(DashboardNew.this)
                                        .load(appsetings.getString("UserImage"))
                                        .error(R.drawable.loadingimgwatch).placeholder
                                        (R.drawable.loadingimgwatch)
                                        .noFade()
                                        .into(profileimg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // With at least one job, the history list and post-job button show and the
                        // first-time panel hides. An empty JobList gives the reverse.
                        job_history_lyt.setVisibility(View.VISIBLE);
                        first_time_job_post_lyt.setVisibility(View.GONE);
                        post_job_lyt.setVisibility(View.VISIBLE);
                    } else {
                        job_history_lyt.setVisibility(View.GONE);
                        first_time_job_post_lyt.setVisibility(View.VISIBLE);
                        post_job_lyt.setVisibility(View.GONE);
                    }
                }

                // Resets the scroll after the talent rows and job list have been filled, so new
                // content does not leave the view partly scrolled.
                setScroolTop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    } else

    {
        // Reached for a null or empty reply with any flag. The scroll is reset and a short toast
        // is shown.
        setScroolTop();
        Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT).show();
    }


}

    /**
     * Sends the dashboard request. It reads appsetings, so it must run after getids. The device id
     * here comes from the FCM_DEVICE_ID setting, whereas the share and "view all" requests take it
     * from GCMManager. A JSONException while building the request is swallowed and nothing is
     * sent.
     */
    public void callserviceforfetchdata() {
        JSONObject request_args = new JSONObject();
        try {
            request_args.put("apicall", "dashboard");
            request_args.put("user_id", appsetings.getString("UserId"));
            request_args.put("device_id", new AppSettings(DashboardNew.this).getString("FCM_DEVICE_ID"));
            request_args.put("os_type", "2");
            request_args.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(request_args.toString(), "DASHBOARD");
        } catch (Exception e) {
        }
    }

    /**
     * Starts a FetchMyDataTask that shows a progress message, with flag tagging the reply for
     * onTaskCompleteWithSuccess. It also posts a check 30,000 ms later that closes the task's
     * progress dialog and cancels the task if it is still RUNNING; a task that has already
     * finished is left alone. new Handler() binds to the calling thread's Looper, so this must be
     * called from a thread that has one, such as the UI thread.
     */
    public void update_on_server(String request, String flag) {
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, request, DashboardNew.this, true, flag, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING)

            fetchdata_task.execute("https://www.castingdesk.example/recruiterapi/v6");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);

                }
            }
        }, 30000);
    }

    /**
     * Rebuilds the grid entries from the three parallel arrays. For example, j = 0 yields the
     * actor drawable, "ACTORS \n " and id "1".
     */
    private void setValueArtist() {
        artistArray.clear();
        for (int j = 0; j < artistTypes.length; j++) {
            artistArray.add(new DashboardArtistsModel(imageName[j], artistTypes[j], artistIds[j]));
        }
        adapter.notifyDataSetChanged();
        setScroolTop();
    }

    /**
     * Only forwards to the parent class. No result is handled on this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Sends the ShareJob request for SharedJob_id, so setData must store the id first. share_type
     * is sent empty. The reply's SHAREJOB flag is what makes onTaskCompleteWithSuccess start
     * Shareintent.
     */
    public void callserviceforsharejob() {
        JSONObject request_args = new JSONObject();
        try {
            request_args.put("apicall", "ShareJob");
            request_args.put("user_id", appsetings.getString("UserId"));
            request_args.put("job_id", SharedJob_id);
            request_args.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            request_args.put("os_type", "2");
            request_args.put("share_type", "");
            request_args.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(request_args.toString(), SHAREJOB);
        } catch (Exception e) {
        }
    }

    /**
     * Callers invoke this after changing content, and the posted runnable then brings the
     * dashboard back to its top.
     */
    public void setScroolTop() {
        // Posted, so fullScroll runs after the rows just set are laid out.
        dash_scroll.post(new Runnable() {
            public void run() {
                dash_scroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * No handling for error replies. The timeout in update_on_server and the empty-reply toast are
     * the only failure feedback on this screen.
     */
    @Override
    public void onTaskCompleteWithError(String error, String flag) {

    }

    /**
     * Closes an open sliding menu when the screen stops, so the menu is shut when the user
     * returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

    /**
     * Receives the permission dialog's answer. Only "continue" triggers the system permission
     * request. Any other answer, and the tag, are ignored, and the return value is null either
     * way.
     */
    @Override
    public String Data(String data, String tag) {
        if (data.equalsIgnoreCase("continue")) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        return null;
    }

    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && uri.getHost() != null && !uri.getHost().isEmpty();
    }

    /**
     * Returns true below API 23, where runtime permissions do not apply, and also when context or
     * permissions is null. Otherwise it returns false at the first permission that is not granted;
     * for example, CAMERA granted but READ_EXTERNAL_STORAGE denied gives false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Handles a job_Id link delivered to an instance that is already running, with the same
     * isWebUri check as onCreate. setIntent is not called, so getIntent elsewhere still returns
     * the intent that created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Bundle b = intent.getExtras();
            if (b.containsKey("job_Id")) {
                String url = b.getString("job_Id") + "";
                Uri uri = Uri.parse(url);
                if (isWebUri(uri)) {
                    Intent j_intent = new Intent(Intent.ACTION_VIEW);
                    j_intent.setData(uri);
                    startActivity(j_intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Bundle b = getIntent().getExtras();
            if (b.containsKey("job_Id")) {
                String url = b.getString("job_Id") + "";
                Intent j_intent = new Intent(Intent.ACTION_VIEW);
                j_intent.setData(Uri.parse(url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parcel for the recommended row, used by ItemClick(int). It performs the same copy as the
     * list overload applied to talentsLists, so talentsLists must already be filled by a dashboard
     * reply.
     */
    public TalentListParcel getAllTalent() {
        TalentListParcel all = new TalentListParcel();
        List<MiniPortModel> alltal = new ArrayList<>();
        for (int j = 0; j < talentsLists.size(); j++) {
            TalentList t = talentsLists.get(j);
            MiniPortModel minI = new MiniPortModel();
            minI.setName(t.getName());
            minI.setCategory(t.getCategory());
            minI.setUserlocation(t.getLocation());
            minI.setPrimaryImage(t.getProfileImage());
            minI.setUser_id(t.getUserId());
            minI.setGender((t.getGender()));

            alltal.add(minI);
        }
        all.setTalentLists(alltal);
        return all;
    }

    /**
     * Copies name, category, location, profile image, user id and gender into MiniPortModel
     * entries in list order, so a row position still points at the same talent in the parcel. The
     * platinum, premium and shortlist flags are not carried over.
     */
    public TalentListParcel getAllTalent(List<TalentList> list) {
        TalentListParcel all = new TalentListParcel();
        List<MiniPortModel> alltal = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            TalentList t = list.get(j);
            MiniPortModel minI = new MiniPortModel();
            minI.setName(t.getName());
            minI.setCategory(t.getCategory());
            minI.setUserlocation(t.getLocation());
            minI.setPrimaryImage(t.getProfileImage());
            minI.setUser_id(t.getUserId());
            minI.setGender((t.getGender()));

            alltal.add(minI);
        }
        all.setTalentLists(alltal);
        return all;
    }

    /**
     * Opens the mini-portfolio list on the recommended talents. The tapped position is passed
     * along so the list screen can start at that item.
     */
    @Override
    public void ItemClick(int position) {
        Intent MiniPort_Activity_list = new Intent(DashboardNew.this, MiniPortActivityList.class);
        MiniPort_Activity_list.putExtra("alltalent", getAllTalent());
        MiniPort_Activity_list.putExtra("position", position);
        startActivity(MiniPort_Activity_list);
    }

    /**
     * type must be a String, since the cast throws otherwise. It is compared case-insensitively
     * with the names the three adapters were built with. A type matching none of them opens
     * nothing.
     */
    @Override
    public void ItemClick(Object type, int position) {
        String ttype = (String) type;
        if (ttype.equalsIgnoreCase("platinum")) {
            Intent MiniPort_Activity_list = new Intent(DashboardNew.this, MiniPortActivityList.class);
            MiniPort_Activity_list.putExtra("alltalent", getAllTalent(talentsListsPlatinum));
            MiniPort_Activity_list.putExtra("position", position);
            startActivity(MiniPort_Activity_list);
        } else if (ttype.equalsIgnoreCase("showcase")) {
            Intent MiniPort_Activity_list = new Intent(DashboardNew.this, MiniPortActivityList.class);
            MiniPort_Activity_list.putExtra("alltalent", getAllTalent(talentsListsShowcase));
            MiniPort_Activity_list.putExtra("position", position);
            startActivity(MiniPort_Activity_list);
        } else if (ttype.equalsIgnoreCase("Recommended")) {
            Intent MiniPort_Activity_list = new Intent(DashboardNew.this, MiniPortActivityList.class);
            MiniPort_Activity_list.putExtra("alltalent", getAllTalent(talentsLists));
            MiniPort_Activity_list.putExtra("position", position);
            startActivity(MiniPort_Activity_list);
        }
    }

    /**
     * Stores the share intent and job id, then sends the ShareJob request. The intent is not
     * launched here; it starts only after the server returns a non-empty reply. The return value
     * is null.
     */
    @Override
    public Object setData(Object o, int id) {
        Shareintent = (Intent) o;
        SharedJob_id = id + "";
        callserviceforsharejob();

        return null;
    }


    /**
     * Requests review info from the Play in-app review API, and on success launches the review
     * flow on this activity. The flow's completion listener fires whether or not the review card
     * was actually shown, so the first toast does not confirm that a review happened.
     */
    public void showRating() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                try {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(DashboardNew.this, reviewInfo);
                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                Toast.makeText(DashboardNew.this, "success return", Toast.LENGTH_LONG).show();

                            }
                        });
                    } else {
                        Toast.makeText(DashboardNew.this, "fail else", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(DashboardNew.this, "success and resultsf" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
