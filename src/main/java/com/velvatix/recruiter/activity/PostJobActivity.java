/*
 * Hosts the multi-step post-job flow: four fragment types replace each other in cmt_frame,
 * starting with category selection, and each one reports back through setData. Key 1 carries the
 * chosen CategoryList, and key 2 carries a JSONObject of fields that is merged into one jsonObject
 * building up the PostJob request. On creation the activity also asks the server for posting
 * permission, and the reply can send the user to the payment packages or back to sign-in. Shared
 * state lives in Constant (category list, attributes, postmodel), and postmodel is reset in
 * onDestroy.
 */
package com.velvatix.recruiter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.fragments.FragPJAddiDetals;
import com.velvatix.recruiter.fragments.FragPJJobDetails;
import com.velvatix.recruiter.fragments.FragPJTalentPref;
import com.velvatix.recruiter.fragments.FragPostJobSelectCategory;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.models.CategoryList;
import com.velvatix.recruiter.postmodel.Postmodel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostJobActivity extends CommonSlidingMenuActivity implements
        InterFragmentActivity, AsyncTaskDual<String, String> {

    AppSettings appsetings;
    private LinearLayout menu_lin_layout;
    TextView textView_hometitle;

    /**
     * Builds up the PostJob request across steps: a key-1 call sets apicall and cat_id, and each
     * key-2 call merges in that step's fields.
     */
    JSONObject jsonObject = new JSONObject();
    /**
     * Id of the last category chosen; empty until the first key-1 call.
     */
    public String CatId = "";
    public int CatIdPosition = -1;
    private String JOBPERMISSION = "JOBPERMISSION";
    /**
     * True only when the last permission reply had job_paid_permission "1".
     */
    public boolean markjobpaid_layout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_post_job);
        getSlidingMenu();
        getid();
        textView_hometitle = (TextView) findViewById(R.id.textView_hometitle);
        menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        textView_hometitle.setText("Post Job");
        appsetings = new AppSettings(PostJobActivity.this);

        // The permission request is sent before the first fragment is shown; its reply arrives
        // later in onTaskCompleteWithSuccess and may leave this screen.
        callserviceforJobPostPermission();

        FragPostJobSelectCategory fragpostselectcategory = new FragPostJobSelectCategory();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmenttransation = fragmentManager
                .beginTransaction();
        fragmenttransation.replace(R.id.cmt_frame, fragpostselectcategory);
        fragmenttransation.commit();

        menu_lin_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                slidingMenu.toggle();

                // Hides the soft keyboard of whichever view has focus, so it does not stay over
                // the opened menu.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }

        });

        ImageView rec_status = (ImageView) findViewById(R.id.img_rec_status);

        rec_status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.toggleBottomSheet_show_bottom(PostJobActivity.this,
                        getSupportFragmentManager());
            }
        });

    }

    /**
     * Each step fragment receives this activity as its data interface when it is attached, which
     * is how its setData calls reach this activity.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof FragPostJobSelectCategory)
            ((FragPostJobSelectCategory) fragment).setDataInterface(this);
        if (fragment instanceof FragPJJobDetails)
            ((FragPJJobDetails) fragment).setDataInterface(this);
        if (fragment instanceof FragPJTalentPref)
            ((FragPJTalentPref) fragment).setDataInterface(this);
        if (fragment instanceof FragPJAddiDetals)
            ((FragPJAddiDetals) fragment).setDataInterface(this);
    }

    /**
     * Key 1 must carry a CategoryList and key 2 a JSONObject. Only JSONException is caught, so
     * data of another type throws ClassCastException to the caller. Other keys do nothing, and
     * null is always returned.
     */
    @Override
    public Object setData(Object data, int key) {
        try {
            // Null data makes toString throw; the exception is caught, so logging never stops the
            // call.
            Log.e("return data", data.toString() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (key == 1) {
            CategoryList category = new CategoryList();
            try {
                // CatIdPosition is given the key itself, so after any category pick it holds 1.
                CatIdPosition = key;
                category = (CategoryList) data;

                // Picking a different category discards the attributes collected for the old one:
                // Constant.attributes is cleared and postmodel gets an empty attribute array. The
                // first pick, while CatId is still empty, counts as a change unless the category
                // id is also empty.
                if (CatId.equalsIgnoreCase(category.getCatId())) {
                    IsCatIdChange = false;
                } else {
                    IsCatIdChange = true;
                    Constant.attributes.clear();
                    JSONArray array = new JSONArray();
                    Constant.postmodel.setAttrijsonObject(array);
                }

                List<CategoryList> categorys = Constant.categoryResponse
                        .getCategoryList();

                // Afterwards, Constant.categoryList holds every category from the response except
                // the chosen one, as matched by List.remove. For example, A, B, C with B picked
                // leaves A, C.
                Constant.categoryList.addAll(categorys);
                Constant.categoryList.clear();
                Constant.categoryList.addAll(categorys);
                Constant.categoryList.remove(category);

                CatId = category.getCatId();

                jsonObject.put("apicall", "PostJob");

                jsonObject.put("cat_id", CatId);

                // Constant.Selectedcat and postmodel carry the chosen id into the later steps.
                Constant.Selectedcat = CatId;
                Constant.postmodel.setCat(CatId);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (key == 2) {
            JSONObject jsonObject = (JSONObject) data;
            try {
                merge(jsonObject);
            } catch (JSONException e) {

                e.printStackTrace();
            }

        }

        return null;
    }

    /**
     * Copies each top-level key of the step's object into the request built so far, overwriting a
     * key that is already present. Example: the request holds {cat_id:5} and the incoming object
     * is {title:"x", cat_id:7}, giving {cat_id:7, title:"x"}. Nested objects are stored as they
     * are, not merged.
     */
    private JSONObject merge(JSONObject jsonObject) throws JSONException {

        for (Iterator it = jsonObject.keys(); it.hasNext(); ) {
            String key = (String) it.next();
            this.jsonObject.put(key, jsonObject.get(key));
        }

        return this.jsonObject;
    }

    @Override
    public void onTaskCompleteWithError(String result, String where) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String where) {

        if (where.equalsIgnoreCase(JOBPERMISSION)) {


            try {

                JSONObject object = new JSONObject(result);


                // Error is read with getString, so a reply without it goes to the catch and
                // nothing else happens; the other fields fall back to "".
                String Error = object.getString("Error");
                String Message = object.optString("Message");
                String JOB_POST_PERMISSION = object.optString("job_post_permission");
                String JOB_PAID_PERMISSION = object.optString("job_paid_permission");
                String ShowAddvertisement = object.optString("show_addvertisement");
                if (Error.equalsIgnoreCase("false")) {

                    if (JOB_PAID_PERMISSION.equalsIgnoreCase("1")) {
                        markjobpaid_layout = true;
                    } else {
                        markjobpaid_layout = false;
                    }
                    // job_post_permission "0" shows the message in a dialog that leads to
                    // PaymentPackageActivity. "1" lets the flow continue unchanged. "2" clears the
                    // saved preferences, sends the user to SignActivity and finishes this screen.
                    if (JOB_POST_PERMISSION.equalsIgnoreCase("0")) {
                        Intent i1 = new Intent(PostJobActivity.this, PaymentPackageActivity.class);
                        Utils.alertwith_image_dialog_with_intent_with_finish_with_intent(PostJobActivity.this, Message, "", i1, R.drawable.rights);

                    } else if (JOB_POST_PERMISSION.equalsIgnoreCase("1")) {

                    } else if (JOB_POST_PERMISSION.equalsIgnoreCase("2")) {
                        AppSettings appSettings = new AppSettings(PostJobActivity.this);
                        appSettings.clearSharedpref();
                        Intent i1 = new Intent(PostJobActivity.this, SignActivity.class);
                        startActivity(i1);
                        finish();


                    }
                    if (ShowAddvertisement.equalsIgnoreCase("1")) {
                    }
                } else {
                    // Any Error value other than "false" shows the server's Message in a
                    // cross-image dialog.
                    Utils.alertwith_image_dialog_with_finish(PostJobActivity.this, Message, "", R.drawable.cross);

                }

            } catch (Exception e) {
                e.printStackTrace();


            }
        }

    }

    /**
     * Builds the JobPostPermission request with the user id, device registration id and app
     * version, tagged JOBPERMISSION so the reply reaches the permission branch. Any exception
     * while building is swallowed and no request is sent.
     */
    public void callserviceforJobPostPermission() {
        JSONObject jobject = new JSONObject();
        try {
            GCMManager gcmManager = new GCMManager(getApplicationContext());

            jobject.put("apicall", "JobPostPermission");
            jobject.put("user_id", appsetings.getString("UserId"));
            jobject.put("device_id", gcmManager.getRegistrationId());
            jobject.put("device_type", "android");
            jobject.put("os_type", "2");
            jobject.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(jobject.toString(), JOBPERMISSION);
        } catch (Exception e) {

        }


    }

    /**
     * Offline, the user gets a dialog pointing to Wi-Fi settings and no request is made. Online, a
     * new FetchMyDataTask posts value to the API and hands tag back to the callbacks.
     */
    public void update_on_server(String value, String tag) {
        if (!Utils.checkConnectivity(PostJobActivity.this)) {
            Intent settings_wifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(PostJobActivity.this, getString(R.string.no_internet), "", settings_wifi, R.drawable.cross);
        } else {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(
                    PostJobActivity.this, value, PostJobActivity.this, true,
                    tag, "Please wait...");


            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruiterapp.example/recruiterapi/v6");


            }

            final Handler handler = new Handler();
            // Cancel the request if it is still running after 30 seconds
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30000);
        }
    }

    /**
     * True when the latest key-1 pick differed from the previous CatId, false when the same
     * category was picked again.
     */
    public boolean IsCatIdChange = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replacing the shared Constant.postmodel means the next post-job flow starts from an
        // empty model.
        Constant.postmodel = new Postmodel();
    }
}
