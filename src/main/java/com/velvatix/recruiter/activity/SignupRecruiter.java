/*
 * Runs the recruiter registration screen. onCreate puts a category-selection fragment into the
 * cmt_frame container. onAttachFragment hands this activity to the listed step fragments through
 * setDataInterface, so those fragments report back via setData. setData turns those reports into
 * shared state: it stores the chosen category in jsonObject and in static Constant fields that
 * other screens read, and it merges later steps' JSON fields into the same jsonObject.
 * update_on_server sends a request through FetchMyDataTask, and onDestroy resets the shared signup
 * model.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.fragments.FragPJAddiDetals;
import com.velvatix.recruiter.fragments.FragPJJobDetails;
import com.velvatix.recruiter.fragments.FragPJTalentPref;
import com.velvatix.recruiter.fragments.FragPostJobSelectCategory;
import com.velvatix.recruiter.fragments.FragSelectCategory;
import com.velvatix.recruiter.fragments.FragSignUpload;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.SignupModel;
import com.velvatix.recruiter.models.CategoryList;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupRecruiter extends CommonSlidingMenuActivity implements InterFragmentActivity, AsyncTaskDual<String, String> {

    TextView textView_hometitle;
    private LinearLayout menu_lin_layout;
    AppSettings appsetings;
    /**
     * Request body built up across steps: position 1 writes apicall and cat_id, and position 2
     * merges in whatever keys a step sends.
     */
    JSONObject jsonObject = new JSONObject();
    /**
     * Last chosen category id; it starts empty, so a first choice with a non-empty id counts as a
     * change.
     */
    public String CatId = "";
    public int CatIdPosition=-1;
    public boolean IsCatIdChange;
    private String JOBPERMISSION = "JOBPERMISSION";
    public boolean markjobpaid_layout = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_signup_recruiter);
        getSlidingMenu();
        getid();
        textView_hometitle = (TextView) findViewById(R.id.textView_hometitle);
        menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        textView_hometitle.setText("Register");
        appsetings = new AppSettings(SignupRecruiter.this);
        FragPostJobSelectCategory flf = new FragPostJobSelectCategory();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.cmt_frame, flf);
        ft.commit();

        menu_lin_layout.setVisibility(View.INVISIBLE);
        menu_lin_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slidingMenu.toggle();

                // Hides the soft keyboard of the focused view so it does not cover the opened
                // menu; without a focused view there is no window token to pass.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        });

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String server_flag) {

    }

    @Override
    public void onTaskCompleteWithError(String result, String server_flag) {

    }

    /**
     * Each fragment type checked here gets this activity as its data callback when attached; a
     * fragment type not listed is not wired to setData here.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof FragPostJobSelectCategory) {
            ((FragPostJobSelectCategory) fragment).setDataInterface(this);
        }
        if (fragment instanceof FragSelectCategory) {
            ((FragSelectCategory) fragment).setDataInterface(this);
        }

        if (fragment instanceof FragPJJobDetails) {
            ((FragPJJobDetails) fragment).setDataInterface(this);
        }

        if (fragment instanceof FragPJTalentPref) {
            ((FragPJTalentPref) fragment).setDataInterface(this);
        }
        if (fragment instanceof FragPJAddiDetals) {
            ((FragPJAddiDetals) fragment).setDataInterface(this);
        }
    }

    /**
     * Dispatches on position: 1 carries a CategoryList and 2 a JSONObject of form fields. Other
     * positions are ignored, and the return value is null in every case.
     */
    @Override
    public Object setData(Object data, int position) {
        // Logging sits in its own try, so a null data only prints a stack trace here instead of
        // ending the method.
        try {
            Log.e("return data", "" + data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (position == 1) {
            CategoryList c = new CategoryList();
            try {
                CatIdPosition = position;
                c = (CategoryList) data;

                // Case-insensitive comparison with the previous choice. With CatId "12", picking
                // "12" again keeps the category's attributes, while picking "7" clears
                // Constant.attributes and gives the post model an empty attribute array.
                if(CatId.equalsIgnoreCase(c.getCatId())){

                    IsCatIdChange=false;

                }else{

                    IsCatIdChange=true;
                    Constant.attributes.clear();
                    JSONArray jsonArrayToReset = new JSONArray();
                    Constant.postmodel.setAttrijsonObject(jsonArrayToReset);
                }



                // Rebuilds the shared category list from the full response so it holds every
                // category except the one just chosen. List.remove drops the first entry equal to
                // c and leaves the list as is when none matches.
                List<CategoryList> mainList = Constant.categoryResponse.getCategoryList();

                Constant.categoryList.addAll(mainList);

                Constant.categoryList.clear();

                Constant.categoryList.addAll(mainList);

                Constant.categoryList.remove(c);
                // CatId is updated only after the comparison above, so the next call compares
                // against this choice.
                CatId = c.getCatId();

                // apicall and cat_id are written on every category choice, replacing earlier
                // values of those keys.
                jsonObject.put("apicall", "PostJob");
                jsonObject.put("cat_id", CatId);
                Constant.Selectedcat = CatId;
                Constant.postmodel.setCat(CatId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (position == 2) {
            // Precondition: the step must send a JSONObject at position 2, since the cast is not
            // guarded.
            JSONObject object = (JSONObject) data;
            try {
                merge(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return null;
    }

    /**
     * Copies each key of data into jsonObject, replacing values already there. With
     * {"apicall":"PostJob","cat_id":"12"} and data {"cat_id":"7","title":"x"}, the result is
     * {"apicall":"PostJob","cat_id":"7","title":"x"}. Returns the shared object itself.
     */
    private JSONObject merge(JSONObject data) throws JSONException {
        Iterator<String> keys = data.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            jsonObject.put(key, data.get(key));

        }

        return jsonObject;
    }

    public void update_on_server(String server_param, String server_flag) {
        // Offline, no task is created; instead a dialog shows the no-internet message with an
        // intent to the Wi-Fi settings screen.
        if (Utils.checkConnectivity(this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, server_param, SignupRecruiter.this, true, server_flag, "Please wait...");
            if (!fetchdata_task.getStatus().equals(AsyncTask.Status.RUNNING)) {
                fetchdata_task.execute("https://www.recruitportal.example/recruiterapi/v6");
            }
            // Watchdog: 30000 ms after start, a task still RUNNING is cancelled with interruption,
            // so a stalled request does not run on indefinitely.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // check async task status if running then manage handler
                    if (fetchdata_task.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);

                    }
                }
            }, 30000L);
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", intent, R.drawable.cross);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replaces the shared signup model with a fresh one so data entered here does not carry
        // into the next registration.
        Constant.signupModel = new SignupModel();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result to every fragment held by the support manager, so the fragment that
        // started the request can handle it.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void onBackPressed() {
        // If an upload step is among the fragments, back opens the dashboard and returns at the
        // first match; otherwise the default back handling runs.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

        for (Fragment fragment : fragmentList) {
            if(fragment instanceof FragSignUpload) {
                Utils.openDashBoard(this);
                return;
            }
        }
        super.onBackPressed();

    }

}
