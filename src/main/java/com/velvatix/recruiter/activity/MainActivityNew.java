/*
 * Shows one talent's portfolio to a recruiter and lets the recruiter act on it: view contact
 * details, call, message on WhatsApp, shortlist, share, invite and report an incorrect contact.
 * Every server request goes through update_on_server, which runs a FetchMyDataTask with a tag
 * string. The reply comes back to onTaskCompleteWithSuccess, which branches on that same tag. The
 * FETCH_DATA reply is parsed with Gson into the static galleryData, and loadData then fills the
 * header, tags and badges and puts the Gallery, Bio or Experience fragment into the shared
 * container. The string ismyTalent carries the shortlist state between the header icon, the folder
 * dialog, the shortlist reply and galleryData.
 */
package com.velvatix.recruiter.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.view.autolable.AutoLabelUI;
import com.velvatix.recruiter.fragments.FolderTagFragment;
import com.velvatix.recruiter.fragments.RatingFragment;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.ArrBadge;
import com.velvatix.recruiter.model.PortfoliaGallery;
import com.velvatix.recruiter.model.PortfoliaInfo;
import com.velvatix.recruiter.model.TagItems;
import com.velvatix.recruiter.tabactivty.BioFragmentNew;
import com.velvatix.recruiter.tabactivty.ExperienceNew;
import com.velvatix.recruiter.tabactivty.GellaryFragmentNew;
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
 * Serves as the AsyncTaskDual listener for its own requests and as the InterFragmentActivity
 * callback for FolderTagFragment, so network results and dialog outcomes both come back into this
 * one instance.
 */
public class MainActivityNew extends AppCompatActivity implements AsyncTaskDual<String,String>,InterFragmentActivity {
    private AppController application;
    private Tracker mTracker;
    /**
     * Record which of the three tabs is selected. Each tab handler and the fragment adders set
     * exactly one of them true.
     */
    private boolean bioBtn = false;
    private boolean galBtn = false;
    private boolean experinceBtn = false;
    AppSettings appsetings;
    static Bitmap ThumbImage;
    static final int YOUR_UPLOAD_PICTURE_REQUEST_CODE = 6;
    private String fname;
    private ArrayList<TagItems> tagItemsArray;
    ImageView edit_img,share_img,profile_img,fabutton,fabWhatsapp,fabCall,img_optional;
    TextView profilename_txt,cat_loc_txt,profile_view_txt,
            galary_btn_txt,bio_btn_txt,experince_btn_txt,showmore_tags_txt,contact_view_txt,
            invite_view_txt;
    TextView txt_update_profile;
    LinearLayout tagshow_lyt,lnl_badges;
    /**
     * share_url is filled from the loaded profile and used by the share icon, so it stays empty
     * until a FETCH_DATA reply succeeds. vallll holds the "typess" launch extra. The value "bio"
     * makes the first load open the Bio tab, and it is then cleared.
     */
    String share_url="",vallll ="";

    /**
     * Shortlist state as a string. "1" means the talent is in the recruiter's list, and any other
     * value means it is not. It drives the header icon, the FolderTagFragment arguments, and
     * whether callAddMylist adds or removes.
     */
    private String ismyTalent = "0";
    /**
     * Talent id from the "user_id" extra. fetchDataFromServer and fetchUpdateProfile copy it in,
     * and callAddMylist sends it.
     */
    private String talentId = "";
    private ImageView img_aadToMytalent;
    /**
     * Tag for shortlist add and remove requests. onTaskCompleteWithSuccess compares it
     * case-insensitively.
     */
    private String SHORTLIST = "shortlist";
    /**
     * True while the call and WhatsApp buttons are expanded. callWhatsappclick flips it, and
     * loadData reads it so the main button stays hidden while the pair is open.
     */
    boolean isRotate = false;
    ExperienceNew experFragment;
    BioFragmentNew bioFragmentNew;
    /**
     * A single list reused for every folder dialog. It is cleared and refilled with only the
     * current talent id before each show.
     */
    ArrayList<String> selectedTag = new ArrayList<>();

    /**
     * Tags for the three contact requests. All three send the same viewcontact body and differ
     * only in the tag, which decides what a successful reply does: open the bottom sheet, open the
     * dialer, or open WhatsApp.
     */
    private static String SHOWCONTACT = "SHOWCONTACT";
    private static String SHOWCONTACTWHATSAPP = "SHOWCONTACTWHATSAPP";
    private static String SHOWCONTACTWHATSCALL = "SHOWCONTACTWHATSCALL";

    /**
     * Request tags for the index-profile update and the initial portfolio fetch. The dispatcher
     * matches them case-insensitively against the tag that update_on_server was given.
     */
    private static final String TALENTPROFILEUPDATE ="talentProfileUpdate";
    private static final String FETCH_DATA = "FETCH_DATA";

    String selected_single_posotion = "";

    GellaryFragmentNew fragment;

    private static final int PERMISSION_AD = 86;

    /**
     * Last parsed portfolio reply. It is static, so it outlives this instance and can be reached
     * from other classes. Many methods here dereference it without a null check and depend on a
     * FETCH_DATA reply having filled it.
     */
    public static PortfoliaGallery galleryData;

    public static String is_editable = "";

    //-------
    private LinearLayout lnl_cnt;
    /**
     * Views inside the contact bottom sheet. getBottomSheetId binds them each time a new sheet is
     * inflated, so they are null until the first sheet opens and afterwards always point at the
     * newest sheet.
     */
    private RelativeLayout cntRlnPostjob,cntAltEmail,cntAlterPhone;
    private TextView txtPostJob,textviewMessage,payAsGoTxt,txtEmailAlter,txtPhoneNumberAlter;
    private TextView txtEmail,txtPhoneNumber,txt_incorrect_contact;
    private ImageView imgphoneCall,imgwhatsappCall,imgphoneAlterCall,imgwhatsappCallAlter,imgemailalter,imgemail;
    //------

    String REPORTABUSE = "REPORTABUSE";

    int profile_count = 0;
    int contact_count = 0;

    /**
     * Makes sure the contact-view counter goes up at most once per activity instance, however many
     * contact replies succeed and whatever their kind.
     */
    boolean IscontactCall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every header view by
        // id.
        setContentView(R.layout.p_mainpage);

        appsetings = new AppSettings(this);
        initView(savedInstanceState);
        // A missing extras bundle or a missing key lands in the catch and leaves vallll empty. An
        // empty value later means the Gallery tab.
        try{
            vallll =  getIntent().getExtras().getString("typess");
        } catch (Exception e) {
            vallll = "";
        }
        // json data will fetch from server
        fetchDataFromServer();
        clickButton();

