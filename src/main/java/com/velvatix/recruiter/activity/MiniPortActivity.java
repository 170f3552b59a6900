/*
 * Shows a short profile card for one talent whose id arrives in the launching intent. onCreate
 * binds the views, picks a gender-based fallback image and sends one "miniportfolio" request
 * through update_on_server, which runs a FetchMyDataTask and arms a 30-second cancel timer. The
 * response comes back through onTaskCompleteWithSuccess tagged FETCH_DATA. It is parsed into
 * miniPortModel, which fills the header, the photo and video strips and the portfolio button
 * label. The button then reads miniPortModel to open the full portfolio, so it depends on that
 * response having arrived.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.AdapterMiniPort;
import com.velvatix.recruiter.models.MiniPortModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

public class MiniPortActivity extends Activity implements AsyncTaskDual<String, String> {

    private ImageView imgClose, imgProfile;
    /**
     * Drawable resource id chosen in onCreate from the "gender" extra; Picasso uses it both while
     * the photo loads and if loading fails.
     */
    int NO_image;
    private TextView txtName, txtCategory, txtLocation;
    private Button btnPortfolio;
    private LinearLayout lnlCntVideo, lnlCntImg;
    private RecyclerView recycleVideo, recyclePhoto;
    /**
     * Stays null until a successful response is parsed; a portfolio click before then throws
     * inside the listener, and its catch swallows the exception.
     */
    private MiniPortModel miniPortModel;
    AdapterMiniPort mAdapterVideo, mAdapterPic;
    /**
     * Tag handed to the task and returned as the callback's type, so the success handler knows
     * which request finished.
     */
    private String FETCH_DATA = "FETCH_DATA";
    private String talentId;

    /**
     * Needs the content view already set, since every lookup reads from
     * R.layout.activity_mini_port; onCreate calls it right after setContentView.
     */
    private void findViews() {
        imgClose = (ImageView) findViewById(R.id.img_close);
        imgProfile = (ImageView) findViewById(R.id.img_profile);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtCategory = (TextView) findViewById(R.id.txt_category);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        btnPortfolio = (Button) findViewById(R.id.btn_portfolio);
        lnlCntVideo = (LinearLayout) findViewById(R.id.lnl_cnt_video);
        recycleVideo = (RecyclerView) findViewById(R.id.recycle_video);
        lnlCntImg = (LinearLayout) findViewById(R.id.lnl_cnt_img);
        recyclePhoto = (RecyclerView) findViewById(R.id.recycle_photo);


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the full portfolio with the talent id from this screen's own intent, plus the
        // category and name from the loaded model, then closes this card.
        btnPortfolio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent ih = new Intent(MiniPortActivity.this, MainActivityNew.class);
                    ih.putExtra("isAddImage", false);
                    ih.putExtra("user_id", getIntent().getExtras().getString("user_id"));
                    ih.putExtra("cat_id", miniPortModel.getCategoryId());
                    ih.putExtra("name", miniPortModel.getName());
                    startActivity(ih);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_port);
        findViews();
        // Requires both extras and a "gender" string, or this throws; any value other than "male"
        // (case ignored) selects the female fallback image.
        if (getIntent().getExtras().getString("gender").equalsIgnoreCase("male")) {
            NO_image = R.drawable.no_image_male;
        } else {
            NO_image = R.drawable.no_image_female;
        }
        // The fallback shows at once, so the header is not blank while the request is in flight.
        imgProfile.setImageResource(NO_image);

        fetchDataFromServer();
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String type) {
        // A null or empty response is treated as a failure: the user sees a toast and the screen
        // closes.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(MiniPortActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (type.equalsIgnoreCase(FETCH_DATA)) {
            try {
                Gson gson = new Gson();
                // Malformed JSON throws here and is caught by the outer handler, leaving only the
                // fallback image on screen.
                miniPortModel = gson.fromJson(result, MiniPortModel.class);
                try {
                    // load, error, placeholder and into are chained on one request, so the
                    // fallback covers both the loading phase and a failed download.
                    Picasso.with(MiniPortActivity.this).
                            load(miniPortModel.getPrimaryImage()).
                            error(NO_image).
                            placeholder(NO_image).
                            into(imgProfile);
                    txtCategory.setText(miniPortModel.getCategory());
                    txtName.setText(miniPortModel.getName());
                    txtLocation.setText(miniPortModel.getUserlocation());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MiniPortActivity.this, LinearLayoutManager.HORIZONTAL, false);
                // Both strips use the same adapter class; the last argument is true for photos and
                // false for videos.
                mAdapterPic = new AdapterMiniPort(MiniPortActivity.this, miniPortModel.getImages(), miniPortModel.getShowMedia(), 0, true);
                recyclePhoto.setLayoutManager(linearLayoutManager);
                recyclePhoto.setAdapter(mAdapterPic);
                // A null image or video list throws here, and the outer catch skips the rest of
                // the setup, including the button label.
                if (miniPortModel.getImages().size() == 0) {
                    lnlCntImg.setVisibility(View.GONE);
                } else {
                    lnlCntImg.setVisibility(View.VISIBLE);
                }
                if (miniPortModel.getVideos().size() == 0)
                    lnlCntVideo.setVisibility(View.GONE);
                else {
                    lnlCntVideo.setVisibility(View.VISIBLE);
                }

                mAdapterPic.notifyDataSetChanged();
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(MiniPortActivity.this, LinearLayoutManager.HORIZONTAL, false);
                mAdapterVideo = new AdapterMiniPort(MiniPortActivity.this, miniPortModel.getVideos(), miniPortModel.getShowMedia(), 0, false);
                recycleVideo.setLayoutManager(linearLayoutManager1);
                recycleVideo.setAdapter(mAdapterVideo);
                mAdapterVideo.notifyDataSetChanged();
                // Button label rounds the media count down to a multiple of five
                int total = miniPortModel.getVideos().size() + miniPortModel.getImages().size();
                // Worked examples: a total of 0 gives the bio text; a total of 3 gives "More
                // images/videos inside"; a total of 12 gives 12 / 5 = 2, then 2 * 5 = 10, so "10+
                // images/videos inside".
                if (total == 0) btnPortfolio.setText("Complete bio inside");
                else if (total <= 5)
                    btnPortfolio.setText("More images/videos inside");
                else {
                    int extra = total / 5;
                    btnPortfolio.setText((extra * 5) + "+ images/videos inside");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String type) {

    }

    /**
     * The payload identifies the viewer through the stored "UserId" setting and the talent through
     * the "user_id" extra; any failure while building it is only logged, and no request is sent.
     */
    public void fetchDataFromServer() {
        talentId = getIntent().getExtras().getString("user_id");
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "miniportfolio");
            json.put("user_id", new AppSettings(MiniPortActivity.this).getString("UserId"));
            json.put("talent_id", getIntent().getExtras().getString("user_id"));
            json.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            json.put("os_type", "2");
            json.put("app_version", Utils.getAppVersion(getApplicationContext()));
            json.put("device_type", "android");
            json.put("via", Constant.MYART);
            // The FETCH_DATA tag routes the reply to the parsing branch of
            // onTaskCompleteWithSuccess.
            update_on_server(json.toString(), FETCH_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a fresh task and posts its own timeout, so separate calls do not share any
     * state.
     */
    public void update_on_server(String jsnobjct, String todo) {
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(MiniPortActivity.this, jsnobjct, this, true, todo, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute(new String[]{"https://www.recruiter-app.example/recruiterapi/v6"});
        }
        // Cancel the request if it is still running after 30 seconds
        Handler handler = new Handler();
        // The timer holds a final reference to this one task; if the task is still RUNNING after
        // 30000 ms, the timer closes its progress dialog and cancels it with interruption allowed.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (fetchdata_task != null && fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30000);
    }
}
