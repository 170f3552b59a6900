/*
 * Shows a pick list for one filter field and hands the chosen entry back to whoever opened it. The
 * "Type" extra decides the source: category and representation lists are fetched from the server
 * through FetchMyDataTask, while gender options are built from Constant.GENDER_ALL with no network
 * call. Server replies arrive in onTaskCompleteWithSuccess, which fills catlistArray or
 * representArray and only then attaches an adapter, so a tapped position always indexes the array
 * the list is showing. A tap either writes the choice into EditAccount's static fields ("Looking",
 * "represent") or returns it as an activity result ("Category", "genderType").
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.GenricAdapter;
import com.velvatix.recruiter.model.CategoryListModel;
import com.velvatix.recruiter.model.NewCategoryModel;
import com.velvatix.recruiter.model.RepresentListModel;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterListPage extends FragmentActivity implements AsyncTaskDual<String, String> {
    TextView back_txt;
    ListView list_lst;
    /**
     * Defaults to empty so the equalsIgnoreCase checks still work when no "Type" extra was sent;
     * in that case nothing is loaded and taps do nothing.
     */
    String Type = "";
    Bundle oldbundle;
    /**
     * Filled by the CATEGORYLIST reply and shared by the "Looking" and "Category" modes, so list
     * positions map straight to entries here.
     */
    ArrayList<CategoryListModel> catlistArray = new ArrayList<>();
    ArrayList<RepresentListModel> representArray = new ArrayList<>();
    /**
     * Component tags sent with each request and matched in onTaskCompleteWithSuccess to tell which
     * reply has arrived.
     */
    private static final String CATEGORYLIST = "CATEGORYLIST";
    private static final String REPRESENTLIST = "REPRESENTLIST";
    ArrayList<NewCategoryModel> genderTypeArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filter_list_page);
        // Must run before the bundle checks below, because getids is what reads the intent extras
        // into oldbundle.
        getids();
        if (oldbundle != null) {
            if (oldbundle.containsKey("Type")) {
                Type = oldbundle.getString("Type");
            }
            if (oldbundle.containsKey("headingName")) {
                back_txt.setText(oldbundle.getString("headingName"));
            }
        }
        // Looking and Category load the same category list; they differ only in how a tap hands
        // the choice back.
        if (Type.equalsIgnoreCase("Looking") || Type.equalsIgnoreCase("Category")) {
            callserviceforfetchdatarepresent("CategoryList", CATEGORYLIST);
        } else if (Type.equalsIgnoreCase("represent")) {
            callserviceforfetchdatarepresent("RepresentList", REPRESENTLIST);
        } else if (Type.equalsIgnoreCase("genderType")) {
            genderTypeArray=new ArrayList<>();
            for(int i=0;i<Constant.GENDER_ALL.length;i++){
                // Every gender entry gets the id "0"; only the name is returned when tapped.
                genderTypeArray.add(new NewCategoryModel("0",Constant.GENDER_ALL[i]));
            }
            GenricAdapter adapter = new GenricAdapter(FilterListPage.this, genderTypeArray);
            list_lst.setAdapter(adapter);
        }
    }

    /**
     * Builds a one-field body such as {"apicall":"CategoryList"} and sends it with the component
     * tag; a JSON error here is swallowed, so nothing is sent and no message is shown.
     */
    public void callserviceforfetchdatarepresent(String apicallType, String Componet) {
        JSONObject jsonobject = new JSONObject();
        String jsonString;
        try {
            jsonobject.put("apicall", apicallType);
            jsonString = jsonobject.toString();
            update_on_server(jsonString, Componet);
        } catch (Exception ex) {

        }
    }

    private void getids() {
        oldbundle = getIntent().getExtras();
        back_txt = (TextView) findViewById(R.id.back_txt);
        list_lst = (ListView) findViewById(R.id.list_lst);
        // The list has no adapter until data is in place, so any position received here refers to
        // a loaded entry of the array for the current Type.
        list_lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Type.equalsIgnoreCase("Looking")) {
                    // Looking and represent modes store the choice in EditAccount's static fields
                    // and close without calling setResult.
                    EditAccount.lookingForID = catlistArray.get(position).getCat_id();
                    EditAccount.lookingFor = catlistArray.get(position).getCat_name();
                    finish();
                } else if (Type.equalsIgnoreCase("represent")) {
                    EditAccount.represent = representArray.get(position).getRep_name();
                    EditAccount.represent_id = representArray.get(position).getRep_id();
                    finish();
                } else if (Type.equalsIgnoreCase("Category")) {
                    // Category and genderType modes return the choice as RESULT_OK extras
                    // ("CatId"/"CatName" or "GenderName").
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("CatId", catlistArray.get(position).getCat_id());
                    returnIntent.putExtra("CatName", catlistArray.get(position).getCat_name());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }else if (Type.equalsIgnoreCase("genderType")) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("GenderName", genderTypeArray.get(position).getCat_name());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String componet_name) {
        int i;
        // A null or empty body is treated as a failed call: the user sees a toast and the screen
        // closes, since there is nothing to pick from.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            finish();
        } else {

            try {
                if (componet_name.equalsIgnoreCase(REPRESENTLIST)) {
                    JSONObject json = new JSONObject(result);
                    // Success is signalled by "Error" as a string; "false" in any letter case
                    // passes, any other value leaves the list blank with no message.
                    if (json.getString("Error").equalsIgnoreCase("false")) {
                        JSONArray st = json.getJSONArray("RepresentList");
                        // An empty array also attaches no adapter, so the screen stays blank.
                        if (st.length() > 0) {
                            for (i = 0; i < st.length(); i++) {
                                JSONObject c = st.getJSONObject(i);
                                // Names are capitalized for display only; rep_id is kept exactly
                                // as the server sent it.
                                representArray.add(new RepresentListModel(c.getString("rep_id"), Utils.getCapitalize(c.getString("rep_name"))));
                            }
                            GenricAdapter adapter = new GenricAdapter(FilterListPage.this, representArray);
                            list_lst.setAdapter(adapter);
                        }
                    }
                } else if (componet_name.equalsIgnoreCase(CATEGORYLIST)) {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("Error").equalsIgnoreCase("false")) {
                        JSONArray st = json.getJSONArray("CategoryList");
                        if (st.length() > 0) {
                            for (i = 0; i < st.length(); i++) {
                                JSONObject c = st.getJSONObject(i);
                                // Each row needs all four keys; a missing key throws
                                // JSONException, which stops the loop and is logged below, so rows
                                // read before it stay in the array but no adapter is attached.
                                catlistArray.add(new CategoryListModel(c.getString("cat_id"), Utils.getCapitalize(c.getString("cat_name")), c.getString("category_image"), c.getString("no_of_users")));
                            }
                            GenricAdapter adapter = new GenricAdapter(FilterListPage.this, catlistArray);
                            list_lst.setAdapter(adapter);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Error replies are ignored here, so the screen stays open with an empty list.
     */
    @Override
    public void onTaskCompleteWithError(String result, String componet_name) {
    }

    /**
     * Sends the request only when Utils.checkConnectivity passes; otherwise a no-internet dialog
     * is shown carrying an intent for the Wi-Fi settings screen. The task is built fresh each
     * call, so the RUNNING check passes and execute always runs.
     */
    public void update_on_server(String jsonString, String componet_name) {
        if (Utils.checkConnectivity(FilterListPage.this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(FilterListPage.this, jsonString, FilterListPage.this, true, componet_name, "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute(new String[]{"https://www.recruiter-app.example/recruiterapi/v6"});
            }
            // Cancel the request if it is still running after 30 seconds
            Handler handler = new Handler();
            // The Runnable captures this task instance, so each request gets its own timer, and a
            // task that already finished is left alone.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30000);
        } else {
            Intent it = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(FilterListPage.this, getString(R.string.no_internet), "", it, R.drawable.cross);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // In Category mode, whenever the screen stops it sets RESULT_CANCELED and closes itself
        // instead of staying behind other screens.
        if (Type.equalsIgnoreCase("Category")) {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_CANCELED, returnIntent);
            finish();
        }

    }
}
