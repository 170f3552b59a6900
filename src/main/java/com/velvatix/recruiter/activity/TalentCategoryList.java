/*
 * Lists talent categories of either the featured or the platinum kind, chosen by whether the
 * starting intent carries a "catlistfeature" extra, and opens TalentsList for a tapped category.
 * initData sends the category request through update_on_server. The reply comes back in
 * onTaskCompleteWithSuccess under the TALENTLIST tag and is parsed with Gson into
 * categorylistarray. The item-click handler then reads that same object by position and builds the
 * TalentsList request, so oldbundle, appsettings and categorylistarray are shared across these
 * steps.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.CategoryTypeAdapter;
import com.velvatix.recruiter.enums.TalentsListType;
import com.velvatix.recruiter.models.CategoryList;
import com.velvatix.recruiter.model.CategoryListArraylist;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

public class TalentCategoryList extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String> {

    ImageView back;
    ListView categorylist;
    CategoryTypeAdapter CategoryTypeadp;
    ImageView imageView_Home;
    /**
     * Extras of the starting intent, or null when it has none. Every featured/platinum choice in
     * this class reads it.
     */
    Bundle oldbundle;
    AppSettings appsettings;
    /**
     * Tag sent with the category request and matched against whichapi in the reply.
     */
    private static String TALENTLIST = "TALENTLIST";
    LinearLayout menu_lin_layout;
    TextView textView_hometitle;
    /**
     * Parsed category reply. It stays null until a successful reply, and the list has no rows to
     * tap before then.
     */
    CategoryListArraylist categorylistarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_talent_category);

        // init must run before initData, which writes textView_hometitle. The slidingMenu used by
        // mclick and onStop is not declared in this class; it is inherited from
        // CommonSlidingMenuActivity.
        init();
        getSlidingMenu();
        getid();
        initData();
        setListner();

    }

    public void init() {
        categorylist = (ListView) findViewById(R.id.listview_category);
        back = (ImageView) findViewById(R.id.imageViewleft);
        imageView_Home = (ImageView) findViewById(R.id.imageview_signin);
        menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        textView_hometitle = (TextView) findViewById(R.id.textView_hometitle);

    }

    /**
     * Sets the title from the enum's value() text, then fetches only when connected. Offline, a
     * dialog with a Wi-Fi settings intent appears and the list stays empty.
     */
    public void initData() {
        oldbundle = getIntent().getExtras();
        if (null != oldbundle && oldbundle.containsKey("catlistfeature")) {
            textView_hometitle.setText(TalentsListType.FEATURE.value());
        } else {
            textView_hometitle.setText(TalentsListType.PLATINUM.value());
        }
        // appsettings is created here, before callserviceforfetchdata and any item click read
        // UserId from it.
        appsettings = new AppSettings(TalentCategoryList.this);
        if (Utils.checkConnectivity(TalentCategoryList.this)) {
            callserviceforfetchdata();
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(TalentCategoryList.this, getString(R.string.no_internet), "", intent, R.drawable.cross);
        }
    }

    public void setListner() {
        menu_lin_layout.setOnClickListener(mclick);
        imageView_Home.setOnClickListener(mclick);

        categorylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                try {

                    // clear searchfilter bar
                    Constant.clearSearcModel();
                    // arg2 is the tapped row's position, which indexes the same category list the
                    // adapter was built from.
                    String catName = ((CategoryList) categorylistarray.getCategoryList().get(arg2)).getCatName();
                    String catId = ((CategoryList) categorylistarray.getCategoryList().get(arg2)).getCatId();

                    Intent i = new Intent(TalentCategoryList.this, TalentsList.class);
                    i.putExtra("title", catName);
                    // The TalentsList request is built here and passed as the "request" extra
                    // string rather than sent from this screen. The same extra check picks the
                    // featured or the platinum talent call.
                    JSONObject jsonPerson = new JSONObject();
                    // Without extras, this is the platinum list.
                    if (null != oldbundle && oldbundle.containsKey("catlistfeature")) {
                        jsonPerson.put("apicall", "TalentListFeatured");
                    } else {
                        jsonPerson.put("apicall", "TalentListPlatinum");
                    }
                    jsonPerson.put("cat_id", catId);
                    jsonPerson.put("logged_user_id",
                            appsettings.getString("UserId"));
                    jsonPerson.put("device_id", new GCMManager(
                            getApplicationContext()).getRegistrationId());
                    jsonPerson.put("os_type", "2");
                    // offset 1 and isShowBauge false are the same for every request built here.
                    jsonPerson.put("offset", 1);
                    jsonPerson.put("isShowBauge", false);
                    jsonPerson.put("app_version",
                            Utils.getAppVersion(getApplicationContext()));
                    i.putExtra("request", jsonPerson.toString());
                    startActivity(i);

                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Shared handler for the menu and home views, dispatched by view id. Any other id does
     * nothing.
     */
    private View.OnClickListener mclick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {

                case R.id.menu_lin_layout:
                    slidingMenu.toggle();
                    break;
                case R.id.imageview_signin:

                    Utils.openDashBoard(TalentCategoryList.this);
                    break;
            }
        }
    };

    /**
     * Only the apicall name is sent, with no user or device fields. The extra picks the featured
     * or the platinum list in the same way as the title.
     */
    public void callserviceforfetchdata() {
        JSONObject jsonPerson = new JSONObject();
        try {
            if (null != oldbundle && oldbundle.containsKey("catlistfeature")) {
                jsonPerson.put("apicall", "CategoryListFeatured");
            } else {
                jsonPerson.put("apicall", "CategoryListPlatinum");
            }
            update_on_server(jsonPerson.toString(), TALENTLIST);
        } catch (Exception e) {
        }
    }

    /**
     * Runs the task with this activity as callback and the given tag. A main-thread Handler
     * cancels it if it is still RUNNING after 30,000 ms.
     */
    public void update_on_server(String jsonString, String string) {

        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(
                TalentCategoryList.this, jsonString, TalentCategoryList.this, true, string,
                "Please wait...");

        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {

            fetchdata_task.execute("https://www.hirewise.example/recruiterapi/v6");
        }

        // Cancel the request if it is still running after 30 seconds
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND",
                            "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 1000 * 30);

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String whichapi) {
        if (result != null && !result.equalsIgnoreCase("")) {
            if (whichapi.equalsIgnoreCase(TALENTLIST)) {
                try {
                    Gson gson = new Gson();
                    // Gson maps the whole reply onto CategoryListArraylist. Malformed JSON throws
                    // into the catch, and no adapter is set.
                    categorylistarray = gson.fromJson(result, CategoryListArraylist.class);
                    // Error is a string here: any value other than "true" (ignoring case) counts
                    // as success, and a null Error throws into the catch.
                    if (!categorylistarray.getError().equalsIgnoreCase("true")) {
                        // This is false when the extra is absent or the activity started without
                        // extras.
                        boolean isShowCount = null != oldbundle && oldbundle.getBoolean("isShowCount");
                        CategoryTypeadp = new CategoryTypeAdapter(this,
                                categorylistarray, isShowCount);
                        categorylist.setAdapter(CategoryTypeadp);
                    } else {
                        Utils.alertwith_image_dialog(TalentCategoryList.this,
                                categorylistarray.getMessage(), "",
                                R.drawable.cross);
                    }
                    Log.e("result", result);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            Toast.makeText(this, getString(R.string.resultnotcome),
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onTaskCompleteWithError(String result, String whichapi) {
        // Failures are only logged; the list stays as it was.
        Log.e("result", "" + result);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing an open menu on stop means the screen reappears with the menu shut.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

}