        // Screen tracking is wrapped in its own try, so a missing tracker or a failed cast of the
        // application object does not stop the screen from building.
        try {
            application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, "Portfolio view", "MainActivityNew");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The main floating button only expands or collapses the call and WhatsApp pair. It sends
        // no request itself.
        fabutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callWhatsappclick(fabutton);
            }
        });

        // Requests the contact under the WhatsApp tag. A moderated success reply then opens
        // WhatsApp with the talent's main phone.
        fabWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showContactTalent(SHOWCONTACTWHATSAPP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Requests the contact under the call tag. A moderated success reply then opens the dialer
        // with the talent's main phone.
        fabCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showContactTalent(SHOWCONTACTWHATSCALL);
            }
        });

        // Both secondary buttons start gone and transparent, which is the state showIn animates
        // from when the main button expands them.
        init(fabWhatsapp);
        init(fabCall);
    }

    /**
     * Inflates a new contact sheet on every call and rebinds the sheet fields through
     * getBottomSheetId before showing it. Callers must fill it afterwards with showContact_bottom
     * or show_Post_paymment_bottom, because both read the fields bound here.
     */
    public void toggleBottomSheet_show_bottom() {
        View child = getLayoutInflater().inflate(R.layout.contact_layer_bottom, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(child);
        getBottomSheetId(child);
        dialog.show();
    }

    /**
     * Copies the sheet's views into the activity fields and wires the two upsell links:
     * pay-as-you-go opens PaymentPackageActivity and post job opens PostJobActivity.
     */
    public void getBottomSheetId(View v){

        txtPhoneNumber=(TextView)v.findViewById(R.id.txt_phone_number);
        txt_incorrect_contact=(TextView)v.findViewById(R.id.txt_incorrect_contact);
        cntAlterPhone=(RelativeLayout)v.findViewById(R.id.cnt_alter_phone);
        txtPhoneNumberAlter=(TextView)v.findViewById(R.id.txt_phone_number_alter);
        txtEmail=(TextView)v.findViewById(R.id.txt_email);
        cntAltEmail=(RelativeLayout)v.findViewById(R.id.cnt_alt_email);
        txtEmailAlter=(TextView)v.findViewById(R.id.txt_email_alter);
        cntRlnPostjob=(RelativeLayout)v.findViewById(R.id.cnt_rln_postjob);
        textviewMessage=(TextView)v.findViewById(R.id.textview_message);
        payAsGoTxt=(TextView)v.findViewById(R.id.pay_as_go_txt);
        txtPostJob=(TextView)v.findViewById(R.id.txt_post_job);
        lnl_cnt=(LinearLayout)v.findViewById(R.id.lnl_cnt);
        imgphoneCall=(ImageView)v.findViewById(R.id.phone_call);
        imgwhatsappCall=(ImageView)v.findViewById(R.id.whatsapp_call);
        imgphoneAlterCall=(ImageView)v.findViewById(R.id.phone_alter_call);
        imgwhatsappCallAlter=(ImageView)v.findViewById(R.id.whatsapp_call_alter);
        imgemail=(ImageView)v.findViewById(R.id.img_email);
        imgemailalter=(ImageView)v.findViewById(R.id.img_email_alter);

        payAsGoTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityNew.this,PaymentPackageActivity.class);
                startActivity(intent);
            }
        });

        txtPostJob.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityNew.this,PostJobActivity.class);
                startActivity(intent);
            }
        });
    }

    // Initializing views
    public void initView(Bundle savedInstanceState)
    {
        // Binds the header views and attaches their click handlers. savedInstanceState is not
        // read, so header content is rebuilt only from the server reply.
        img_aadToMytalent = (ImageView)findViewById(R.id.img_aadToMytalent);
        share_img = (ImageView)findViewById(R.id.share_img);

        profile_img = (ImageView)findViewById(R.id.profile_img);
        profilename_txt = (TextView)findViewById(R.id.profilename_txt);
        cat_loc_txt = (TextView)findViewById(R.id.cat_loc_txt);
        profile_view_txt = (TextView)findViewById(R.id.profile_view_txt);

        fabutton = (ImageView) findViewById(R.id.fabAdd);
        fabWhatsapp = (ImageView) findViewById(R.id.fabMic);
        fabCall = (ImageView) findViewById(R.id.fabCall);

        galary_btn_txt = (TextView)findViewById(R.id.galary_btn_txt);
        bio_btn_txt = (TextView)findViewById(R.id.bio_btn_txt);
        experince_btn_txt = (TextView)findViewById(R.id.experince_btn_txt);
        showmore_tags_txt = (TextView)findViewById(R.id.showmore_tags_txt);

        tagshow_lyt = (LinearLayout)findViewById(R.id.tagshow_lyt);
        img_optional = (ImageView)findViewById(R.id.img_optional);
        contact_view_txt =(TextView)findViewById(R.id.contact_view_txt);

        // to update index profile
        txt_update_profile = (TextView)findViewById(R.id.txt_update_profile);

        invite_view_txt= (TextView)findViewById(R.id.invite_view_txt);

        lnl_badges =(LinearLayout)findViewById(R.id.lnl_badges);

        // The label text itself holds the state. "SHOW MORE" in any case expands to every tag, and
        // any other text collapses back to the first three.
        showmore_tags_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (showmore_tags_txt.getText().toString().equalsIgnoreCase("SHOW MORE")) {
                    showmore_tags_txt.setText("SHOW LESS");
                    showTags(true);
                } else {
                    showmore_tags_txt.setText("SHOW MORE");
                    showTags(false);
                }
            }
        });

        // Sends the contact request under SHOWCONTACT. A moderated success reply opens the bottom
        // sheet with email and phone.
        contact_view_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactTalent(SHOWCONTACT);
            }
        });

        txt_update_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the index-profile update. A success reply disables this label, so the
                // update cannot be sent again from this screen.
                fetchUpdateProfile();
            }
        });

        // Opens FolderTagFragment for just this talent. "myartist" tells it whether the talent is
        // already in the recruiter's list, and "show_status" is always true here.
        img_aadToMytalent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data=new Bundle();

                selectedTag.clear();
                selectedTag.add(talentId);
                data.putBoolean("show_status",true);
                if (ismyTalent.equalsIgnoreCase("1")){
                    data.putBoolean("myartist",true);
               }else{
                    data.putBoolean("myartist",false);
                }

                data.putStringArrayList("selectedTag",selectedTag);

                FragmentManager fm = getSupportFragmentManager();
                FolderTagFragment editNameDialogFragment = new FolderTagFragment();
                // The dialog reports its outcome back through setData with "add_mytalent" or "remove_mytalent".
                editNameDialogFragment.setInterFragmentActivity(MainActivityNew.this);
                editNameDialogFragment.setArguments(data);
                editNameDialogFragment.show(fm,"fragment_edit_name");
            }
        });

        // Passes this talent as the one-item JSON list built by inviteContactTalent. The handler
        // is not inside any try, so it needs galleryData to be loaded, and a tap before that
        // throws.
        invite_view_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent in =new Intent(MainActivityNew.this,InviteAudionJobList.class);
                in.putExtra("selectedArtistList",inviteContactTalent(galleryData.getGallery().getInfo()));
                startActivity(in);
            }
        });

        // to share profile link
        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares whatever share_url holds at tap time. Before the profile loads, that is
                // the empty string.
                shareIt(share_url);
            }
        });

        try{
            new AppSettings(this).getString("UserId").equalsIgnoreCase(getIntent().getExtras().getString("user_id"));
        }catch (Exception e){

            e.printStackTrace();
        }

        commonDashBord();
    }


    /**
     * Renders the current galleryData. A success reply fills the image, name, category line, view
     * count, tags, shortlist icon, call and update buttons, badges and the tab fragment. An error
     * reply only handles the subscribe prompt. Any exception, including a null galleryData, is
     * caught by the outer try, so a partly rendered header can remain on screen.
     */
    private void loadData(){
        try {

            // The error field is a string, and only "true" in any case counts as failure. A null
            // error value throws into the outer catch and renders nothing.
            if (galleryData.getError().equalsIgnoreCase("true")== false) {

                PortfoliaInfo info=galleryData.getGallery().getInfo();
                // An empty image URL shows the bundled placeholder without any network load. A URL
                // that fails to load also falls back to that placeholder through Picasso's error
                // image.
                if (!info.getProtfolia_Image().equalsIgnoreCase(""))
                    Picasso.with(this).load(info.getProtfolia_Image())
                            .error(R.drawable.no_image_male) //this is optional the image to display when an error occurs during download
                            .fit()
                            .placeholder(R.drawable.no_image_male)//this is also optional
                            .noFade()
                            .into(profile_img);
                else {
                    profile_img.setImageResource(R.drawable.no_image_male);
                }
                try {

                     // The call button appears only when the server allows calls and the
                     // call/WhatsApp pair is not already expanded. Otherwise it stays gone.
                     if (galleryData.isIs_show_call())
                     {
                          if (isRotate){
                              fabutton.setVisibility(View.GONE);
                          }else {
                              fabutton.setVisibility(View.VISIBLE);
                          }

                     }
                     else
                         {
                          fabutton.setVisibility(View.GONE);
                         }

                     // The update-profile label follows the server flag on every load, so it can
                     // reappear after being disabled if a later load still reports the flag.
                     if (galleryData.isIs_show_profile_update()) {
                          txt_update_profile.setVisibility(View.VISIBLE);
                     }
                     else
                          {
                          txt_update_profile.setVisibility(View.GONE);
                         }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                profilename_txt.setText(info.getName());
                String location = "", category = "";
                try {
                    // Null parts become empty strings before upper-casing. For example, category
                    // "singer" with a null location yields "SINGER | ".
                    location = (null == info.getLocation()) ? "" : info.getLocation();
                    category = (null == info.getCategory()) ? "" : info.getCategory();
                    category = category.toUpperCase() +" | " + location.toUpperCase();


                } catch (Exception e) {

                    e.printStackTrace();
                }
                cat_loc_txt.setText(category);
                profile_view_txt.setText(info.getNo_of_Views());
                // The share link is refreshed on every load, so the share icon always uses the
                // most recently loaded profile.
                share_url=info.getShare_url();
                showTags(false);
                // Takes the shortlist state from the reply. Both branches make the icon visible
                // and differ only in showing the remove or the add artwork.
                ismyTalent=info.getIsMyTalent();
                if (ismyTalent.equalsIgnoreCase("1")){
                    img_aadToMytalent.setBackgroundResource(R.drawable.remove_circle);
                    img_aadToMytalent.setVisibility(View.VISIBLE);
                } else{
                    img_aadToMytalent.setBackgroundResource(R.drawable.add_circle);
                    img_aadToMytalent.setVisibility(View.VISIBLE);
                }

                // Platinum talents hide the invite button. Any other value leaves its visibility
                // as it already was, so it is never switched back on here.
                if(galleryData.getGallery().getInfo().getIs_platinum().equalsIgnoreCase("yes")){
                    invite_view_txt.setVisibility(View.GONE);
                }
                try {
                    // The "bio" launch hint selects and styles the Bio tab once and is then
                    // cleared. Later calls, such as tapping Gallery, therefore fall through to the
                    // gallery fragment.
                    if (vallll.equalsIgnoreCase("bio")) {
                        galBtn = false;
                        bioBtn = true;
                        experinceBtn = false;
                        galary_btn_txt
                                .setTextColor(getResources().getColor(R.color.black_color));
                        galary_btn_txt
                                .setBackgroundColor(getResources().getColor(R.color.white_color));
                        bio_btn_txt.setTextColor(getResources().getColor(
                                R.color.white_color));
                        bio_btn_txt
                                .setBackgroundColor(getResources().getColor(R.color.red_colors));
                        experince_btn_txt.setTextColor(getResources()
                                .getColor(R.color.black_color));
                        experince_btn_txt.setBackgroundColor(getResources()
                                .getColor(R.color.white_color));

                        addFragmnetBio();
                        vallll ="";
                    }else{
                        addFragmnet();
                    }
                } catch (Exception e) {
                    // Any failure while handling the hint still puts the gallery fragment in
                    // place, so the container is not left empty.
                    addFragmnet();
                }

                // to get badge
                try {
                    // Rebuilds the badge strip from scratch on each load, so repeated loads do not
                    // stack duplicate images. Each badge becomes an ImageView at least 170 pixels
                    // wide, which Picasso fills asynchronously.
                    List<ArrBadge> arrBadge=galleryData.getGallery().getInfo().getArrBadge();
                    if(arrBadge!=null && arrBadge.size()>0) {
                        lnl_badges.setVisibility(View.VISIBLE);
                        lnl_badges.removeAllViews(); // clear previous view

                        for (ArrBadge certificateItem : arrBadge) {
                            //add new view here for each image item
                            ImageView image = new ImageView(this);
                            Picasso.with(this).load(certificateItem.getCertificateImage())
                                    .noFade().into(image);
                            image.setMinimumWidth(170);
                            image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            lnl_badges.addView(image);
                        }
                    }
                    else {
                        lnl_badges.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else{
                // On an error reply only a subscribe flag of "true" leads anywhere. It shows the
                // rating dialog if RatingPopCond allows it, and otherwise the payment alert, which
                // finishes this activity on either button. If the flag cannot be read, the server
                // message is shown instead. Any other value does nothing.
                try {
                    if (galleryData.getIs_show_subscribe().equalsIgnoreCase("true")) {
                        if (Utils.RatingPopCond(appsetings,true)) {
                            FragmentManager fm = getSupportFragmentManager();
                            RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title",null);
                            editNameDialogFragment.show(fm, "fragment_edit_name");
                        }else{
                            alert_payment(this,"Buy", "Cancel","" +galleryData.getMessage());
                        }
                        return;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    Utils.alertwith_image_dialog(this, galleryData.getMessage(), "", R.drawable.cross);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void onTaskCompleteWithSuccess(String result, String methodName) {
        if(result==null || result.equalsIgnoreCase(""))
        {
            Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // A standalone check that runs before the main chain. A successful report marks the
        // sheet's label as reported, which also stops the sheet's click handler from sending
        // further reports.
        if(methodName.equalsIgnoreCase(REPORTABUSE)) {
            // report abuse
            try {
                JSONObject status = new JSONObject(result);
                // Reads a lowercase "error" key with optBoolean, so a missing key counts as false
                // and is treated as success.
                boolean state = status.optBoolean("error");
                if (state == false){
                    txt_incorrect_contact.setText("Reported");
                    txt_incorrect_contact.setTextColor(getResources().getColor(R.color.disable_777));
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }


        if(methodName.equalsIgnoreCase("FETCH_DATA")){

            try{
                // Gson replaces the static galleryData before anything reads it, so loadData and
                // the later tab handlers all see this reply.
                galleryData = new Gson().fromJson(result, PortfoliaGallery.class);

                if (galleryData.getError().equalsIgnoreCase("true")== false) {

                    // The view counter goes up only on a successful fetch, and this happens before
                    // the rating check below, which may depend on the saved counters.
                    Utils.IncreaseCounter(false, appsetings);

                    // load data
                    loadData();

                    if(Utils.RatingPopCond(appsetings, false)){
                        FragmentManager fm = getSupportFragmentManager();
                        RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title",null);
                        editNameDialogFragment.show(fm, "fragment_edit_name");
                    }

                } else {
                    try {
                        // Same subscribe handling as the error branch of loadData, which loadData
                        // itself never reaches from this path because it is called only on
                        // success.
                        if (galleryData.getIs_show_subscribe().equalsIgnoreCase("true")) {

                            if (Utils.RatingPopCond(appsetings,true)) {
                                FragmentManager fm = getSupportFragmentManager();
                                RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title",null);
                                editNameDialogFragment.show(fm, "fragment_edit_name");
                            }else{
                                alert_payment(this,"Buy", "Cancel","" +galleryData.getMessage());

                            }
                            return;
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        Utils.alertwith_image_dialog(this, galleryData.getMessage(), "", R.drawable.cross);
                    }
                }
                Log.e("result",result);

            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(methodName.equalsIgnoreCase(TALENTPROFILEUPDATE)){

            try {

                JSONObject jsresult = new JSONObject(result);
                // getBoolean throws on a missing "Error" key, and the empty catch swallows it, so
                // nothing is shown in that case.
                boolean Error = jsresult.getBoolean("Error");

                if (Error == true) {
                    Utils.alertwith_image_dialog(this, jsresult.getString("Message"), "hireboard", R.drawable.cross);
                } else {
                    // On success the label shows the server's message, turns grey and stops taking
                    // clicks, so the update is sent at most once per successful visit.
                    txt_update_profile.setText(jsresult.getString("Message"));
                    txt_update_profile.setTextColor(getResources().getColor(R.color.disable_text));
                    txt_update_profile.setBackground(ContextCompat.getDrawable(MainActivityNew.this, R.drawable.background_disable));
                    txt_update_profile.setClickable(false);
                }

            } catch (Exception e) {

            }

        } else if(methodName.equalsIgnoreCase(SHOWCONTACT)) {

            try{

                JSONObject jsresult = new JSONObject(result);
                String message=jsresult.getString("Message");
                // get returns the raw value, so this matches only the JSON string "false". A JSON
                // boolean false compares unequal and takes the else branch.
                if (jsresult.get("Error").equals("false"))
                {
                    if (IscontactCall == false) {
                        Utils.IncreaseCounter(true, appsetings);
                        IscontactCall = true;
                    }
                    // An is_user_moderated value of "0" signs the user out: saved preferences are
                    // cleared and the sign-in screen replaces every activity in this task's
                    // affinity. "1" reveals the contact, and any other value falls through to the
                    // subscribe check.
                    if (jsresult.get("is_user_moderated").equals("0"))
                    {
                        AppSettings appSettings= new AppSettings(this);
                        appSettings.clearSharedpref();
                        Intent resignin = new Intent(MainActivityNew.this, SignActivity.class);
                        startActivity(resignin);
                        finishAffinity();
                    }
                    else if (jsresult.get("is_user_moderated").equals("1")){
                        // The result is discarded, but getString still throws when
                        // contact_status_code is absent, which skips the rest of this branch
                        // through the catch.
                        jsresult.getString("contact_status_code");
                        String email =jsresult.getString("email");
                        String phone =jsresult.getString("phone");
                        // optString returns "" for a missing alternate, which showContact_bottom
                        // treats as absent and hides that row.
                        String alternateEmail=jsresult.optString("alternateEmail");
                        String alternatePhone=jsresult.optString("alternatePhone");
                        try {
                            application = (AppController) getApplication();
                            mTracker = application.getDefaultTracker();
                            Utils.gaVisitScreen(mTracker, "Contact Viewed", "MainActivityNew");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                          // Bottomsheet open
                          toggleBottomSheet_show_bottom();
                          // Must come after toggleBottomSheet_show_bottom, because it writes into
                          // the sheet fields that call has just bound.
                          showContact_bottom(email,phone,alternateEmail,alternatePhone);

                        if (Utils.RatingPopCond(appsetings, false)) {
                            FragmentManager fm = getSupportFragmentManager();
                            RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title",null);
                            editNameDialogFragment.show(fm, "fragment_edit_name");
                        }
                         // The sheet starts in the reported or reportable state according to the
                         // server, so a contact that was already reported shows grey text and
                         // cannot be reported again.
                         if (jsresult.getString("incorrect_contact_status").equalsIgnoreCase("1")){
                              txt_incorrect_contact.setText("Reported");
                              txt_incorrect_contact.setTextColor(getResources().getColor(R.color.disable_777));
                         }else{
                             txt_incorrect_contact.setText("REPORT INCORRECT CONTACT");
                             txt_incorrect_contact.setTextColor(getResources().getColor(R.color.red_d1));
                         }

                    }
                    else if (jsresult.optString("is_show_subscribe").equalsIgnoreCase("true"))
                    {
                        // Here RatingPopCond receives true, as in loadData, while the call and
                        // WhatsApp branches pass false in their subscribe checks.
                        if (Utils.RatingPopCond(appsetings,true)) {
                            FragmentManager fm = getSupportFragmentManager();
                            RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title",null);
                            editNameDialogFragment.show(fm, "fragment_edit_name");
                        }else{
                            // The upsell appears in a new bottom sheet, with the contact rows
                            // hidden and the post-job panel shown.
                            toggleBottomSheet_show_bottom();
                            show_Post_paymment_bottom(message);
                        }
                    }
                    else{
                        Utils.alertwith_image_dialog(this, message, "hireboard", R.drawable.rights);
                    }
                } else {
                    if (jsresult.optString("is_show_subscribe").equalsIgnoreCase("true")) {
                        if (Utils.RatingPopCond(appsetings,true)) {
                            FragmentManager fm = getSupportFragmentManager();
                            RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title",null);
                            editNameDialogFragment.show(fm, "fragment_edit_name");
                        }else{
                            toggleBottomSheet_show_bottom();
                            show_Post_paymment_bottom(message);
                        }
                    }  else {
                        Utils.alertwith_image_dialog(this, message, "hireboard", R.drawable.rights);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(methodName.equalsIgnoreCase(SHOWCONTACTWHATSCALL)) {

            try{

                // Same reply shape as SHOWCONTACT, but a moderated success only dials the main
                // phone. The other fields are read and discarded, and getString still throws when
                // email is missing.
                JSONObject jsresult = new JSONObject(result);
                String message=jsresult.getString("Message");
                if (jsresult.get("Error").equals("false"))
                {
                    if (IscontactCall == false) {
                        Utils.IncreaseCounter(true, appsetings);
                        IscontactCall = true;
                    }

                    if (jsresult.get("is_user_moderated").equals("0"))
                    {
                        AppSettings appSettings= new AppSettings(this);
                        appSettings.clearSharedpref();
                        Intent resignin = new Intent(MainActivityNew.this, SignActivity.class);
                        startActivity(resignin);
                        finishAffinity();
                    }

                    else if (jsresult.get("is_user_moderated").equals("1")){
                        jsresult.getString("contact_status_code");
                        jsresult.getString("email");
                        String phone =jsresult.getString("phone");
                        jsresult.optString("alternateEmail");
                        jsresult.optString("alternatePhone");
                        try {
                            application = (AppController) getApplication();
                            mTracker = application.getDefaultTracker();
                            Utils.gaVisitScreen(mTracker, "Contact Viewed", "MainActivityNew");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                         // ACTION_DIAL opens the dialer with the number filled in rather than
                         // placing the call, so no call permission is needed.
                         openPhoneCall(phone+"");


                        if (Utils.RatingPopCond(appsetings, false)) {
                            FragmentManager fm = getSupportFragmentManager();
                            RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title",null);
                            editNameDialogFragment.show(fm, "fragment_edit_name");
                        }
                    }
                    else if (jsresult.optString("is_show_subscribe").equalsIgnoreCase("true"))
                    {
                        if (Utils.RatingPopCond(appsetings,false))
                        {
                                FragmentManager fm = getSupportFragmentManager();
                                RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title",null);
                                editNameDialogFragment.show(fm, "fragment_edit_name");
                        }
                        else{
                            // Subscribe upsell for the call path, shown through the Utils dialog
                            // variant rather than a bottom sheet.
                            Utils.alertwith_image_dialog_getPackege_postJob(this, message, "hireboard", R.drawable.rights);
                        }
                    }
                    else
                    {
                        Utils.alertwith_image_dialog(this, message, "hireboard", R.drawable.rights);
                    }
                } else {
                    if (jsresult.optString("is_show_subscribe").equalsIgnoreCase("true")) {
                        if (Utils.RatingPopCond(appsetings,false)) {
                            FragmentManager fm = getSupportFragmentManager();
                            RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title",null);
                            editNameDialogFragment.show(fm, "fragment_edit_name");
                        }else{
                            Utils.alertwith_image_dialog_getPackege_postJob(this,message, "hireboard", R.drawable.rights);
                        }
                    }
                    else {
                        Utils.alertwith_image_dialog(this, message, "hireboard", R.drawable.rights);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(methodName.equalsIgnoreCase(SHOWCONTACTWHATSAPP)) {

            try{

                JSONObject jsresult = new JSONObject(result);
                // Same reply handling as the call branch, except that a moderated success hands
                // the main phone to openWhatsapp.
                String message=jsresult.getString("Message");
                if (jsresult.get("Error").equals("false"))
                {
                    if (IscontactCall == false) {
                        Utils.IncreaseCounter(true, appsetings);
                        IscontactCall = true;
                    }
                    if (jsresult.get("is_user_moderated").equals("0"))
                    {
                        AppSettings appSettings= new AppSettings(this);
                        appSettings.clearSharedpref();
                        Intent resignin = new Intent(MainActivityNew.this, SignActivity.class);
                        startActivity(resignin);
                        finishAffinity();
                    }else if (jsresult.get("is_user_moderated").equals("1")){
                        jsresult.getString("contact_status_code");
                        jsresult.getString("email");
                        String phone =jsresult.getString("phone");
                        jsresult.optString("alternateEmail");
                        jsresult.optString("alternatePhone");
                        try {
                            application = (AppController) getApplication();
                            mTracker = application.getDefaultTracker();
                            Utils.gaVisitScreen(mTracker, "Contact Viewed", "MainActivityNew");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                     // whatsapp number
                      openWhatsapp(phone+"");

                        if (Utils.RatingPopCond(appsetings, false)) {
                            FragmentManager fm = getSupportFragmentManager();
                            RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title",null);
                            editNameDialogFragment.show(fm, "fragment_edit_name");
                        }
                    }
                    else if (jsresult.optString("is_show_subscribe").equalsIgnoreCase("true"))
                    {
                        if (Utils.RatingPopCond(appsetings,false)) {
                            FragmentManager fm = getSupportFragmentManager();
                            RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title",null);
                            editNameDialogFragment.show(fm, "fragment_edit_name");
                        }else{
                            Utils.alertwith_image_dialog_getPackege_postJob(this,message, "hireboard", R.drawable.rights);
                        }
                    }
                    else{
                        Utils.alertwith_image_dialog(this, message, "hireboard", R.drawable.rights);
                    }
                } else {
                    if (jsresult.optString("is_show_subscribe").equalsIgnoreCase("true")) {
                        if (Utils.RatingPopCond(appsetings,false)) {
                            FragmentManager fm = getSupportFragmentManager();
                            RatingFragment editNameDialogFragment = RatingFragment.newInstance("Some Title",null);
                            editNameDialogFragment.show(fm, "fragment_edit_name");
                        }else{
                            Utils.alertwith_image_dialog_getPackege_postJob(this, message, "hireboard", R.drawable.rights);
                        }
                    } else {
                        Utils.alertwith_image_dialog(this, message, "hireboard", R.drawable.rights);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(methodName.equalsIgnoreCase(SHORTLIST)) {
            // A successful reply flips the local flag and icon: "1" becomes "0" with the add icon,
            // and any other value becomes "1" with the remove icon. This matches the choice
            // callAddMylist made when building the request.
            boolean Error;
            try {

                JSONObject jsresult = new JSONObject(result);
                Error = jsresult.getBoolean("Error");

                if (Error == true) {
                    Utils.alertwith_image_dialog(this, jsresult.getString("Message"), "hireboard", R.drawable.cross);
                } else {

                    Utils.alertwith_image_dialog(this, jsresult.getString("Message"), "hireboard", R.drawable.rights);

                    // set icon
                    if (ismyTalent.equalsIgnoreCase("1")) {
                        img_aadToMytalent.setBackgroundResource(R.drawable.add_circle);
                        ismyTalent = "0";
                    } else {
                        ismyTalent = "1";
                        img_aadToMytalent.setBackgroundResource(R.drawable.remove_circle);
                    }
                    img_aadToMytalent.invalidate();
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }


    @Override
    public void onTaskCompleteWithError(String result, String methodName) {

    }


    /**
     * Builds the gallery request for the talent in the "user_id" extra and sends it under
     * FETCH_DATA. It needs launch extras, because the first read is outside the try, so an intent
     * without extras throws out of onCreate.
     */
    public void fetchDataFromServer()
    {
        talentId =  getIntent().getExtras().getString("user_id");
        JSONObject dataObj = new JSONObject();
        try {

            dataObj.put("apicall", "gallery");
            dataObj.put("user_id", new AppSettings(this).getString("UserId"));
            dataObj.put("talent_id", getIntent().getExtras().getString("user_id"));
            dataObj.put("device_id", (new GCMManager(getApplicationContext()).getRegistrationId()));
            dataObj.put("os_type", "2");
            dataObj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            dataObj.put("device_type", "android");
            dataObj.put("via", Constant.MYART);
            // An algo value is sent only when the entry point is "searchart". Every other entry
            // point sends an empty string.
            if (Constant.MYART.equalsIgnoreCase("searchart")) {
                dataObj.put("algo", Constant.TalentAlgo);
            } else {
                dataObj.put("algo", "");
            }

            update_on_server(dataObj.toString(), FETCH_DATA);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


     /**
      * Same identifying fields as the gallery request but with the update apicall and no algo. The
      * reply is handled under TALENTPROFILEUPDATE.
      */
     public void fetchUpdateProfile()
    {
        talentId =  getIntent().getExtras().getString("user_id");
        JSONObject dataObj = new JSONObject();
        try {

            dataObj.put("apicall", TALENTPROFILEUPDATE);
            dataObj.put("user_id", new AppSettings(this).getString("UserId"));
            dataObj.put("talent_id", getIntent().getExtras().getString("user_id"));
            dataObj.put("device_id", (new GCMManager(getApplicationContext()).getRegistrationId()));
            dataObj.put("os_type", "2");
            dataObj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            dataObj.put("device_type", "android");
            dataObj.put("via", Constant.MYART);


            update_on_server(dataObj.toString(), TALENTPROFILEUPDATE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Starts a FetchMyDataTask that shows a "Please wait..." dialog and reports back to this
     * activity under tag. A new task is created per call, so overlapping requests run
     * independently, each with its own watchdog.
     */
    public void update_on_server(String data,String tag)
    {
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(MainActivityNew.this, data,this,true,tag,"Please wait...");
        if(fetchdata_task.getStatus()!= AsyncTask.Status.RUNNING)
            fetchdata_task.execute("https://www.hireboard.example/recruiterapi/v6"); // set condition for AsycTask
        // The Handler posts to the calling thread's looper, which is the main thread for every
        // caller here. After 30 seconds it closes the progress dialog and cancels the task if the
        // task is still running.
        new Handler().postDelayed(new Runnable() {

            public void run() {


                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30000L);
    }


    /** share Post */
    private void shareIt(String msg)
    {
        // Sends plain text with ACTION_SEND, the link as the body and an empty subject, through a
        // chooser so the user picks the target app each time.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,msg);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /************** start Gallery,Bio,Experience ********/
    private void addFragmnet(){
        // Marks Gallery as selected and swaps a new GellaryFragmentNew into the shared container.
        // commitAllowingStateLoss lets this run from a network callback after the activity state
        // was saved, where commit would throw, and the swap is then lost if the activity is
        // recreated.
        galBtn = true;
        bioBtn = false;
        experinceBtn = false;
        fragment = new GellaryFragmentNew();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fragment_add_, fragment);
        transaction.commitAllowingStateLoss();
    }
    private void clickButton()
    {
        // Each tab label sets the selection flags, paints itself with white text on red and the
        // other two with black text on white, then loads its fragment. Gallery goes through
        // loadData, which also re-renders the header, instead of adding the fragment directly.
        galary_btn_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                galBtn = true;
                bioBtn = false;
                experinceBtn = false;

                galary_btn_txt.setTextColor(getResources().getColor(R.color.white_color));
                galary_btn_txt.setBackgroundColor(getResources().getColor(R.color.red_colors));
                bio_btn_txt.setTextColor(getResources().getColor(R.color.black_color));
                bio_btn_txt.setBackgroundColor(getResources().getColor(R.color.white_color));
                experince_btn_txt.setTextColor(getResources().getColor(R.color.black_color));
                experince_btn_txt.setBackgroundColor(getResources().getColor(R.color.white_color));

                loadData();
            }
        });

        bio_btn_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                galBtn = false;
                bioBtn = true;
                experinceBtn = false;
                galary_btn_txt
                        .setTextColor(getResources().getColor(R.color.black_color));
                galary_btn_txt
                        .setBackgroundColor(getResources().getColor(R.color.white_color));
                bio_btn_txt.setTextColor(getResources().getColor(
                        R.color.white_color));
                bio_btn_txt
                        .setBackgroundColor(getResources().getColor(R.color.red_colors));
                experince_btn_txt.setTextColor(getResources()
                        .getColor(R.color.black_color));
                experince_btn_txt.setBackgroundColor(getResources()
                        .getColor(R.color.white_color));

                addFragmnetBio();
            }
        });
        //on experience Click
        experince_btn_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                galBtn = false;
                bioBtn = false;
                experinceBtn = true;
                galary_btn_txt.setTextColor(getResources().getColor(R.color.black_color));
                galary_btn_txt.setBackgroundColor(getResources().getColor(R.color.white_color));
                bio_btn_txt.setTextColor(getResources().getColor(R.color.black_color));
                bio_btn_txt.setBackgroundColor(getResources().getColor(R.color.white_color));
                experince_btn_txt.setTextColor(getResources().getColor(R.color.white_color));
                experince_btn_txt.setBackgroundColor(getResources().getColor(R.color.red_colors));

                addFragmnetExperiance();
            }
        });
    }
    /******** Add Bio Fragments *******/
    private void addFragmnetBio()
    {
        // Every tab switch creates a new fragment instance, so no tab keeps its state across
        // switches. A plain commit throws if called after the activity has saved its state.
        bioFragmentNew = new BioFragmentNew();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fragment_add_, bioFragmentNew);
        transaction.commit();
    }
    private void addFragmnetExperiance(){
        // Same replace-in-container pattern as the Bio tab, using a new ExperienceNew each time.
        experFragment = new ExperienceNew();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fragment_add_, experFragment);
        transaction.commit();
    }

    @Override
    protected void onRestart() {
        // When returning to this screen, re-adds the fragment named by the static backPressvalue
        // and clears it so the value is applied only once.
        super.onRestart();

        try {
            // This call throws when galleryData or its gallery is null, which skips the restore
            // through the catch.
            galleryData.getGallery().getInfo();

            // Matched case-insensitively against "gallery", "bio" and "experiense" exactly as
            // spelled. Any other value leaves the current fragment in place.
            if (backPressvalue.equalsIgnoreCase("gallery"))
            {
                addFragmnet();
                backPressvalue="";
            }else if (backPressvalue.equalsIgnoreCase("bio"))
            {
                addFragmnetBio();
                backPressvalue="";
            }else if (backPressvalue.equalsIgnoreCase("experiense"))
            {
                addFragmnetExperiance();
                backPressvalue="";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Static, so these values are shared across instances and survive this activity being finished
     * and recreated within the same process.
     */
    public static String backPressvalue = "";
    public static Uri outputFileUri;
    public static Uri uri1;
    public static boolean adTagnew;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Redraws the tag labels from galleryData after clearing the old ones. With more than three
     * tags the show-more control appears, and the collapsed view lists the first three. For
     * example, 5 tags collapsed give 3 labels with the control visible, while 2 tags give both
     * labels with the control hidden.
     */
    private void showTags(boolean showAll){
        AutoLabelUI lblTest = (AutoLabelUI) findViewById(R.id.label_view);
        lblTest.setBackgroundResource(R.drawable.redwithroundcornertxt);
        lblTest.clear();
        if (galleryData.getGallery().getTagsList().isEmpty() == false) {

            tagshow_lyt.setVisibility(View.VISIBLE);
            if (galleryData.getGallery().getTagsList().size() > 3) {
                showmore_tags_txt.setVisibility(View.VISIBLE);
            } else {
                showmore_tags_txt.setVisibility(View.GONE);
            }

            if(showAll){

                for (int i = 0; i < galleryData.getGallery().getTagsList().size(); i++) {
                    lblTest.addLabel(galleryData.getGallery().getTagsList().get(i).getName());
                }

            }else {

                int size = galleryData.getGallery().getTagsList().size();
                if (galleryData.getGallery().getTagsList().size() > 3) {
                    size = 3;
                }
                for (int i = 0; i < size; i++) {
                    lblTest.addLabel(galleryData.getGallery().getTagsList().get(i).getName());
                }
            }
        }
        else{
            // With no tags, a viewer looking at their own profile keeps the tag area and only
            // loses the show-more control. Anyone else has the whole tag area hidden.
            String userId = getIntent().getExtras().getString("user_id");
            if (userId.equalsIgnoreCase(new AppSettings(this)
                    .getString("UserId"))) {
                showmore_tags_txt.setVisibility(View.GONE);
            } else {
                tagshow_lyt.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Wraps one talent's details as {"talent":[{...}]} for the invite screen. gender and
     * listCatIds are concatenated with "", so they are sent as strings and a null becomes "null".
     * If a getter throws, the fields already put are still sent.
     */
    private String inviteContactTalent(PortfoliaInfo data) {
        JSONArray talentListArray = new JSONArray();
        try {
            JSONObject talentData = new JSONObject();
            try {
                talentData.put("artistNmae", data.getName());
                talentData.put("catNmae", data.getCategory());
                talentData.put("location", data.getLocation());
                talentData.put("userId", data.getTalentid());
                talentData.put("gender", data.getGender()+"");
                talentData.put("listCatIds", data.getUserCategories()+"");
                talentData.put("profileImage", data.getProtfolia_Image());
            } catch (Exception e) {
                e.printStackTrace();
            }
            talentListArray.put(talentData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // request data
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("talent", talentListArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestData.toString();
    }
    // show contact talent info
    private void showContactTalent(String typess){

        // Builds the viewcontact request, and the caller's tag alone decides how
        // onTaskCompleteWithSuccess uses the reply. The logged request lacks algo, which is added
        // after the log line.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "viewcontact");
            jsonObject.put("user_id", appsetings.getString("UserId"));
            jsonObject.put("talent_id", getIntent().getExtras().getString("user_id"));
            jsonObject.put("device_type", "android");
            jsonObject.put("device_id", (new GCMManager(getApplicationContext()).getRegistrationId()));
            jsonObject.put("os_type", "2");
            jsonObject.put("via", Constant.MYART);
            jsonObject.put("app_version", Utils.getAppVersion(getApplicationContext()));
            Log.i("request", jsonObject.toString());
            if (Constant.MYART.equalsIgnoreCase("searchart")) {
                jsonObject.put("algo", Constant.TalentAlgo);
            } else {
                jsonObject.put("algo", "");
            }

            update_on_server(jsonObject.toString(),typess);
        } catch (
                JSONException e)

        {
            e.printStackTrace();
        }
    }


    private void reportAbuse(String typess){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "reportabuse");
            jsonObject.put("user_id", appsetings.getString("UserId"));
            jsonObject.put("talent_id", getIntent().getExtras().getString("user_id"));
            jsonObject.put("device_type", "android");
            jsonObject.put("device_id", (new GCMManager(getApplicationContext()).getRegistrationId()));
            jsonObject.put("os_type", "2");
            jsonObject.put("via", Constant.MYART);
            jsonObject.put("app_version", Utils.getAppVersion(getApplicationContext()));
            Log.i("request", jsonObject.toString());
            if (Constant.MYART.equalsIgnoreCase("searchart")) {
                jsonObject.put("algo", Constant.TalentAlgo);
            } else {
                jsonObject.put("algo", "");
            }

            update_on_server(jsonObject.toString(),typess);
        } catch (
                JSONException e)

        {
            e.printStackTrace();
        }
    }


    /**
     * A non-cancelable two-button alert. Buy opens PaymentPackageActivity and then finishes act,
     * and Cancel only finishes act. Either choice closes the caller's screen, so here it ends the
     * portfolio view.
     */
    public static void alert_payment(Activity act, String positive, String negative, String messages) {
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_single_button);
        dialog.setCancelable(false);
        final TextView msg_txt;
        LinearLayout linearLayout1;
        Button btncancel, btnsend;

        msg_txt = (TextView) dialog.findViewById(R.id.txt_msg);
        linearLayout1 = (LinearLayout) dialog.findViewById(R.id.linearLayout1);
        btncancel = (Button) dialog.findViewById(R.id.textView_cancel);
        btnsend = (Button) dialog.findViewById(R.id.textView_send);

        msg_txt.setText(messages);
        btnsend.setText(positive);
        btncancel.setText(negative);

        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                act.startActivity(new Intent(act, PaymentPackageActivity.class));
                dialog.dismiss();
                act.finish();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                act.finish();
            }
        });

        dialog.show();
    }

    /**
     * Popup form of the contact display. contact_status_code "1" shows email and phone, "2" shows
     * the premium layout without the package button, and "3" shows it with the button. Any other
     * code leaves both layouts as the layout file defines them. alternateEmail and alternatePhone
     * must not be null, since isEmpty is called on them.
     */
    private void showContact(Activity act,String email,String phone,String contact_status_code,String message,String alternateEmail,String alternatePhone) {
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gallery_add_items_popup);
        dialog.setCancelable(false);
        LinearLayout contactview_lyt,goprimier_lyt,getpackage_btn_layout;
        ImageView close_img ;
        TextView mess_txt,email_txt,phno_txt,alt_email_txt,alt_phno_txt;


        contactview_lyt = (LinearLayout) dialog.findViewById(R.id.contactview_lyt);
        goprimier_lyt = (LinearLayout) dialog.findViewById(R.id.goprimier_lyt);
        mess_txt = (TextView) dialog.findViewById(R.id.mess_txt);
        getpackage_btn_layout = (LinearLayout)dialog.findViewById(R.id.getpackage_btn_layout);
        email_txt = (TextView) dialog.findViewById(R.id.email_txt);
        phno_txt = (TextView) dialog.findViewById(R.id.phno_txt);
        close_img = (ImageView) dialog.findViewById(R.id.close_img);
        alt_email_txt = (TextView)dialog.findViewById(R.id.alt_email_txt);
        alt_phno_txt= (TextView)dialog.findViewById(R.id.alt_phno_txt);

        //alt_emai
        if(!alternateEmail.isEmpty()){
            alt_email_txt.setVisibility(View.VISIBLE);
            alt_email_txt.setText("Alternate email: "+alternateEmail);
            alt_email_txt.setVisibility(View.VISIBLE);
        }
        else{
            alt_email_txt.setVisibility(View.GONE);
        }

        if(!alternatePhone.isEmpty()){
            alt_phno_txt.setVisibility(View.VISIBLE);
            alt_phno_txt.setText("Alternate phone number: "+alternatePhone);
        }else{
            alt_phno_txt.setVisibility(View.GONE);
        }
        // Dials the alternate number through ACTION_DIAL. Any failure to start the dialer is
        // swallowed, so the tap simply does nothing.
        alt_phno_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri call = Uri.parse("tel:" + alternatePhone);
                    Intent surf = new Intent(Intent.ACTION_DIAL, call);
                    startActivity(surf);
                } catch (Exception e) {
                }

            }
        });

        // Uses ACTION_SEND with the message/rfc822 type, which asks for email-capable apps, and
        // pre-fills only the recipient.
        alt_email_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{alternateEmail});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
            }
        });

        email_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
            }
        });

        phno_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri call = Uri.parse("tel:" + phone);
                    Intent surf = new Intent(Intent.ACTION_DIAL, call);
                    startActivity(surf);
                } catch (Exception e) {
                }

            }
        });

        // status 1
        if(contact_status_code .equalsIgnoreCase("1")){

            contactview_lyt.setVisibility(View.VISIBLE);
            goprimier_lyt.setVisibility(View.GONE);
            email_txt.setText("email: "+email);
            phno_txt.setText("phone number: " +phone);

        }
         // status 2
        else if(contact_status_code.equalsIgnoreCase("2")){
            contactview_lyt.setVisibility(View.GONE);
            goprimier_lyt.setVisibility(View.VISIBLE);
            getpackage_btn_layout.setVisibility(View.GONE); // packege button
        }
         // status 3
        else if(contact_status_code.equalsIgnoreCase("3")){
            contactview_lyt.setVisibility(View.GONE);
            goprimier_lyt.setVisibility(View.VISIBLE);
            getpackage_btn_layout.setVisibility(View.VISIBLE);
        }
        mess_txt.setText(message);

        Dialog dialog1 = dialog;
        // The package button opens the payment screen and closes only this popup, so the portfolio
        // screen stays underneath.
        getpackage_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(act, PaymentPackageActivity.class));
                dialog1.dismiss();
            }
        });

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog.show();
    }


    // Bottom Sheet Open
     private void bottomSheet(Context c){
         // Prepares a full-width dialog anchored to the bottom from the bottom_sheet layout, with
         // the shortlist header hidden. Each rating option calls addMyTalentWithRating with a
         // letter and dismisses the dialog, and the remove option sends an empty rating.
         try {
         LayoutInflater dialogLayoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         final View view = dialogLayoutInflater.inflate(R.layout.bottom_sheet, null);

         final TextView txt_shortlist =(TextView)view.findViewById(R.id.txt_shortlist);
         final LinearLayout add_my_talent_lyt=(LinearLayout)view.findViewById(R.id.add_my_talent_lyt);
         final LinearLayout remove_mytalent_lyt=(LinearLayout)view.findViewById(R.id.remove_mytalent_lyt);
         final TextView a_plus_txt =(TextView)view.findViewById(R.id.a_plus_txt);
         final TextView a_txt =(TextView)view.findViewById(R.id.a_txt);
         final TextView b_txt =(TextView)view.findViewById(R.id.b_txt);
         final TextView c_txt =(TextView)view.findViewById(R.id.c_txt);
         View short_view =(View)view.findViewById(R.id.short_view);

             short_view.setVisibility(View.GONE);
             txt_shortlist.setVisibility(View.GONE);

             if(ismyTalent.equalsIgnoreCase("1")){
                 addMyTalentWithRating("");
             }else{
                 addMyTalentWithRating("");
             }
         final Dialog mBottomSheetDialog = new Dialog (c, R.style.MaterialDialogSheet);
         mBottomSheetDialog.setContentView (view);
         mBottomSheetDialog.setCancelable (true);
         mBottomSheetDialog.getWindow ().setLayout (LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT);
         mBottomSheetDialog.getWindow ().setGravity (Gravity.BOTTOM);

         remove_mytalent_lyt.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 addMyTalentWithRating("");
                 mBottomSheetDialog.dismiss();
             }
         });

             a_plus_txt.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     addMyTalentWithRating("A");
                     mBottomSheetDialog.dismiss();
                 }
             });

             a_txt.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     addMyTalentWithRating("B");
                     mBottomSheetDialog.dismiss();
                 }
             });

             b_txt.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     addMyTalentWithRating("C");
                     mBottomSheetDialog.dismiss();
                 }
             });

             c_txt.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     addMyTalentWithRating("D");
                     mBottomSheetDialog.dismiss();
                 }
             });

      } catch (Exception e) {
          e.printStackTrace();
      }


     }


    /**
     * A thin pass-through kept so every rating choice reaches the server through the one request
     * builder.
     */
    private void addMyTalentWithRating(String rating){
        callAddMylist(rating);
    }

    /**
     * Chooses RemoveUserShortList when ismyTalent is "1" and UserShortList otherwise, sending the
     * rating either way together with offset "0". The request goes under SHORTLIST, whose handler
     * flips ismyTalent on success. Errors while building the body are swallowed, so nothing is
     * sent and no message appears.
     */
    public void callAddMylist(String rating) {
        JSONObject jsonObject = new JSONObject();
        try {
            if ("1".equals(ismyTalent)) {
                jsonObject.put("apicall", "RemoveUserShortList");
                jsonObject.put("rating",rating);
            } else {
                jsonObject.put("apicall", "UserShortList");
                jsonObject.put("rating",rating);
            }
            jsonObject.put("logged_user_id", appsetings.getString("UserId"));
            jsonObject.put("talent_id", talentId);
            jsonObject.put("device_id", (new GCMManager(getApplicationContext()).getRegistrationId()));
            jsonObject.put("os_type", "2");
            jsonObject.put("offset","0");
            jsonObject.put("app_version", Utils.getAppVersion(getApplicationContext()));
            Log.i("request", jsonObject.toString());
            update_on_server(jsonObject.toString(), SHORTLIST);
        } catch (Exception e) {

        }
    }

    /**
     * A cancelable message dialog on a transparent window background. message_text is parsed as
     * HTML, and LinkMovementMethod makes its links tappable. An image id of 0, or one that fails
     * to load, hides the icon. Tapping the top area or the icon dismisses the dialog.
     */
    public static void alertwith_image_dialog(final Activity activity, final String message_text, final String title, final int image) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.alert_dialog_with_image_text);
        dialog.setCancelable(true);

        TextView textView_message = (TextView) dialog.findViewById(R.id.textview_message);
        textView_message.setText(Html.fromHtml(message_text));
        textView_message.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView imageview_icon = (ImageView) dialog.findViewById(R.id.imageview_icon);

        try {
            imageview_icon.setImageResource(image);
            if (image == 0) {
                imageview_icon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            imageview_icon.setVisibility(View.GONE);
        }

        RelativeLayout top_relative = (RelativeLayout) dialog.findViewById(R.id.top_relative);
        top_relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        imageview_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Makes the view visible, then animates it over 200 ms from one height below its place and
     * transparent to its place and opaque. getHeight returns 0 before layout, so an early call
     * only fades the view in.
     */
    public static void showIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setTranslationY(view.getHeight());
        view.animate()
                .setDuration(200)
                .translationY(0)
                .alpha(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                }).start();
    }
    private void commonDashBord()
    {
    }



    /**
     * Reverse of showIn. The end listener sets the view to GONE, so once hidden it no longer takes
     * touches or layout space.
     */
    public static void showOut(final View v) {
        v.setVisibility(View.VISIBLE);
        v.setAlpha(1f);
        v.setTranslationY(0);
        v.animate()
                .setDuration(200)
                .translationY(v.getHeight())
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.setVisibility(View.GONE);
                        super.onAnimationEnd(animation);
                    }
                }).start();
    }

    /**
     * Puts the view in the state showIn starts from: gone, shifted down by its height and
     * transparent. In onCreate the layout has not run yet, so getHeight is 0 and the shift is zero
     * at that point.
     */
    public static void init(final View v) {
        v.setVisibility(View.GONE);
        v.setTranslationY(v.getHeight());
        v.setAlpha(0f);
    }
    /**
     * Toggles the expanded pair. Expanding hides the main button and slides in call and WhatsApp.
     * Collapsing slides them out, and the main button stays gone until loadData runs again with
     * isRotate false.
     */
    public void callWhatsappclick(View view) {
        isRotate = rotateFab(view, !isRotate);
        if(isRotate){
            fabutton.setVisibility(View.GONE);
            showIn(fabCall);
            showIn(fabWhatsapp);
        }else{
            showOut(fabCall);
            showOut(fabWhatsapp);
        }
    }
    /**
     * Returns rotate unchanged and does not touch the view, so isRotate simply alternates on each
     * tap.
     */
    public static boolean rotateFab(View v, boolean rotate) {
        return rotate;
    }

    /**
     * Switches the current sheet to its post-job and payment panel and shows the message after
     * Utils.getCapitalize. If that call fails, the panel keeps its previous text. It needs the
     * sheet fields bound by toggleBottomSheet_show_bottom.
     */
    private void show_Post_paymment_bottom(String string) {

        cntRlnPostjob.setVisibility(View.VISIBLE);
        lnl_cnt.setVisibility(View.GONE);
        try {
            string=Utils.getCapitalize(string);
            textviewMessage.setText(string);
        }catch (Exception e){

        }

   }

     /**
      * Fills the newly bound sheet with contact details and wires its actions. Alternate rows
      * appear only for non-empty values, and the main email and phone text are set last. The
      * listeners capture the arguments, so each sheet acts on the details it was built with.
      */
     private void showContact_bottom(String email, String phone, String alternateEmail, String alternatePhone) {

          cntRlnPostjob.setVisibility(View.GONE);
          lnl_cnt.setVisibility(View.VISIBLE);
         if(!alternateEmail.isEmpty()){
             txtEmailAlter.setVisibility(View.VISIBLE);
             txtEmailAlter.setText(""+alternateEmail);
             txtEmailAlter.setVisibility(View.VISIBLE);
             cntAltEmail.setVisibility(View.VISIBLE);
         }
         else{
             txtEmailAlter.setVisibility(View.GONE);
             cntAltEmail.setVisibility(View.GONE);
         }

         if(!alternatePhone.isEmpty()){
             txtPhoneNumberAlter.setVisibility(View.VISIBLE);
             txtPhoneNumberAlter.setText(""+alternatePhone);
             cntAlterPhone.setVisibility(View.VISIBLE);
             txtPhoneNumberAlter.setVisibility(View.VISIBLE);

         }else{
             cntAlterPhone.setVisibility(View.GONE);
             txtPhoneNumberAlter.setVisibility(View.GONE);
         }

         // Alternate-number dial and WhatsApp actions swallow every exception, so a missing app or
         // a bad number leaves the tap with no effect.
         imgphoneAlterCall.setOnClickListener(new View.OnClickListener(){
             public void onClick(View view) {

               try{
                   openPhoneCall(alternatePhone);
               }catch (Exception e){

               }
             }
     });
         imgwhatsappCallAlter.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View view) {

                try {
                    openWhatsapp(alternatePhone);
                  }catch (Exception e){

                 }
                  }
         });
       // The main number goes through the same normalisation in openWhatsapp as the alternate, so
       // either row opens the same kind of WhatsApp link.
       imgwhatsappCall.setOnClickListener(new View.OnClickListener(){
        public void onClick(View view) {
            try{
                openWhatsapp(phone);
            }catch (Exception e){

            }
        }
    });

      imgphoneCall.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
              try {
                  openPhoneCall(phone);
              }catch (Exception e){

              }
         }
    });


         // Sends a report only while the label does not read "Reported" in any case. Both a
         // successful REPORTABUSE reply and an incorrect_contact_status of "1" set that text,
         // after which taps do nothing.
         txt_incorrect_contact.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 try {
                     if(!txt_incorrect_contact.getText().toString().equalsIgnoreCase("REported")){
                         reportAbuse(REPORTABUSE);
                     }

                 }catch (Exception e){

                 }

             }
         });

      //Alternate Email
        txtEmailAlter.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 try {
                     String uriText =
                             "mailto:" + alternateEmail +
                                     "?subject=" + Uri.encode("")  +
                                     "&body=" + Uri.encode("");

                     Uri uri = Uri.parse(uriText);

                     Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                     sendIntent.setData(uri);
                     startActivity(Intent.createChooser(sendIntent, "Send email using..."));

                 } catch (ActivityNotFoundException exception) {
                     Toast.makeText(MainActivityNew.this, "No email clients installed.", Toast.LENGTH_SHORT).show();
                 }
             }
         });
        // The email icon and the email text run the same mailto flow, so either one opens the
        // composer for the same address.
        imgemailalter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String uriText =
                            "mailto:" + alternateEmail +
                                    "?subject=" + Uri.encode("") +
                                    "&body=" + Uri.encode("");

                    Uri uri = Uri.parse(uriText);

                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    sendIntent.setData(uri);
                    startActivity(Intent.createChooser(sendIntent, "Send email using..."));

                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(MainActivityNew.this, "No email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Main Email
        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    String uriText =
                            "mailto:" + email +
                                    "?subject=" + Uri.encode("")  +
                                    "&body=" + Uri.encode("");

                    Uri uri = Uri.parse(uriText);

                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    sendIntent.setData(uri);
                    startActivity(Intent.createChooser(sendIntent, "Send email using..."));

                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(MainActivityNew.this, "No email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    String uriText =
                            "mailto:" + email +
                                    "?subject=" + Uri.encode("") +
                                    "&body=" + Uri.encode("");

                    Uri uri = Uri.parse(uriText);

                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    sendIntent.setData(uri);
                    startActivity(Intent.createChooser(sendIntent, "Send email using..."));

                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(MainActivityNew.this, "No email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The "" prefix turns a null argument into the text "null" instead of throwing.
        txtEmail.setText(""+email);
        txtPhoneNumber.setText(""+phone);

    }

    /*WhatsUp */

    public void openWhatsapp(String mob_number) {
        // Normalises the number before opening the WhatsApp send link. Spaces are removed, one
        // leading 0 is dropped, "91" is prepended unless the number already starts with 91 or +,
        // and finally + is added. For example, "098765 43210" becomes "09876543210", then
        // "9876543210", then "919876543210", then "+919876543210".
        try {

            String mobile_no  = mob_number;
            mobile_no =  mobile_no.replaceAll(" ","");
            if (mobile_no.startsWith("0")) {
                mobile_no = mobile_no.substring(1);
            }

            if (!mobile_no.startsWith("91") && !mobile_no.startsWith("+")) {
                mobile_no = "91" + mobile_no;
            }
            if (!mobile_no.startsWith("+")) {
                mobile_no = "+" + mobile_no;
            }
            try {

                String setphone = mobile_no+"";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The inner catch only logs a failed start. The outer toast appears only for
                // failures during normalisation, such as a null number.
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone="+setphone+"&text="+""));
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "whatsapp not installed", Toast.LENGTH_SHORT).show();
        }

    }
    public void openPhoneCall(String number) {
        // ACTION_DIAL needs no call permission. There is no catch here, so a missing dialer app
        // throws ActivityNotFoundException to the caller, and the sheet handlers catch it.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel: "+number));
        startActivity(i);
    }
    /**
     * Callback from FolderTagFragment. The final state does not depend on the previous one. "add_mytalent"
     * always ends with ismyTalent "1" and the remove icon, and "remove_mytalent" always ends with "0" and
     * the add icon. position is not read, and the method always returns null.
     */
    @Override
    public Object setData(Object object, int position) {

        try {
            // to add item in myTalent
               if (object.toString().equalsIgnoreCase("add_mytalent")) {
                  try {
                      if (ismyTalent.equalsIgnoreCase("1")) {
                          img_aadToMytalent.setBackgroundResource(R.drawable.add_circle);
                          ismyTalent = "0";
                      } else {
                          ismyTalent = "1";
                          img_aadToMytalent.setBackgroundResource(R.drawable.remove_circle);
                      }
                      ismyTalent = "1";
                      img_aadToMytalent.setBackgroundResource(R.drawable.remove_circle);
                      img_aadToMytalent.invalidate();
                   } catch (Exception e) {
                        e.printStackTrace();
                   }
                  // Writes the final flag back into galleryData, so a later loadData, which
                  // reloads ismyTalent from it, shows the same icon.
                  galleryData.getGallery().getInfo().setIsMyTalent(ismyTalent);
               }

              // A separate check rather than an else, but a single string can match only one of
              // the two actions, so at most one block runs.
              if (object.toString().equalsIgnoreCase("remove_mytalent")) {
                try {

                  if (ismyTalent.equalsIgnoreCase("1")) {
                     img_aadToMytalent.setBackgroundResource(R.drawable.add_circle);
                      ismyTalent = "0";
                    } else {
                      ismyTalent = "1";
                      img_aadToMytalent.setBackgroundResource(R.drawable.remove_circle);
                  }
                  img_aadToMytalent.setBackgroundResource(R.drawable.add_circle);
                  ismyTalent = "0";
                  img_aadToMytalent.invalidate();
                } catch (Exception e) {
                   e.printStackTrace();
                }
                 galleryData.getGallery().getInfo().setIsMyTalent(ismyTalent);
              }

        }catch (Exception e){
            e.printStackTrace();
        }


        return null;
    }
}
