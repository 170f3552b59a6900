/*
 * Shows the signed-in recruiter's own account page and lets the recruiter change its profile
 * picture and portfolio media. Each server call goes through update_on_server as a JSON request
 * string with a tag. onTaskCompleteWithSuccess picks its handler by that tag, and most handlers
 * end by calling getRecuiterDetail to reload the page. A picked image takes one of two paths: a
 * portfolio photo is checked, cropped and uploaded with its crop coordinates, while a profile
 * picture is uploaded on its own. Both paths register the returned path with a second API call.
 * The flags clickedAddImage, iscrop and isAccountImage are set before the picker opens and are
 * read again in onResume and onActivityResult. The public static account, photos, videos and jobs
 * fields hold the loaded page data beyond any single instance.
 */
package com.velvatix.recruiter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.R;
import com.velvatix.recruiter.activity.crop.Crop;
import com.velvatix.recruiter.adapter.ImageAdapterRecPublic;
import com.velvatix.recruiter.adapter.RecruiterPageJobListAdapter;
import com.velvatix.recruiter.adapter.YoutubeListAdapterGridRecPublic;
import com.velvatix.recruiter.adapter.commonJobListAdapterLazyC;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.JobListNewModel;
import com.velvatix.recruiter.model.PicRecPublicModel;
import com.velvatix.recruiter.model.RecruiterJobsModel;
import com.velvatix.recruiter.model.RecuiterAccount;
import com.velvatix.recruiter.model.VidRecPublicModel;
import com.velvatix.recruiter.util.Alert_return_interface;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.BackgroundUploader;
import com.velvatix.recruiter.util.Callback;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.view.HelveticaLight;
import com.velvatix.recruiter.view.HelveticaNeueLTStdBd;
import com.velvatix.recruiter.view.HelveticaNeueLTStdMd;
import com.velvatix.recruiter.view.HelveticaNeueRegularmytextviewNormal;
import com.velvatix.recruiter.view.MyGridView;
import com.velvatix.recruiter.view.MyLIstView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecruiterAccountActivity extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String>, Callback, Alert_return_interface, InterFragmentActivity {


    /**
     * Replaced with an empty object on every onResume that reloads the page, then filled by
     * InitData from the "reccruiterInfo" object of the first-page response.
     */
    public static RecuiterAccount account = new RecuiterAccount();
    /**
     * Both media lists are replaced with empty ones when a page response has Error "false", then
     * filled on the UI thread by processMediaData. Adapter positions passed to onSuccess index
     * straight into these lists.
     */
    public static List<PicRecPublicModel> photos = new ArrayList<>();
    public static List<VidRecPublicModel> videos = new ArrayList<>();
    /**
     * Reset in onResume; the page-response handler declares its own local JSONArray also named
     * jobs, so it does not write this field.
     */
    public static List<RecruiterJobsModel> jobs = new ArrayList<>();


    /**
     * These tags are passed to update_on_server and compared case-insensitively in
     * onTaskCompleteWithSuccess to pick the reply handler.
     */
    private static final String ADDIMAGE = "ADDIMAGE";
    private static final String REMOVEIMAGE = "REMOVEIMAGE";
    private static final String SAVEIMAGE = "SAVEIMAGE";
    private static final String DELETE_VIDEO = "DELETE_VIDEO";
    private static final String SHAREJOB = "SHAREJOB";
    /**
     * Page number sent as "offset". It starts at 1, and each show-more tap adds 1. Only a page-1
     * reply rebuilds the header and reads no_of_hit, the server's page count.
     */
    int offset = 1;
    int no_of_hit = 0;
    boolean isPaging = false;
    HelveticaNeueLTStdBd jobemptyMessage;
    private commonJobListAdapterLazyC mAdapterJob;

    ImageView profileImage, addImage, addVideo, img_verified, img_rec_status, img_profile_remove, img_loc;
    TextView showPhoto, showVideo, txt_location;
    MyGridView photoList, videoList;
    MyLIstView jobList;
    HelveticaNeueLTStdMd name, companyName, jobType, email, phone, JobCount, profileViewCount, addMore;
    HelveticaNeueLTStdBd jobcomp_name_txt;
    HelveticaNeueLTStdMd folower_count_txt;
    HelveticaLight companySummary;

    RelativeLayout footer;
    Button showmorejob;
    LinearLayout photoLayout, videoLayout, contactLayout, companydetail, jobListLayout;
    /**
     * Both AppSettings fields are built from this activity; the methods below read "UserId"
     * through either one.
     */
    AppSettings appsetings;
    private AppSettings appsettings;
    LinearLayout lnl_activeJobs;
    LinearLayout editImage, post_btn_layout;
    /**
     * Id of the current profile picture. An empty value hides the remove button in setValue.
     */
    private String ImageId = "";
    /**
     * Tag for deleting the profile picture, kept apart from REMOVEIMAGE, which deletes a portfolio
     * photo.
     */
    private String Cons_IMAGEREMOVE = "Cons_IMAGEREMOVE";
    private String SharedJob_id = "";
    HelveticaNeueRegularmytextviewNormal noImageText, noVideoText;
    ScrollView scroll_view;
    ImageView editAccount;
    /**
     * Chooses the profile-picture path (true) or the portfolio-photo path (false), both in
     * beginCrop's crop mode and in handleCrop's upload branch.
     */
    boolean isAccountImage = false;

    public static Bitmap actLogoImg;
    /**
     * Static camera-output location prepared by initmethod. onActivityResult falls back to it when
     * the picker returns no data URI.
     */
    public static Uri outputFileUri;
    public static Uri uri1;

    static final int YOUR_UPLOAD_PICTURE_REQUEST_CODE = 6;
    static final int YOUR_ACTIVITY_RESULT = 7;

    /**
     * Set by setData. onActivityResult starts it when request code 5 returns RESULT_OK.
     */
    private Intent Shareintent;
    private Bitmap ThumbImage;
    private String fname;

    /**
     * Request code given to requestPermissions and matched in onRequestPermissionsResult.
     */
    final int PERMISSION_ALL = 1;
    private final String GET_DATA = "GET_DATA";
    String encode_String = "";
    /**
     * True sends a picked image through size checks and the cropper; false scales it and uploads
     * it straight away as the account image. Every click handler here sets it to true. It stays
     * false only when the picker opens without a click, as after a permission grant before any
     * tap.
     */
    boolean iscrop = false;
    boolean check_img_size = false;
    /**
     * Set just before the picker opens, so that the next onResume skips the full reload that would
     * reset the page data; that onResume clears it again.
     */
    boolean clickedAddImage = false;
    /**
     * Job models built by bindJobList. The job-list item click looks entries up here by position.
     */
    private List<JobListNewModel> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this line has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recruiter_account);
        appsetings = new AppSettings(RecruiterAccountActivity.this);
        getSlidingMenu();

        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        txt_location = (TextView) findViewById(R.id.txt_location);
        img_loc = (ImageView) findViewById(R.id.img_loc);
        img_rec_status = (ImageView) findViewById(R.id.img_rec_status);
        img_profile_remove = (ImageView) findViewById(R.id.img_profile_remove);

        name = (HelveticaNeueLTStdMd) findViewById(R.id.txtname);
        companyName = (HelveticaNeueLTStdMd) findViewById(R.id.txtcompany);
        companySummary = (HelveticaLight) findViewById(R.id.TxtcompanyInfo);
        jobType = (HelveticaNeueLTStdMd) findViewById(R.id.rec_type);
        profileViewCount = (HelveticaNeueLTStdMd) findViewById(R.id.txtprofilecount);
        JobCount = (HelveticaNeueLTStdMd) findViewById(R.id.txtjobposted);
        phone = (HelveticaNeueLTStdMd) findViewById(R.id.txtmobileno);
        email = (HelveticaNeueLTStdMd) findViewById(R.id.txtemail);
        addMore = (HelveticaNeueLTStdMd) findViewById(R.id.txtaddmore);
        jobemptyMessage = (HelveticaNeueLTStdBd) findViewById(R.id.jobemptyMessage);
        lnl_activeJobs = (LinearLayout) findViewById(R.id.lnl_activeJobs);

        post_btn_layout = (LinearLayout) findViewById(R.id.post_btn_layout);

        jobcomp_name_txt = (HelveticaNeueLTStdBd) findViewById(R.id.jobcomp_name_txt);

        folower_count_txt = (HelveticaNeueLTStdMd) findViewById(R.id.folower_count_txt);
        noImageText = (HelveticaNeueRegularmytextviewNormal) findViewById(R.id.message_no_image_txt);
        noVideoText = (HelveticaNeueRegularmytextviewNormal) findViewById(R.id.message_no_video_txt);
        editImage = (LinearLayout) findViewById(R.id.editImgLay);
        companydetail = (LinearLayout) findViewById(R.id.companydetail);
        jobListLayout = (LinearLayout) findViewById(R.id.jobList);
        contactLayout = (LinearLayout) findViewById(R.id.account_contact);
        photoLayout = (LinearLayout) findViewById(R.id.photo_lin_lay);
        videoLayout = (LinearLayout) findViewById(R.id.video_lin_lay);
        showmorejob = (Button) findViewById(R.id.showmorejob);
        appsettings = new AppSettings(this);

        addImage = (ImageView) findViewById(R.id.add_photo);
        addVideo = (ImageView) findViewById(R.id.add_video);
        profileImage = (ImageView) findViewById(R.id.profileimg);
        editAccount = (ImageView) findViewById(R.id.editAccount);
        img_verified = (ImageView) findViewById(R.id.img_verified);
        photoList = (MyGridView) findViewById(R.id.photo_gridview);
        videoList = (MyGridView) findViewById(R.id.video_gridview);
        jobList = (MyLIstView) findViewById(R.id.jobslistview);
        showPhoto = (TextView) findViewById(R.id.showmore_photo_txt);
        showVideo = (TextView) findViewById(R.id.showmore_video_txt);
        footer = (RelativeLayout) findViewById(R.id.footer);
        appsetings = new AppSettings(this);

        isPaging = false;


        post_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecruiterAccountActivity.this, PostJobActivity.class);
                startActivity(intent);

            }
        });
        // Asks for confirmation first. Only the "Yes" button sends the request that deletes the
        // profile picture.
        img_profile_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_for_for_two_button(RecruiterAccountActivity.this, false, "No",
                        "Yes", "Are you sure you want remove display picture ?", "Logout");


            }
        });
        // Sets all three flags before upload_image. isAccountImage true sends the picked image
        // down the profile-picture crop and upload path.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickedAddImage = true;
                iscrop = true;
                isAccountImage = true;
                upload_image();

            }
        });
        editAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecruiterAccountActivity.this, EditAccount.class);
                startActivity(intent);

            }
        });

        getSlidingMenu();
        findViewById(R.id.menu_lin_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // slidingMenu is the menu prepared by the base class's getSlidingMenu.
                slidingMenu.toggle();
            }
        });
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickedAddImage = true;
                iscrop = true;
                isAccountImage = true;
                upload_image();

            }
        });
        // Asks for the next page. Because offset is then above 1, the reply updates the media and
        // jobs but leaves the header untouched.
        showmorejob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offset = offset + 1;
                isPaging = true;
                getRecuiterDetail();
            }
        });
        // Opens the full portfolio list for photos. The boolean extra asks that screen to offer
        // delete and add actions.
        showPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecruiterAccountActivity.this, ShowMorePortfolioRecPublic.class);
                intent.putExtra("type", "Photos");
                intent.putExtra("showDElOrAdd", true);
                startActivity(intent);
            }
        });
        showVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecruiterAccountActivity.this, ShowMorePortfolioRecPublic.class);
                intent.putExtra("type", "Videos");
                intent.putExtra("showDElOrAdd", true);
                startActivity(intent);
            }
        });
        // Same flag setup as the profile tap, except isAccountImage is false, so the image goes
        // down the portfolio-photo path with crop coordinates.
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickedAddImage = true;
                iscrop = true;
                isAccountImage = false;
                upload_image();

            }
        });
        noImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickedAddImage = true;
                iscrop = true;
                isAccountImage = false;
                upload_image();

            }
        });
        // Adding a video is handled on another screen, chosen by the "type" extra, rather than
        // through the image picker.
        addVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(RecruiterAccountActivity.this, HeadlineSummaryNew.class);
                intent.putExtra("type", "Video");
                startActivity(intent);

            }
        });
        noVideoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecruiterAccountActivity.this, HeadlineSummaryNew.class);
                intent.putExtra("type", "video");
                startActivity(intent);

            }
        });
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecruiterAccountActivity.this, AddAlternateEmailPhone.class);
                startActivity(intent);
            }
        });


        // Reads the list built by bindJobList. Before any jobs are bound, data is null; that
        // exception, like an out-of-range position, is caught and printed, so the tap does
        // nothing.
        jobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                try {

                    Intent intent = new Intent(RecruiterAccountActivity.this, WebViewActivity.class);
                    intent.putExtra("title", data.get(position).getJob_title());
                    intent.putExtra("job_id", data.get(position).getJob_id());
                    intent.putExtra("jobStatus", data.get(position).getJob_status());
                    startActivity(intent);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        img_rec_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.toggleBottomSheet_show_bottom(RecruiterAccountActivity.this, getSupportFragmentManager());
            }
        });

        getid();


        // Checks the camera and both storage permissions on start. This activity is passed as the
        // dialog callback, so Data("continue") then requests them.
        if (!hasPermissions(this, PERMISSIONS)) {
            Utils.AlertDialogforPermission(this, getResources().getString(R.string.permission_message_portfolio), this);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after a picker is launched skips the reload and clears the flag, so the
        // picked image is not overwritten by a fresh page load.
        if (clickedAddImage) {
            clickedAddImage = false;

        } else {
            // A full reload starts again from page 1 with an empty account and job list, then asks
            // the server for details.
            offset = 1;
            account = new RecuiterAccount();
            jobs = new ArrayList<>();
            getRecuiterDetail();
        }


    }


    /**
     * Fills the header from account. It is called only for page-1 replies, after InitData.
     */
    private void setValue() {


        try {
            // Picasso shows the placeholder while loading and the same drawable if the load fails.
            Picasso.with(this).load(account.getProfileImage()).error(R.drawable.profileloading)
                    .placeholder(R.drawable.profileloading).noFade()
                    .into(profileImage);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // A thrown error or a null id both end up as "", which hides the remove button below.
        try {
            ImageId = account.getImage_id();
        } catch (Exception e) {
            ImageId = "";

        }
        if (ImageId == null)
            ImageId = "";

        if (ImageId.equalsIgnoreCase("")) {
            img_profile_remove.setVisibility(View.GONE);
        } else {
            img_profile_remove.setVisibility(View.VISIBLE);
        }

        email.setText(account.getEmail());
        phone.setText(account.getPhone());
        folower_count_txt.setText(account.getFollowers_count());
        // Company name, recruiter name and role are each hidden when empty rather than shown
        // blank.
        if (account.getCompanyName().isEmpty()) {
            companyName.setVisibility(View.GONE);
        } else {
            companyName.setVisibility(View.VISIBLE);
            companyName.setText(Utils.getCapitalize(account.getCompanyName()));
        }


        if (account.getName().isEmpty()) {
            name.setVisibility(View.GONE);
        } else {
            name.setVisibility(View.VISIBLE);
            name.setText(account.getName());
        }
        if (account.getRepresentName().isEmpty()) {
            jobType.setVisibility(View.GONE);

        } else {
            jobType.setVisibility(View.VISIBLE);
            jobType.setText(Utils.getCapitalize(account.getRepresentName().toString()));
        }

        jobcomp_name_txt.setText("Jobs by " + account.getCompanyName());
        String jobsPosted = account.getJobPosted();
        // The server can send the literal text "null". It is shown as a count of zero: "null"
        // becomes "0 Active Jobs".
        if (jobsPosted.equalsIgnoreCase("null")) {
            jobsPosted = "0";

        }
        JobCount.setText(jobsPosted + " Active Jobs");


        profileViewCount.setText(account.getProfileViews() + " Profile Views");

        if (account.getSummary().isEmpty()) {
            companydetail.setVisibility(View.GONE);


        } else {
            companydetail.setVisibility(View.VISIBLE);

            companySummary.setText(account.getSummary());

        }
        txt_location.setText(account.getLocation());
        // This method only ever turns the location icon on; a later empty location does not hide
        // it again.
        if (!txt_location.getText().toString().equalsIgnoreCase("")) {
            img_loc.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Rebuilds both media grids from the static lists, creating a new adapter each time.
     */
    private void bindMedia() {

        // The media section is shown when either list has items; this method does not hide it when
        // both are empty.
        if (photos.size() > 0 || videos.size() > 0) {
            photoLayout.setVisibility(View.VISIBLE);

        }
        if (videos.size() > 0) {
            videoList.setVisibility(View.VISIBLE);
            noVideoText.setVisibility(View.GONE);
            YoutubeListAdapterGridRecPublic ylagrp = new YoutubeListAdapterGridRecPublic(this, videos, this, true,false);
            videoList.setAdapter(ylagrp);

            // The "show more" link appears only from 3 items up: 2 videos hide it, 3 show it. The
            // photo grid below uses the same rule.
            if (videos.size() < 3) {

                showVideo.setVisibility(View.GONE);

            } else {
                showVideo.setVisibility(View.VISIBLE);
            }


        } else {
            showVideo.setVisibility(View.GONE);
            noVideoText.setText("Add Videos");
            noVideoText.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.GONE);

        }
        if (photos.size() > 0) {
            photoList.setVisibility(View.VISIBLE);
            noImageText.setVisibility(View.GONE);
            ImageAdapterRecPublic iarp = new ImageAdapterRecPublic(this, photos, this, true,false);
            photoList.setAdapter(iarp);
            if (photos.size() < 3) {
                showPhoto.setVisibility(View.GONE);

            } else {
                showPhoto.setVisibility(View.VISIBLE);

            }

        } else {
            noImageText.setVisibility(View.VISIBLE);
            noImageText.setText("Add Photos");
            showPhoto.setVisibility(View.GONE);
            photoList.setVisibility(View.GONE);
        }

    }

    private void bindjobAdapter() {


        RecruiterPageJobListAdapter adapter = new RecruiterPageJobListAdapter(this, jobs,true);
        jobList.setAdapter(adapter);
    }

    /**
     * Runs on the worker thread started by the page-response handler. It parses into local lists,
     * so a malformed entry stops its loop but keeps the items parsed before it.
     */
    private void processMediaData(final JSONArray arrPhotos, final JSONArray arrVideos) {
        final List<PicRecPublicModel> newPhotos = new ArrayList<>();
        final List<VidRecPublicModel> newVideos = new ArrayList<>();

        try {
            for (int i = 0; i < arrPhotos.length(); i++) {
                JSONObject jsonObject = (JSONObject) arrPhotos.getJSONObject(i);
                PicRecPublicModel model = new PicRecPublicModel(jsonObject.getString("portfolio_image"), jsonObject.getString("portfolio_thumb_image"));
                model.setId(jsonObject.getString("id"));
                newPhotos.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            for (int i = 0; i < arrVideos.length(); i++) {
                JSONObject jsonObject = (JSONObject) arrVideos.getJSONObject(i);
                VidRecPublicModel model = new VidRecPublicModel(jsonObject.getString("video_name"), jsonObject.getString("video_url"));
                model.setId(jsonObject.getString("id"));
                newVideos.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();


        }


        // The shared lists and the grids are touched only on the UI thread. The items are
        // appended, so if the reply's Error was not "false", they follow the entries already
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                photos.addAll(newPhotos);
                videos.addAll(newVideos);
                bindMedia();
            }
        });


    }

    /*
     * Save Image from camera
     * */


    public void upload_image() {
        // A fresh camera output file is prepared first, so a camera capture has somewhere to be
        // written before the chooser opens with request code 6.
        initmethod();
        Utils.openImageIntent(fname, outputFileUri, this,YOUR_UPLOAD_PICTURE_REQUEST_CODE);


    }

    /**
     * Creates the app's folder under the external storage root; mkdirs does nothing if it already
     * exists. A new file name from Utils.createImageFile becomes the static outputFileUri.
     */
    void initmethod() {
        File file = new File(Environment.getExternalStorageDirectory() .getAbsolutePath()
                + File.separator + "jobportal" + File.separator);
        file.mkdirs();
        fname = Utils.createImageFile();

        outputFileUri = Uri.fromFile(new File(file, fname));

    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same "cropped" file in the cache directory. The crop screen is
        // started with a 4:5 aspect and the isAccountImage flag, and its result comes back to
        // onActivityResult under request code 6709.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, outputUri).withCropOnly(isAccountImage).withAspect(4, 5).start(this);
    }

    /**
     * Reads the SOURCE_IMAGE, EXTRA_DATA and CROP_SAVE_URL extras from the crop result. Any
     * missing extra or unreadable bitmap throws; it is caught and printed, and nothing is
     * uploaded.
     */
    private void handleCrop(final int resultCode, final Intent result) {
        if (resultCode == RESULT_OK) {
            final String imagePath = Constant.TEMP_FOLDER;

            try {

                Uri sourceUri = Uri.parse(result.getExtras().getString("SOURCE_IMAGE"));
                String crop_position = result.getExtras().getString("EXTRA_DATA");
                Bitmap btp = MediaStore.Images.Media.getBitmap(getContentResolver(), sourceUri);

                // A profile picture uploads the already-cropped bitmap. A portfolio photo uploads
                // the full source bitmap together with the crop position, a JSON object with x1,
                // x2, y1 and y2.
                if (isAccountImage) {
                    Uri destUri = Uri.parse(result.getExtras().getString("CROP_SAVE_URL"));
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), destUri);
                    uploadAccountImage(bitmap);
                } else {
                    uploadImageInServer(Utils.SaveImage(RecruiterAccountActivity.this, btp, imagePath),true,crop_position);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 404) {
            // crop error
            Toast.makeText(RecruiterAccountActivity.this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downscales only when both sides exceed 700, and then to exactly 700x700 without keeping the
     * aspect. A 1000x800 image becomes 700x700, while 1000x600 is sent unchanged.
     */
    private void uploadAccountImage(Bitmap bitmap) {

        profileImage.setImageBitmap(actLogoImg);

        String imagePath = Constant.TEMP_FOLDER;
        if (bitmap != null) {


            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            if (width > 700 && height > 700) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 700, 700, true);
            }
            // The two-argument overload goes to the account-image endpoint, whose reply is
            // registered through AccountImageUpload.
            uploadImageInServer(Utils.SaveImage(RecruiterAccountActivity.this, bitmap, imagePath),true);

        } else {
            Toast.makeText(getApplicationContext(),
                    "No Image Found       ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Portfolio upload. It makes sure the file exists, posts it in the background, and on success
     * reads "Path" from the JSON reply on the UI thread and passes it on with the crop
     * coordinates.
     */
    private void uploadImageInServer(String path, final boolean isDeletedDocument, String coordinates) {
        final File file = new File(path);
        try{
            if(!file.exists())
                file.createNewFile();
        }catch (Exception e){}
        new BackgroundUploader("https://www.jobportal.example/cronjobs/portfolio_imageupload.php?user_id=" + appsettings.getString("UserId"), new File(path), this, new Callback() {

            @Override
            public void onSuccess(String data) {
                try {


                    final String coodinate = coordinates;
                    RecruiterAccountActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {


                                JSONObject responses = new JSONObject(data);
                                String s3_url = responses.getString("Path");
                                callservicefor_image_upload(s3_url, coodinate);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                // The local copy is deleted only on error, and only when isDeletedDocument is set;
                // the success path here keeps it.
                if (isDeletedDocument) {
                    file.delete();
                }
            }

            @Override
            public void onSuccess(int code, String imageUrl) {
            }
        }).execute();
    }

    /**
     * Registers an uploaded portfolio photo. If coordinates is not a JSON object holding all four
     * keys, the exception is swallowed and no request is sent.
     */
    public void callservicefor_image_upload(String image_path, String coordinates) {

        JSONObject request = new JSONObject();
        try {
            request.put("apicall", "ImageUploadAndroid");
            request.put("portfolio_image", image_path);
            JSONObject jsonObject = new JSONObject(coordinates);
            request.put("x1", jsonObject.get("x1"));
            request.put("x2", jsonObject.get("x2"));
            request.put("y1", jsonObject.get("y1"));
            request.put("y2", jsonObject.get("y2"));
            request.put("action", "insert");

            request.put("user_id", appsettings.getString("UserId"));
            update_on_server(request.toString(), ADDIMAGE);


        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        Log.e("data", "data");


        // Request code 5 launches the share intent stored by setData once the earlier activity
        // returns RESULT_OK.
        if (requestCode == 5 && resultCode == RESULT_OK) {

            startActivity(Shareintent);

        }


        // Request code 6709 is the crop result; it is checked before the picker result.
        if (requestCode == 6709) {
            // crop result
            handleCrop(resultCode, result);

        } else if (requestCode == YOUR_UPLOAD_PICTURE_REQUEST_CODE && resultCode == RESULT_OK) {//uploading gallery image

            try {
                Uri imageUri = null;
                boolean isCamera;
                // No intent or no data URI means the camera wrote to outputFileUri. An intent
                // without an action is a gallery pick; otherwise the action must equal
                // ACTION_IMAGE_CAPTURE.
                if (result == null || result.getData() == null) {
                    isCamera = true;
                } else {
                    final String action = result.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                    }
                }

                if (isCamera) {
                    imageUri = outputFileUri;
                } else if (result == null) {
                    imageUri = null;
                } else {

                    imageUri = result.getData();

                }
                // The full bitmap is decoded first. Catching Throwable also catches an
                // OutOfMemoryError on a very large image, which is reported as too big.
                if (iscrop) {

                    Bitmap thumbnail = null;
                    try {
                        thumbnail = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    } catch (Throwable e) {
                        check_img_size = true;
                        Utils.alertwith_image_dialog(RecruiterAccountActivity.this, "The image is too big. The size of the image should be less than 10 mb", "", R.drawable.cross);
                        return;
                    }
                    // Rejects an image only when both sides are under 350. A 300x500 image passes
                    // and 300x300 is refused; the byte size is checked next.
                    if (thumbnail.getWidth() < 350 && thumbnail.getHeight() < 350) {
                        check_img_size = true;
                        Utils.alertwith_image_dialog(RecruiterAccountActivity.this, "The image is too small. The width and height of the image should be at least 350px.", "", R.drawable.cross);
                        return;
                    } else {
                        if (!isWithin10Mb(imageUri)) {
                            check_img_size = true;
                            Utils.alertwith_image_dialog(RecruiterAccountActivity.this, "The image is too big. The size of the image should be less than 10 mb", "", R.drawable.cross);
                            return;
                        } else {
                            if (thumbnail != null) {
                                check_img_size = false;
                                beginCrop(imageUri);

                            }
                        }
                    }


                } else {
                    // Without cropping, the picked image is shown at once and scaled when either
                    // side exceeds 700, so 1000x600 becomes 700x700. It is then uploaded as the
                    // account image.
                    uri1 = imageUri;
                    ThumbImage = MediaStore.Images.Media
                            .getBitmap(getContentResolver(), imageUri);

                    profileImage.setImageBitmap(ThumbImage);

                    if (ThumbImage != null) {


                        String imagePath = Constant.TEMP_FOLDER;
                        int width = ThumbImage.getWidth();
                        int height = ThumbImage.getHeight();

                        if (width > 700 || height > 700) {
                            ThumbImage = Bitmap.createScaledBitmap(ThumbImage, 700, 700, true);
                        }
                        uploadImageInServer(Utils.SaveImage(RecruiterAccountActivity.this, ThumbImage, imagePath),true);

                    } else {
                        Toast.makeText(getApplicationContext(),
                                "No Image Found       ", Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (Exception e) {
                // Any other failure here is only logged; no message reaches the user.
                Log.e("", "" + e);
            }

        }

    }


    /**
     * The same request serves both first load and paging; offset decides which page the reply
     * holds.
     */
    private void getRecuiterDetail() {

        JSONObject request = new JSONObject();
        try {

            request.put("apicall", "GetRecuiterDetail");
            request.put("offset", offset);
            request.put("user_id", appsetings.getString("UserId"));
            update_on_server(request.toString(), GET_DATA);

        } catch (Exception e) {

        }

    }

    /**
     * Creates a new task for each call. A new AsyncTask is PENDING, so the status check lets it
     * execute immediately.
     */
    public void update_on_server(String request, String tag) {


        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, request, this, true, tag, "Please wait...");

        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {

            fetchdata_task.execute("https://www.jobportal.example/recruiterapi/v6");

        }

        // Watchdog: after 30000 ms (30 seconds), a task still running has its progress dialog
        // closed and is cancelled with interruption. new Handler() binds to the calling thread's
        // Looper, so this method must run on a Looper thread such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);

                }
            }
        }, 30000);

    }


    public void callservicefor_Accountimage_upload(String image_path) {
        JSONObject request = new JSONObject();
        try {

            request.put("apicall", "ProfileImageUpload");
            request.put("profile_image", image_path);
            request.put("user_id", appsetings.getString("UserId"));

            GCMManager gcmNew = new GCMManager(getApplicationContext());
            request.put("device_id", gcmNew.getRegistrationId());
            request.put("os_type", "2");
            request.put("app_version", Utils.getAppVersion(getApplicationContext()));

            update_on_server(request.toString(), SAVEIMAGE);


        } catch (Exception e) {

        }
    }

    @Override
    public void onTaskCompleteWithSuccess(String response, String TAG) {
        // A null or empty reply only shows a toast. Replies tagged SAVEIMAGE or SHAREJOB match no
        // branch below and are ignored.
        if (response != null && !response.equalsIgnoreCase("")) {
            if (TAG.equalsIgnoreCase(GET_DATA)) {
                System.out.println(response);

                try {


                    JSONObject responses = new JSONObject(response);
                    // getJSONArray throws when "photos" or "videos" is missing, which skips the
                    // whole page-reply handling through the outer catch.
                    final JSONArray photosArr = responses.getJSONArray("photos");
                    final JSONArray videosArr = responses.getJSONArray("videos");


                    try {
                        String show_recruiter_verif_popup = "" + responses.optString("show_recruiter_verif_popup");

                        // The verification popup shows when the server asks for it and either
                        // RECRUITER_VERIFI_LATER is 0 or at least 604800000 ms (7 × 24 × 3600 ×
                        // 1000, one week) have passed since that stored time. Six days after
                        // postponing, no popup is shown.
                        if (show_recruiter_verif_popup.equalsIgnoreCase("true") && appsetings.getLong("RECRUITER_VERIFI_LATER") == 0) {
                            Utils.revruiterVerification(this, getSupportFragmentManager());
                        } else if (show_recruiter_verif_popup.equalsIgnoreCase("true") && System.currentTimeMillis() >= appsetings.getLong("RECRUITER_VERIFI_LATER") + 604800000) {
                            Utils.revruiterVerification(this, getSupportFragmentManager());
                        }else
                        {

                            // is_verified
                            if(responses.optBoolean("is_verified")){
                               img_verified.setImageResource(R.drawable.recruiter_checked);
                               img_verified.setVisibility(View.VISIBLE);
                            }else  {
                                if (show_recruiter_verif_popup.equalsIgnoreCase("false")){
                                    img_verified.setImageResource(R.drawable.recruiter_checked_disabled);
                                    img_verified.setVisibility(View.VISIBLE);

                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    String error_s = responses.getString("Error");
                    // The media lists are cleared here, before the background parse appends the
                    // new items.
                    if (error_s.equalsIgnoreCase("false")) {
                        RecruiterAccountActivity.photos = new ArrayList<>();
                        RecruiterAccountActivity.videos = new ArrayList<>();

                    }

                    // optJSONArray gives null when "jobs" is absent or not an array; the null case
                    // is handled below.
                    final JSONArray jobs = responses.optJSONArray("jobs");

                    // Only the first page carries the header data. no_of_hit, UserImage and
                    // represent_name are read and stored only then.
                    if (offset == 1) {
                        no_of_hit = responses.optInt("no_of_hit");
                        JSONObject jacct = responses.getJSONObject("reccruiterInfo");
                        appsetings.saveString("UserImage", jacct.optString("profile_image"));
                        account.InitData(jacct);
                        try {
                            appsetings.saveString("represent_name", jacct.optString("represent_name", ""));
                        }catch (Exception e){}

                        setValue();
                    }

                    // Media parsing runs off the UI thread; every view change is posted back
                    // through runOnUiThread.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {

                            processMediaData(photosArr, videosArr);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Hides "show more" once the last page has loaded. With
                                    // no_of_hit 3, the button disappears after the second tap,
                                    // when offset reaches 3.
                                    if (no_of_hit==offset) {
                                        showmorejob.setVisibility(View.GONE);
                                    }
                                    // A missing jobs array shows the empty state. A present but
                                    // zero-length one reaches bindJobList, which shows the same
                                    // state.
                                    if (jobs == null) {
                                        jobListLayout.setVisibility(View.GONE);
                                        jobemptyMessage.setVisibility(View.VISIBLE);
                                        jobemptyMessage.setText("");
                                        lnl_activeJobs.setVisibility(View.VISIBLE);
                                    } else {
                                        jobListLayout.setVisibility(View.VISIBLE);
                                        jobemptyMessage.setVisibility(View.GONE);
                                        lnl_activeJobs.setVisibility(View.GONE);
                                        bindJobList(jobs);
                                    }
                                }
                            });
                        }


                    };
                    thread.start();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TAG.equalsIgnoreCase(Cons_IMAGEREMOVE)) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    String error = response_json.getString("Error");
                    if (!error.equalsIgnoreCase("true"))
                        removeImage(true);


                } catch (Exception e) {
                }
            } else if (TAG.equalsIgnoreCase(REMOVEIMAGE) || TAG.equalsIgnoreCase(DELETE_VIDEO) || TAG.equalsIgnoreCase(ADDIMAGE)) {

                try {
                    JSONObject responseJson = new JSONObject(response);
                    String error_s = responseJson.getString("Error");
                    String Message = responseJson.getString("Message");
                    getRecuiterDetail();
                    if (!error_s.equalsIgnoreCase("true"))

                        Utils.alertwith_image_dialog(this, Message, "jobportal", R.drawable.rights);
                    else
                        Utils.alertwith_image_dialog(this, Message, "jobportal", R.drawable.cross);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if(TAG.equalsIgnoreCase("ACCOUNTIMAGEUPLOAD")){
                try {
                    JSONObject responseJson = new JSONObject(response);
                    String error_s = responseJson.getString("Error");
                    if (!error_s.equalsIgnoreCase("true")) {
                        try {
                            String full_info = responseJson.getString("full_info");
                            appsetings.saveString("FLAG_LOGIN", full_info);
                            setImageProfile(responseJson.getString("portfolio_image"));
                            Utils.alertwith_image_dialog(RecruiterAccountActivity.this, responseJson.getString("Message"), "jobportal", R.drawable.rights);
                            img_profile_remove.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                    }else{
                        Utils.alertwith_image_dialog(RecruiterAccountActivity.this, responseJson.getString("Message"), "jobportal", R.drawable.cross);
                    }
                    getRecuiterDetail();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


    } else {
            Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adapter callback. The name picks the action, and position indexes the shared photos or
     * videos list; any other name is ignored.
     */
    @Override
    public void onSuccess(int position, String name) {

        switch (name) {
            case "deleteImage":
                callservicefor_image_primary_or_delete("delete", position);
                break;
            case "deleteVideo":
                callserviceforfetch_deleteYoutebe(RecruiterAccountActivity.videos.get(position).getId());
                break;
        }
    }

    /**
     * Builds an ImagePrimaryDel request for the portfolio photo at that position. Its reply is
     * handled under REMOVEIMAGE, which reloads the page.
     */
    public void callservicefor_image_primary_or_delete(String type, int postion) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "ImagePrimaryDel");
            jsonObject.put("action", type);
            jsonObject.put("image_id", RecruiterAccountActivity.photos.get(postion).getId());
            jsonObject.put("image_name", RecruiterAccountActivity.photos.get(postion).getName());
            jsonObject.put("user_id", appsettings.getString("UserId"));

            update_on_server(jsonObject.toString(), REMOVEIMAGE);

        } catch (Exception e) {

        }
    }

    /**
     * Deletes a video by its id alone; unlike the image requests, no user_id is sent.
     */
    public void callserviceforfetch_deleteYoutebe(String id) {

        JSONObject request = new JSONObject();
        try {

            request.put("apicall", "AddDelVideo");
            request.put("action", "delete");
            request.put("id", id);

            update_on_server(request.toString(), DELETE_VIDEO);

        } catch (Exception e) {

        }
    }

    /**
     * Account-image upload. On success the local file is deleted before the reply is parsed, and
     * "Path" is registered through the one-argument callservicefor_image_upload.
     */
    private void uploadImageInServer(String path, final boolean isDeletedDocument) {
        final File file = new File(path);
        new BackgroundUploader("https://www.jobportal.example/cronjobs/imageupload.php", new File(path), this, new Callback() {

            @Override
            public void onSuccess(String data) {
                try {
                    if (isDeletedDocument) {
                        file.delete();
                    }
                    RecruiterAccountActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject responses = new JSONObject(data);
                                callservicefor_image_upload(responses.getString("Path"));
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isDeletedDocument) {
                    file.delete();
                }
            }

            @Override
            public void onSuccess(int code, String imageUrl) {
            }
        }).execute();
    }

    /**
     * Registers the uploaded path as the account image. Its reply is handled by the
     * ACCOUNTIMAGEUPLOAD branch of onTaskCompleteWithSuccess.
     */
    public void callservicefor_image_upload(String image_path) {

        JSONObject request = new JSONObject();
        try {
            request.put("apicall", "AccountImageUpload");
            request.put("portfolio_image", image_path);
            request.put("user_id", appsetings.getString("UserId"));
            request.put("action", "insert");

            update_on_server(request.toString(), "ACCOUNTIMAGEUPLOAD");

        } catch (Exception e) {

        }
    }


    /**
     * Error replies cause no change on this screen.
     */
    @Override
    public void onTaskCompleteWithError(String response, String Tag) {


    }

    /**
     * Hides the remove button first, then shows it again only when the new image URL is non-empty.
     */
    private void setImageProfile(String image) {
        try {
            img_profile_remove.setVisibility(View.GONE);
            Picasso.with(this).load(image).error(R.drawable.profileloading)
                    .placeholder(R.drawable.profileloading).noFade()
                    .into(profileImage);
            if (image.equalsIgnoreCase("")) {
                img_profile_remove.setVisibility(View.GONE);
            } else {
                img_profile_remove.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true below Android 6.0 (API 23), where runtime permissions do not apply, and also
     * when either argument is null. Otherwise it returns false at the first permission not yet
     * granted.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ALL: {
                // Only the first result is checked, and that is CAMERA. If the camera is granted
                // but storage is denied, the picker still opens, without the click flags being
                // set.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initmethod();
                    Utils.openImageIntent(fname, outputFileUri, this,YOUR_UPLOAD_PICTURE_REQUEST_CODE);

                } else {
                    Toast.makeText(this, "Please go to setting and grant permissions", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Order matters: onRequestPermissionsResult reads grantResults[0], which corresponds to CAMERA
     * here.
     */
    String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Callback from the permission explanation dialog. Only "continue" starts the system
     * permission request; any other message does nothing.
     */
    @Override
    public String Data(String message, String position_for_fontstyle) {

        if (message.equalsIgnoreCase("continue")) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        return null;
    }

    public void setScroolTop() {

        // The 10 ms delay lets pending layout finish before scrolling. Nothing happens if the view
        // is already at the top.
        scroll_view.postDelayed(new Runnable() {
            public void run() {
                if (scroll_view.getScrollY() > 0) {
                    scroll_view.fullScroll(ScrollView.FOCUS_UP);
                }

            }
        }, 10);
    }


    /**
     * Deletes the profile picture by account's image id with an empty image_name. Its reply goes
     * to the Cons_IMAGEREMOVE branch.
     */
    public void callservicefor_image_primary_or_delete() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "ImagePrimaryDel");
            jsonObject.put("action", "delete");
            jsonObject.put("image_id", account.getImage_id());
            jsonObject.put("image_name", "");
            jsonObject.put("user_id", appsetings.getString("UserId"));

            update_on_server(jsonObject.toString(), Cons_IMAGEREMOVE);

        } catch (Exception e) {

        }
    }


    /**
     * Hides the remove button straight away, then reloads the whole page so the header reflects
     * the deletion.
     */
    public void removeImage(boolean status) {
        img_profile_remove.setVisibility(View.GONE);
        getRecuiterDetail();
    }
    /**
     * Confirmation dialog that the back key cannot dismiss. The message is read as HTML only when
     * the OK text contains "con"; with "Yes" it stays plain text. Only the OK button sends the
     * delete request.
     */
    private void alert_for_for_two_button(final Activity mContext, boolean isverifyOtp, String btnCancel, String btnOk, String msg, String title) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_with_two_button);
        dialog.setCancelable(false);
        Button cancel = (Button) dialog.findViewById(R.id.textView_cancel);
        Button submit = (Button) dialog.findViewById(R.id.textView_send);
        TextView tvsut = (TextView) dialog.findViewById(R.id.textView1);

        cancel.setText(btnCancel);
        if (btnOk.contains("con")) {
            tvsut.setText(Html.fromHtml(msg), TextView.BufferType.SPANNABLE);
        } else {
            tvsut.setText(msg);
        }
        submit.setText(btnOk);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                callservicefor_image_primary_or_delete();


            }
        });
        dialog.show();
    }

    /**
     * Compresses to JPEG at quality 100 and integer-divides the byte count by 10485760 (10 × 1024
     * × 1024). It returns whole 10 MB blocks: 25,000,000 bytes gives 2, and anything under
     * 10485760 gives 0.
     */
    public static int sizeOf(Bitmap data) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        data.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        byte[] byt = bos.toByteArray();

        return (byt.length / 10485760);
    }

    // true when the file is under about 10 MB or its size cannot be queried
    private boolean isWithin10Mb(Uri uri) {
        Uri returnUri = uri;
        Cursor returnCursor = getContentResolver().query(returnUri, null, null, null, null);

        if (null == returnCursor) {
            return true;
        } else {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            // The SIZE column holds the size in bytes, and that value is what gets read into
            // sizeKB.
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();
            long sizeKB = returnCursor.getLong(sizeIndex);
            returnCursor.close();
            // The size is converted to megabytes with its fractional part kept.
            double mb = sizeKB / 1048576.0;
            // The limit is 10.1 MB, slightly above 10. 10,590,000 bytes is about 10.099 MB and
            // passes, while 10,600,000 bytes is about 10.109 MB and is refused.
            if (mb < 10.1) {
                return true;
            } else {

                return false;
            }

        }
    }

    /**
     * Tells the server which job is being shared, using the id stored by setData. Its SHAREJOB
     * reply matches no handler branch.
     */
    public void callserviceforsharejob() {

        JSONObject request = new JSONObject();
        try {

            request.put("apicall", "ShareJob");
            request.put("user_id", appsetings.getString("UserId"));
            request.put("job_id", SharedJob_id);
            GCMManager gcm = new GCMManager(getApplicationContext());

            request.put("device_id", gcm.getRegistrationId());
            request.put("os_type", "2");
            request.put("share_type", "");
            request.put("app_version", Utils.getAppVersion(getApplicationContext()));

            update_on_server(request.toString(), SHAREJOB);


        } catch (Exception e) {

        }
    }

    /**
     * Receives an Intent and a job id, stores both, and sends the share request. The intent itself
     * is started later by onActivityResult on request code 5.
     */
    @Override
    public Object setData(Object intent, int jobId) {
        Shareintent = (Intent) intent;
        SharedJob_id = "" + jobId;

        callserviceforsharejob();
        return null;
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onSuccess(String response) {
    }

    /**
     * Builds a new model list on each call, so every page replaces the jobs shown rather than
     * adding to them. The adapter is recreated too.
     */
    private void bindJobList(JSONArray results) {
        data = new ArrayList<JobListNewModel>();

        if (results.length() > 0) {

            try {
                for (int i = 0; i < results.length(); i++) {
                    JSONObject data_jb = results.getJSONObject(i);

                    // "job_categories" is required. If it is missing, the JSONException stops
                    // parsing, keeping the jobs already added.
                    JSONArray jobCategoryJSONArray = data_jb.getJSONArray("job_categories");
                    ArrayList<String> arrayList = new ArrayList<>();
                    if (jobCategoryJSONArray.length() > 0) {
                        for (int j = 0; j < jobCategoryJSONArray.length(); j++) {
                            String islands = jobCategoryJSONArray.getString(j);
                            arrayList.add(islands);
                        }
                    }

                    data.add(new JobListNewModel(data_jb.getString("job_id"), Utils.getCapitalize(data_jb.getString("job_title")), data_jb.getString("posted_on"),
                            data_jb.getString("end_date"), data_jb.getString("posted_by"),
                            data_jb.getString("job_location"), data_jb.getString("premium"), data_jb.getString("job_status"), data_jb.getString("job_count"), data_jb.getString("make_paid_flag"),
                            arrayList, data_jb.optString("is_shareable"), data_jb.optString("share_job_url"), data_jb.optString("is_viewed"), data_jb.optString("last_viewed_date")));
                }
                // The adapter class's static no_of_hit is reset to 1 before each new adapter is
                // built.
                commonJobListAdapterLazyC.no_of_hit = 1;
                mAdapterJob = new commonJobListAdapterLazyC(this, footer, false, appsetings, this);
                mAdapterJob.Request = "";
                mAdapterJob.clear();
                mAdapterJob.addAll(data);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // When nothing was parsed, the empty-job layout is shown instead of the list.
        if (data.isEmpty()) {
            jobListLayout.setVisibility(View.GONE);
            jobemptyMessage.setVisibility(View.VISIBLE);
            jobemptyMessage.setText("");
            lnl_activeJobs.setVisibility(View.VISIBLE);
        } else {
            lnl_activeJobs.setVisibility(View.GONE);
            jobListLayout.setVisibility(View.VISIBLE);
            jobemptyMessage.setVisibility(View.GONE);
            jobList.setAdapter(mAdapterJob);
            mAdapterJob.notifyDataSetChanged();
        }

    }


}
