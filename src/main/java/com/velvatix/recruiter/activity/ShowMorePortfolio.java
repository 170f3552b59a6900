/*
 * Shows one category of a user's portfolio (photos, videos, audios or documents) in a grid, picked
 * by the "type" intent extra. onCreate runs init, which reads the type and wires the header click,
 * then getSlidingMenu and getid, then initData, which sets both titles and binds the adapter for
 * that type. Each adapter reads its list from the static MainActivityNew.galleryData, so that data
 * must be loaded before this screen opens. Leaving through the header or the back key sets
 * MainActivityNew.backPressvalue to "gallery" before finishing.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.adapter.AudioAdapterPro;
import com.velvatix.recruiter.adapter.FileAdapterPro;
import com.velvatix.recruiter.adapter.ImageAdapterNewPort;
import com.velvatix.recruiter.adapter.YoutubeListAdapterGridPort;
import com.velvatix.recruiter.util.AppSettings;

public class ShowMorePortfolio extends CommonSlidingMenuActivity {



    ImageView add_photo;
    private static String getClick = "";
    private static final String FETCH_DATA = "FETCH_DATA";


    private static final String REMOVEIMAGE = "REMOVEIMAGE";
    private static final String ADDIMAGE = "ADDIMAGE";
    private static final String DELETE_VIDEO = "4";

    private static int ADD_MENU_SCRIPT = 3;
    private String fname;
    private static final int YOUR_UPLOAD_PICTURE_EDIT_CODE = 5;
    GridView photo_gridview;

    String type = "";
    boolean isExternalUser = false;
    boolean iscrop = false;
    private static final String DELETE_AUDIO = "6";
    private static final String ADD_DOCUMENT = "7";
    private static final String DELETE_DOCUMENT = "8";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.velvatix.recruiter.R.layout.showmore_common_screen);
        // init has to run before initData, because initData relies on the add_photo and
        // photo_gridview views and on the type that init reads.
        init();
        getSlidingMenu();
        getid();
        initData();
    }

    AppSettings appsettings;

    private void initData() {
        appsettings = new AppSettings(ShowMorePortfolio.this);
        // getExtras() is called directly, so the launching intent must carry extras; the
        // showDElOrAdd flag falls back to false when it is absent.
        user_id = getIntent().getExtras().getString("user_id");
        isExternalUser = getIntent().getExtras().getBoolean("showDElOrAdd");
        // Only the add button depends on this flag here; the same value goes to every adapter, so
        // the adapters follow the same setting.
        if (isExternalUser) {
            add_photo.setVisibility(View.VISIBLE);
        } else
            add_photo.setVisibility(View.GONE);
        TextView titleName = (TextView) findViewById(com.velvatix.recruiter.R.id.textView_hometitle);
        titleName.setText(type);
        TextView titleName2 = (TextView) findViewById(com.velvatix.recruiter.R.id.name_txt);
        titleName2.setText(type);
        // Matching ignores case, so "photos" also selects the photo grid; for a type outside the
        // four names no adapter is set and the grid stays empty, while both titles still show the
        // raw type.
        if (type.equalsIgnoreCase("Photos")) {
            bindPhotos();
        } else if (type.equalsIgnoreCase("Videos")) {

            bindVideos();
        } else if (type.equalsIgnoreCase("Audios")) {

            bindAudios();
        } else if (type.equalsIgnoreCase("Documents")) {

            bindDocuments();
        }
    }


    private void init() {
        add_photo = (ImageView) findViewById(com.velvatix.recruiter.R.id.add_photo);
        photo_gridview = (GridView) findViewById(com.velvatix.recruiter.R.id.photo_gridview);
        type = getIntent().getExtras().getString("type");
        LinearLayout linear_for_slider = (LinearLayout) findViewById(com.velvatix.recruiter.R.id.linear_for_slider);
        // The header strip acts as a back control that marks the return target for
        // MainActivityNew.
        linear_for_slider.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All four branches do the same thing, so for any of the known types a click
                // records "gallery" and closes the screen; any other type makes the click do
                // nothing.
                if (type.equalsIgnoreCase("Photos")) {
                    MainActivityNew.backPressvalue = "gallery";
                    finish();
                } else if (type.equalsIgnoreCase("Videos")) {
                    MainActivityNew.backPressvalue = "gallery";
                    finish();
                } else if (type.equalsIgnoreCase("Audios")) {
                    MainActivityNew.backPressvalue = "gallery";
                    finish();
                } else if (type.equalsIgnoreCase("Documents")) {
                    MainActivityNew.backPressvalue = "gallery";
                    finish();
                }
            }
        });
    }

    String user_id = "";


    boolean check_img_size = true;


    /**
     * Only passes the result to the superclass; this screen handles no request codes itself.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
    }


    private void bindVideos() {

        // The video list is taken from the shared gallery data at bind time, so later changes to
        // that list show only if the adapter is refreshed.
        YoutubeListAdapterGridPort port = new YoutubeListAdapterGridPort(this,
                MainActivityNew.galleryData.getGallery().getVideo(),
                isExternalUser, true);
        photo_gridview.setAdapter(port);

    }

    private void bindAudios() {
        AudioAdapterPro fadapter = new AudioAdapterPro(this, MainActivityNew.galleryData.getGallery().getAudio(),
                isExternalUser, true);
        photo_gridview.setAdapter(fadapter);
    }

    private void bindDocuments() {
        FileAdapterPro fadapter = new FileAdapterPro(this, MainActivityNew.galleryData.getGallery().getDocuments(),
                isExternalUser, true);
        photo_gridview.setAdapter(fadapter);

    }

    /**
     * Photos come from the gallery's album list rather than a separate photo list.
     */
    private void bindPhotos() {
        ImageAdapterNewPort clientAddadapter = new ImageAdapterNewPort(this,
                MainActivityNew.galleryData.getGallery().getAlbum(),
                isExternalUser,true);
        photo_gridview.setAdapter(clientAddadapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // backPressvalue is written after the superclass handles the back press, and only for the
        // four known types, so any other type leaves the value unchanged.
        if (type.equalsIgnoreCase("Photos")) {
            MainActivityNew.backPressvalue = "gallery";
            finish();
        } else if (type.equalsIgnoreCase("Videos")) {
            MainActivityNew.backPressvalue = "gallery";
            finish();
        } else if (type.equalsIgnoreCase("Audios")) {
            MainActivityNew.backPressvalue = "gallery";
            finish();
        } else if (type.equalsIgnoreCase("Documents")) {
            MainActivityNew.backPressvalue = "gallery";
            finish();
        }
    }

    public static Uri outputFileUri;
    public boolean addImage = false;


}
