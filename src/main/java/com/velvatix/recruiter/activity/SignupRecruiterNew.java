/*
 * Runs the newer recruiter registration screen. It opens with a "looking for" fragment that slides
 * in from the right. onAttachFragment hands this activity to the listed step fragments through
 * setDataInterface, and those fragments report back via setData. setData stores the chosen
 * category in jsonObject and in static Constant fields, merges step JSON into jsonObject, and
 * toggles category ids and project names in two queues. After each toggle it passes the changed
 * queue to the shared signup model. update_on_server sends requests through FetchMyDataTask with a
 * 30-second cancel, and onDestroy resets the shared signup model so the next registration starts
 * empty.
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
import com.velvatix.recruiter.fragments.FragmentLookingFor;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.SignupModel;
import com.velvatix.recruiter.models.CategoryList;
import com.velvatix.recruiter.models.Selectedprojet;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupRecruiterNew extends CommonSlidingMenuActivity implements InterFragmentActivity, AsyncTaskDual<String, String> {

    TextView textView_hometitle;
    private LinearLayout menu_lin_layout;
    AppSettings appsetings;
    JSONObject jsonObject = new JSONObject();
    public String CatId = "";
    public int CatIdPosition=-1;
    public boolean IsCatIdChange;
    private String JOBPERMISSION = "JOBPERMISSION";
    public boolean markjobpaid_layout = false;
    /**
     * Ids of the selected categories in the order they were chosen; choosing an id a second time
     * removes it, so each id appears at most once.
     */
    Queue<String> catSelected = new LinkedList<>();
    /**
     * Names of the selected projects, toggled the same way as categories; projects are keyed by
     * name alone.
     */
    Queue<String> projectSelected = new LinkedList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_signup_recruiter_new);
        getSlidingMenu();
        getid();
        textView_hometitle = (TextView) findViewById(R.id.textView_hometitle);
        menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        textView_hometitle.setText("Register");
        appsetings = new AppSettings(SignupRecruiterNew.this);
        FragmentLookingFor flf = new FragmentLookingFor();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Custom animations apply to the operations added after them in the transaction, so they
        // must come before replace to animate this first screen.
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        ft.replace(R.id.cmt_frame, flf);
        ft.commit();


        menu_lin_layout.setVisibility(View.INVISIBLE);
        menu_lin_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slidingMenu.toggle();

                // Hides the soft keyboard of the focused view so it does not cover the opened
                // menu.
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
     * FragmentLookingFor starts the flow but is not among the types checked here, so it gets no
     * data callback from this method.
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
     * Dispatches on position: 1 carries a CategoryList, 2 a JSONObject, and 5 a Selectedprojet.
     * Other positions are ignored, and the return value is always null.
     */
    @Override
    public Object setData(Object data, int position) {
        // Logging sits in its own try, so a null data only prints a stack trace here.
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

                // Case-insensitive comparison with the previous choice; a different id clears the
                // shared attributes and gives the post model an empty attribute array.
                if(CatId.equalsIgnoreCase(c.getCatId())){

                    IsCatIdChange=false;

                }else{

                    IsCatIdChange=true;
                    Constant.attributes.clear();
                    JSONArray jsonArrayToReset = new JSONArray();
                    Constant.postmodel.setAttrijsonObject(jsonArrayToReset);
                }



                // Rebuilds the shared category list from the full response minus the entry equal
                // to c; if none matches, the list keeps every category.
                List<CategoryList> mainList = Constant.categoryResponse.getCategoryList();

                Constant.categoryList.addAll(mainList);

                Constant.categoryList.clear();

                Constant.categoryList.addAll(mainList);

                Constant.categoryList.remove(c);
                CatId = c.getCatId();

                // apicall and cat_id are rewritten on every category tap, replacing earlier
                // values.
                jsonObject.put("apicall", "PostJob");
                jsonObject.put("cat_id", CatId);
                Constant.Selectedcat = CatId;
                Constant.postmodel.setCat(CatId);
                // toggle the category in the selection
                if(catSelected.contains(c.getCatId())){
                    catSelected.remove(c.getCatId());
                }else {
                    catSelected.add(c.getCatId());
                }
                // Passes the queue to the shared signup model after every tap, added or removed.
                Constant.signupModel.setCatSelected(catSelected);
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

        if (position == 5) {
            // Only the name of the Selectedprojet is used. For example, with ["A"], tapping a
            // project named "A" gives an empty queue, and tapping "B" gives ["A", "B"].
            String projectname = ((Selectedprojet) data).getProjectname();
            // toggle the project in the selection
            if(projectSelected.contains(projectname)){
                projectSelected.remove(projectname);
            }else {
                projectSelected.add(projectname);
            }
            Constant.signupModel.setProjectSelected(projectSelected);

        }

        return null;
    }

    /**
     * Copies each key of data into jsonObject, replacing values already there. For example,
     * {"cat_id":"3"} merged with {"cat_id":"8","x":"1"} becomes {"cat_id":"8","x":"1"}. Returns
     * the shared object.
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
        // Offline, no task starts; a dialog shows the no-internet message with an intent to the
        // Wi-Fi settings screen.
        if (Utils.checkConnectivity(this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, server_param, SignupRecruiterNew.this, true, server_flag, "Please wait...");
            if (!fetchdata_task.getStatus().equals(AsyncTask.Status.RUNNING)) {
                fetchdata_task.execute("https://www.recruitportal.example/recruiterapi/v6");
            }
            // Watchdog: 30000 ms after start, a task still RUNNING is cancelled with interruption.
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
        // A fresh signup model drops this screen's selections so the next registration does not
        // inherit them.
        Constant.signupModel = new SignupModel();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result to every fragment held by the support manager so the fragment that
        // started the request can handle it.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void onBackPressed() {
        // With no fragments held there is nothing to inspect, so default back handling runs at
        // once.
        if (getSupportFragmentManager().getFragments().isEmpty()){
            super.onBackPressed();
            return;
        }

        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

        // Scans every fragment before deciding; any FragSignUpload among them makes back open the
        // dashboard instead of popping the stack.
        boolean uploadPresent = false;
        for (Fragment fragment : fragmentList) {
            if(fragment instanceof FragSignUpload)
                uploadPresent = true;
        }
        if (uploadPresent)
            Utils.openDashBoard(this);
        else
            super.onBackPressed();

    }

}
