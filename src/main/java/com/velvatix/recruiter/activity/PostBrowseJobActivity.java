/*
 * Offers three choices: post a job, browse talent, or return to the dashboard. Post and dashboard
 * start their activity and finish this one. Browse builds a SearchTalent request from the saved
 * category id and hands it to TalentsList, leaving this screen on the back stack. Back always
 * leads to DashboardNew, not to the previous screen.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostBrowseJobActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_browse_job);

        Button btn_post = (Button) findViewById(R.id.btn_post);
        Button btn_browse = (Button) findViewById(R.id.btn_browse);
        Button btn_dashboard = (Button) findViewById(R.id.btn_dashboard);

        btn_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constant.MYART is set before the search screen starts, so the value is already
                // in place when TalentsList opens.
                Constant.MYART = "searchart";
                searchTalentPreferences(new AppSettings(PostBrowseJobActivity.this).getString("MY_CAT_ID"));
            }
        });

        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_post = new Intent(PostBrowseJobActivity.this,PostJobActivity.class);
                startActivity(intent_post);
                finish();
            }
        });
        btn_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_dashboard = new Intent(PostBrowseJobActivity.this, DashboardNew.class);
                startActivity(intent_dashboard);
                finish();
            }
        });
    }
    /**
     * The request is not sent here but passed to TalentsList as a JSON string in the "request"
     * extra. Every filter is fixed to an open value (all, empty, city "0"); only cat_id and
     * logged_user_id vary. If building throws JSONException, the intent is never started.
     */
    public void searchTalentPreferences(String catid) {
        JSONObject obj = new JSONObject();
        JSONArray att = new JSONArray();
        try {

            Constant.clearSearcModel();
            obj.put("apicall", "SearchTalent");
            obj.put("UserAttribute", att);
            obj.put("available_in", "");
            obj.put("city_id", "0");
            obj.put("location", "all");
            obj.put("sex", "all");
            obj.put("age", "all");
            obj.put("cat_id", catid);
            obj.put("algo", "");
            obj.put("offset", "1");
            AppSettings appSetting=new AppSettings(this);
            obj.put("logged_user_id", appSetting.getString("UserId"));

            Intent intent = new Intent(this, TalentsList.class);
            intent.putExtra("title", "Search Results");
            intent.putExtra("isShowBauge", true);
            intent.putExtra("isShowFilter", true);
            intent.putExtra("request", obj.toString());
            intent.putExtra("pageName", "DashbordNew");
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Finishing after starting DashboardNew keeps this screen out of the back stack.
        Intent intent_dashboard = new Intent(PostBrowseJobActivity.this, DashboardNew.class);
        startActivity(intent_dashboard);
        finish();
    }
}
