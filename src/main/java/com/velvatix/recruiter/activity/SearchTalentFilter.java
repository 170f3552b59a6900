/*
 * Lets a recruiter choose talent search criteria (category, gender, age range, a city, where
 * talent is available, and per-category attribute choices) and passes them to the TalentsList
 * screen as a JSON request. On start, and each time the category changes, it asks the server for
 * that category's attribute list and shows it in a grid. Both location fields send suggestion
 * lookups as the user types. Every request goes through FetchMyDataTask with a tag, and each reply
 * comes back to onTaskCompleteWithSuccess, which picks a parser by that tag. Pressing search
 * collects the state held in fields (category id, city id, chosen availability tokens) into one
 * request and starts TalentsList.
 */
package com.velvatix.recruiter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.AutoSuggestAdapter;
import com.velvatix.recruiter.adapter.GenricAdapter;
import com.velvatix.recruiter.adapter.GenricAdapterString;
import com.velvatix.recruiter.adapter.Talent_Preferance_Adapter;
import com.velvatix.recruiter.interfaces.Displayable;
import com.velvatix.recruiter.model.Attribute;
import com.velvatix.recruiter.model.AttributeItem;
import com.velvatix.recruiter.model.CategoryListModel;
import com.velvatix.recruiter.model.Location;
import com.velvatix.recruiter.multiautocompleted.FilteredArrayAdapter;
import com.velvatix.recruiter.multiautocompleted.TalentLocation;
import com.velvatix.recruiter.multiautocompleted.TokenCompleteTextView;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AsyncTaskDual so the activity can be handed to FetchMyDataTask as the callback that
 * receives each reply together with the tag it was sent with.
 */
public class SearchTalentFilter extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String> {
    public static boolean retunvalue = false;
    /**
     * Reply tags, compared case-insensitively in onTaskCompleteWithSuccess to choose a parser. The
     * availability-city lookup uses the literal tag "six" instead of a constant.
     */
    private static final String SEARCHTALENT = "SEARCHTALENT";
    private static final String SEARCHATRIBUTELIST = "SEARCHATRIBUTELIST";
    private static final String CATEGORYLIST = "CATEGORYLIST";
    private static final String SEARCHAUTO = "SEARCHAUTO";
    Activity activity;
    LinearLayout menu_lin_layout, listshow_layout1;
    AppSettings appsSearchAttributeListetings;
    GridView grid_talent_preference;
    Talent_Preferance_Adapter Talent_preferance_adapter;
    TextView select_gender_txt, select_age_txt, reset_btn_txt, search_btn_txt, select_cat_txt;
    ArrayList<Attribute> attributes;
    ArrayList<CategoryListModel> catlistArray;
    ArrayList<String> gender_array, age_array;
    ImageView help_img;
    /**
     * Value sent as city_id. It is set from a picked suggestion, cleared to empty by any typed
     * change in the location field, and forced to "0" at search time when that field is blank.
     */
    String job_location_id = "";
    /**
     * Value sent as cat_id. It is written by getService, by a pick in the category popup, and by
     * the fallback to "1" when the server returns the cat_name "null".
     */
    String cat_idp = "";
    RadioButton selectcity_checkbox, anywhere_checkbox;
    LinearLayout select_city_layout, searchcity_layouts, progressbar_layout;
    AutoCompleteTextView job_location_autocomp;
    private ArrayAdapter<Location> adapterautotext;
    ProgressBar progressbar_serchview;
    ProgressBar progressbar_joblocation;
    /**
     * Suggestions for the availability token field, rebuilt from each "six" reply.
     */
    List<TalentLocation> locationss;
    ContactsCompletionView searchView;
    ArrayAdapter<TalentLocation> adapter;
    /**
     * Tokens currently in searchView, kept in step by the token listener. A HashSet has no fixed
     * iteration order, so the ids in available_in can come out in any order.
     */
    Set<TalentLocation> array_location = new HashSet<>();
    private Location selectedLocation;
    /**
     * True only while onItemClick writes the chosen name into the field, so the text watcher
     * ignores that change instead of clearing the id or sending a new lookup.
     */
    private boolean settingLocation = false;
    TextView list_txt1, list_txt2, list_txt3, list_txt4;
    /**
     * Recomputed by getAvailableInVal just before each search. It keeps its previous value when
     * neither radio button is checked.
     */
    String available_in = "";
    /**
     * The order of steps matters. getids creates appsetings and finds the views that getService
     * and the listeners use, so the first attribute fetch, for the stored MY_CAT_ID, runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android requires requestWindowFeature to be called before setContentView, so these two
        // lines cannot swap.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_talent_layout);
        getids();
        getSlidingMenu();
        getid();
        setListner();
        getService(appsetings.getString("MY_CAT_ID"));
    }

    /**
     * Records the category id, then asks for that category's attributes if the device is online.
     * The attribute area is hidden until the reply shows it again. When offline, a dialog carrying
     * a Wi-Fi settings intent appears instead, but cat_idp has already changed.
     */
    private void getService(String employer_id) {
        this.cat_idp = employer_id;
        if (Utils.checkConnectivity(SearchTalentFilter.this)) {
            listshow_layout1.setVisibility(View.GONE);
            fetchdataSearchAtributeList(employer_id, SEARCHATRIBUTELIST);
        } else {
            Intent intent11 = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(SearchTalentFilter.this, getString(R.string.no_internet), "", intent11, R.drawable.cross);
        }
    }

    /**
     * Binds the views, sets their starting visibility and labels, and wires the help icon, both
     * radio buttons, the token field and the location autocomplete. It must run before any method
     * that touches these fields.
     */
    private void getids() {
        catlistArray = new ArrayList<>();
        activity = this;
        appsetings = new AppSettings(this);
        adapterautotext = new ArrayAdapter<Location>(this, R.layout.autocomplete_text);
        adapterautotext.setNotifyOnChange(true);
        help_img = (ImageView) findViewById(R.id.help_img);
        findViewById(R.id.help_img).setOnClickListener(new OnClickListener() {
            public void onClick(View view1) {
                // Scans every help entry and shows a popup for each entry whose id is "40". If
                // several entries match, several popups are opened one after another.
                if (Constant.helpMessArray.size() > 0) {
                    for (int v = 0; v < Constant.helpMessArray.size(); v++) {
                        if (Constant.helpMessArray.get(v).getId().equalsIgnoreCase("40")) {
                            String helpmsg = Constant.helpMessArray.get(v).getShort_answer();
                            String url = Constant.helpMessArray.get(v).getCode_url();
                            Utils.showPopupHelp(SearchTalentFilter.this, help_img, helpmsg, "", url);
                        }
                    }
                }
            }
        });
        progressbar_joblocation = (ProgressBar) findViewById(R.id.progressbar_joblocation);
        progressbar_joblocation.setVisibility(View.GONE);
        grid_talent_preference = (GridView) findViewById(R.id.grid_talent_preference);
        menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        listshow_layout1 = (LinearLayout) findViewById(R.id.listshow_layout1);
        select_cat_txt = (TextView) findViewById(R.id.select_cat_txt);
        select_gender_txt = (TextView) findViewById(R.id.select_gender_txt);
        select_gender_txt.setText("All");
        select_age_txt = (TextView) findViewById(R.id.select_age_txt);
        select_age_txt.setText("All");
        search_btn_txt = (TextView) findViewById(R.id.search_btn_txt);
        reset_btn_txt = (TextView) findViewById(R.id.reset_btn_txt);
        job_location_autocomp = (AutoCompleteTextView) findViewById(R.id.job_location_autocomp);
        job_location_autocomp.setThreshold(0);
        // The starting adapter is an empty ArrayAdapter that is never filled. Each SEARCHAUTO
        // reply replaces it with a new AutoSuggestAdapter holding the suggestions.
        job_location_autocomp.setAdapter(adapterautotext);
        select_city_layout = (LinearLayout) findViewById(R.id.select_city_layout);
        select_city_layout.setVisibility(View.GONE);
        searchcity_layouts = (LinearLayout) findViewById(R.id.searchcity_layouts);
        searchcity_layouts.setVisibility(View.GONE);
        progressbar_layout = (LinearLayout) findViewById(R.id.progressbar_layout);
        progressbar_layout.setVisibility(View.GONE);
        anywhere_checkbox = (RadioButton) findViewById(R.id.anywhere_checkbox);
        selectcity_checkbox = (RadioButton) findViewById(R.id.selectcity_checkbox);
        searchView = (ContactsCompletionView) findViewById(R.id.searchView);
        searchView.setVisibility(View.GONE);
        progressbar_serchview = (ProgressBar) findViewById(R.id.progressbar_serchview);
        getClickevent();
        job_location_autocomp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.toString().length();
                // Skips text written by the app itself, either the selection in onItemClick or the
                // widget replacing text while performing a completion.
                if (settingLocation || job_location_autocomp.isPerformingCompletion()) {
                    return;
                }
                // Any edit by the user invalidates a previously picked city id, so a search after
                // editing sends an empty city_id unless a suggestion is picked again.
                job_location_id = "";
                // A lookup is sent only for text longer than 2 characters, and only when the
                // change is not an equal-length replacement and is not a multi-character insert
                // into nothing. Typing a 4th letter gives before=0, count=1, so it is sent.
                // Deleting one letter from "abcd" gives before=1, count=0, so it is sent. Pasting
                // "abc" into an empty field gives before=0, count=3, so it is skipped. Swapping
                // one letter for one gives before=count=1, so it is skipped.
                if (len > 2 && (before >= 1 || count <= 1) && before != count) {
                    progressbar_joblocation.setVisibility(View.VISIBLE);
                    Log.d("onTextChanged", "onTextChanged");
                    // Drops the old suggestions while the new lookup is in flight.
                    adapterautotext.clear();
                    JSONObject json_data = new JSONObject();
                    try {
                        json_data.put("apicall", "SearchAuto");
                        json_data.put("tag", job_location_autocomp.getText().toString());
                        update_on_server_without_progress(json_data.toString(), SEARCHAUTO);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        job_location_autocomp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A suggestion can only be clicked after a SEARCHAUTO reply has installed an
                // AutoSuggestAdapter, because the starting adapter stays empty. That is what makes
                // this cast hold.
                selectedLocation = ((AutoSuggestAdapter) adapterautotext).getLocation(position);
                // The watcher above skips this setText, so no further lookup is sent.
                settingLocation = true;
                job_location_autocomp.setText(selectedLocation.locationName);
                settingLocation = false;
                // The id is assigned after setText, so the picked id stays in place until the user
                // edits the text again.
                job_location_id = selectedLocation.locationId;
                job_location_autocomp.clearFocus();
            }
        });
    }

    /**
     * Every control routes to the single mclick listener, which branches on the view id.
     */
    private void setListner() {
        select_cat_txt.setOnClickListener(mclick);
        select_gender_txt.setOnClickListener(mclick);
        select_age_txt.setOnClickListener(mclick);
        reset_btn_txt.setOnClickListener(mclick);
        search_btn_txt.setOnClickListener(mclick);
        menu_lin_layout.setOnClickListener(mclick);
    }

    // ----- Button actions -----
    private OnClickListener mclick = new OnClickListener() {
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.menu_lin_layout:
                    // Opens or closes the side menu, and hides the soft keyboard if a view
                    // currently holds focus.
                    slidingMenu.toggle();
                    View vv = activity.getCurrentFocus();
                    if (vv != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);
                    }
                    break;
                case R.id.select_age_txt:
                    // The option list is rebuilt on every tap, then shown as a dropdown under the
                    // label it will write into.
                    bindAgeArray();
                    showPopupAgeGender(SearchTalentFilter.this, select_age_txt, age_array, "age");
                    break;
                case R.id.select_cat_txt:
                    if (Utils.checkConnectivity(SearchTalentFilter.this)) {
                        // The category list is fetched only while catlistArray is empty; later
                        // taps reuse it. If a reply has no categories, the array stays empty and
                        // the next tap fetches again.
                        if (!catlistArray.isEmpty()) {
                            showPopupCategory(SearchTalentFilter.this, select_cat_txt, catlistArray, "catlistPostJobs");
                        } else {
                            callserviceforfetchdatarepresent("CategoryList", CATEGORYLIST);
                        }
                    } else {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        Utils.alertwith_image_dialog_with_intent(SearchTalentFilter.this, getString(R.string.no_internet), "", intent, R.drawable.cross);
                    }
                    break;
                case R.id.select_gender_txt:
                    bindGenderArray();
                    showPopupAgeGender(SearchTalentFilter.this, select_gender_txt, gender_array, "gender");
                    break;
                case R.id.reset_btn_txt:
                    resetBtn();
                    break;
                case R.id.search_btn_txt:
                    // Empty location text sends city_id "0". Otherwise city_id is the id of the
                    // picked suggestion, or empty if the text was edited since.
                    if (job_location_autocomp.getText().toString().trim().equalsIgnoreCase("")) {
                        job_location_id = "0";
                    }
                    // The chosen gender and age are read back from the label texts inside
                    // searchTalentPreferences.
                    searchTalentPreferences(SEARCHTALENT);
                    break;
            }
        }
    };

    /**
     * Sends a request carrying only the apicall name, using the variant that passes true to
     * FetchMyDataTask. The category list is loaded this way.
     */
    public void callserviceforfetchdatarepresent(String api_call, String url_tag) {
        JSONObject json_data = new JSONObject();
        try {
            json_data.put("apicall", api_call);
            update_on_server(json_data.toString(), url_tag);
        } catch (Exception e) {
        }
    }

    /**
     * The second parameter shadows the constant of the same name and is what gets used as the
     * reply tag. getService passes that constant, so the reply reaches the attribute-list branch.
     * The request also carries the user id, os_type "2", the stored REG_ID_GCM value and the app
     * version.
     */
    public void fetchdataSearchAtributeList(String catlist_id, String SEARCHATRIBUTELIST) {
        JSONObject json_data = new JSONObject();
        try {
            json_data.put("apicall", "SearchAttributeList");
            json_data.put("logged_user_id", appsetings.getString("UserId"));
            json_data.put("cat_id", catlist_id);
            json_data.put("os_type", "2");
            json_data.put("device_id", appsetings.getString("REG_ID_GCM"));
            json_data.put("app_version", Utils.getAppVersion(getApplicationContext()));
            update_on_server(json_data.toString(), SEARCHATRIBUTELIST);
        } catch (Exception e) {
        }
    }


    /**
     * Creates a new task for each call and executes it against the API endpoint, passing true for
     * its flag. It also posts a watchdog on a Handler bound to the calling thread. After 30000 ms
     * (30 s), a task still RUNNING is cancelled with interruption. Replies come back through this
     * activity's onTaskComplete methods with the given tag.
     */
    public void update_on_server(String details, String tag) {
        if (Utils.checkConnectivity(this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(SearchTalentFilter.this, details, this, true, tag, "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruiter-portal.example/recruiterapi/v6");
            }
            // Cancel the task if it is still running after the timeout
            final Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            };
            handler.postDelayed(r, 30000L);
        } else {
            Intent intent11 = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(SearchTalentFilter.this, getString(R.string.no_internet), "", intent11, R.drawable.cross);
        }
    }

    /**
     * Same flow as update_on_server, except it passes false to FetchMyDataTask. It is used by the
     * two as-you-type location lookups.
     */
    public void update_on_server_without_progress(String details, String tag) {
        if (Utils.checkConnectivity(this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(SearchTalentFilter.this, details, this, false, tag, "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruiter-portal.example/recruiterapi/v6");
            }
            // Cancel the task if it is still running after the timeout
            final Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            };
            handler.postDelayed(r, 30000L);
        } else {
            Intent intent11 = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(SearchTalentFilter.this, getString(R.string.no_internet), "", intent11, R.drawable.cross);
        }
    }


    /**
     * Dispatches on the tag sent with the request. Each branch parses its own JSON shape. A parse
     * failure in the attribute, category or SEARCHAUTO branch is caught and the reply is dropped
     * without a message.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String api_call) {
        // A null or empty reply shows the "result not come" toast for every tag, and no branch
        // runs.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (api_call.equalsIgnoreCase(SEARCHATRIBUTELIST)) {
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(result);
                    // getString throws when "Error" is missing. The outer catch then discards the
                    // whole reply, including the flagav handling below.
                    String Error = jsonObject.getString("Error");
                    String Message = jsonObject.optString("Message");
                    String flagav = jsonObject.optString("flagav");
                    // flagav "1" reveals the block for choosing where talent is available. Any
                    // other value, or a missing key (optString gives ""), hides it.
                    if (flagav.equalsIgnoreCase("1")) {
                        select_city_layout.setVisibility(View.VISIBLE);
                    } else {
                        select_city_layout.setVisibility(View.GONE);
                    }
                    if (Error.equalsIgnoreCase("false")) {
                        String cat_name = jsonObject.getString("cat_name");
                        // When the server returns the string "null" as cat_name, the screen falls
                        // back to the label "actor" and id "1" and requests again. The grid for
                        // this reply is still built and is replaced when the second reply arrives.
                        if (cat_name.equalsIgnoreCase("null")) {
                            select_cat_txt.setText("actor");
                            cat_idp = "1";
                            getService(cat_idp);
                        } else {
                            select_cat_txt.setText(cat_name);
                        }
                        // A new list is made for every reply. searchTalentPreferences later reads
                        // each attribute's adapter field from this list, so it defines what a
                        // search sends.
                        attributes = new ArrayList<Attribute>();
                        JSONArray json_array_offer_details = jsonObject.getJSONArray("SearchAttributeList");
                        // An empty attribute array leaves listshow_layout1 hidden, as getService
                        // set it, and the grid keeps its previous adapter.
                        if (json_array_offer_details.length() > 0) {
                            listshow_layout1.setVisibility(View.VISIBLE);
                            for (int i = 0; i < json_array_offer_details.length(); i++) {
                                Attribute attribute = new Attribute();
                                JSONObject json_item = json_array_offer_details.getJSONObject(i);
                                attribute.parent_id = json_item.getString("parent_id");
                                attribute.att_name = json_item.getString("att_name");
                                attribute.display_type = json_item.getString("display_type");
                                attribute.rawData = new ArrayList<AttributeItem>();
                                JSONArray item = json_item.getJSONArray("item");
                                if (item.length() > 0) {
                                    for (int s = 0; s < item.length(); s++) {
                                        JSONObject item_obj = item.getJSONObject(s);
                                        AttributeItem item_obj_s = new AttributeItem();
                                        item_obj_s.att_id = item_obj.getString("att_id");
                                        item_obj_s.att_Name = Utils.getCapitalize(item_obj.getString("att_name"));
                                        attribute.rawData.add(item_obj_s);
                                    }
                                }
                                try {
                                    // A failure while capitalizing the attribute name is only
                                    // logged. The attribute is still added, keeping its name as
                                    // the server sent it.
                                    attribute.att_name = Utils.getCapitalize(attribute.att_name);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                attributes.add(attribute);
                            }
                            // The grid shows one cell per attribute, in server order.
                            Talent_preferance_adapter = new Talent_Preferance_Adapter(SearchTalentFilter.this, attributes);
                            grid_talent_preference.setAdapter(Talent_preferance_adapter);
                        }
                    } else {
                        // When Error is not "false", the server's Message is shown in a Utils
                        // dialog.
                        Utils.alertwith_image_dialog_with_finish_image_gone(SearchTalentFilter.this, Message, "", R.drawable.cross);
                    }
                } catch (Exception e) {
                }
            } else if (api_call.equalsIgnoreCase(SEARCHTALENT)) {
                // Nothing to handle for this tag
            } else if (api_call.equalsIgnoreCase(CATEGORYLIST)) {
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(result);
                    String Error = jsonObject.getString("Error");
                    String Message = jsonObject.optString("Message");
                    if (Error.equalsIgnoreCase("false")) {
                        JSONArray json_array_offer_details = jsonObject.getJSONArray("CategoryList");
                        if (json_array_offer_details.length() > 0) {
                            // Categories are appended to catlistArray, and the popup opens as soon
                            // as the list is filled, so the tap that started the fetch ends with
                            // the list in view.
                            for (int i = 0; i < json_array_offer_details.length(); i++) {
                                CategoryListModel categoryListModel;
                                JSONObject json_item = json_array_offer_details.getJSONObject(i);
                                categoryListModel = new CategoryListModel(json_item.getString("cat_id"), json_item.getString("cat_name"), json_item.getString("category_image"), json_item.getString("no_of_users"));
                                catlistArray.add(categoryListModel);
                            }
                            showPopupCategory(SearchTalentFilter.this, select_cat_txt, catlistArray, "catlistPostJobs");
                        }
                    } else {
                        Utils.alertwith_image_dialog_with_finish_image_gone(SearchTalentFilter.this, Message, "", R.drawable.cross);
                    }
                } catch (Exception e) {
                }
            } else if (api_call.equalsIgnoreCase(SEARCHAUTO)) {
                // Parses location suggestions for the city field. The inner catch keeps whatever
                // entries were parsed before a bad entry. A new AutoSuggestAdapter is installed
                // even when the list is empty, which removes the older suggestions.
                JSONObject json_object;
                ArrayList<Location> map_suggestions = new ArrayList<Location>();
                try {
                    json_object = new JSONObject(result);
                    // Hides the spinner that onTextChanged showed when it sent this lookup.
                    if (progressbar_joblocation.getVisibility() == View.VISIBLE) {
                        progressbar_joblocation.setVisibility(View.GONE);
                    }
                    try {
                        JSONArray jsonarray = json_object.getJSONArray("SearchAuto");
                        int lenarray = jsonarray.length();
                        if (lenarray > 0) {
                            for (int jIndex = 0; jIndex < lenarray; jIndex++) {
                                JSONObject json_object1 = jsonarray.getJSONObject(jIndex);
                                Location location = new Location();
                                location.locationId = json_object1.getString("id");
                                location.locationName = json_object1.getString("location");
                                map_suggestions.add(location);
                            }
                        }
                    } catch (Exception e) {
                    }
                    // A new adapter instance is created for each reply rather than refilling the
                    // old one. setAdapter is therefore needed, and onItemClick reads the
                    // adapterautotext field so it sees the current instance.
                    adapterautotext = new AutoSuggestAdapter(getBaseContext(), R.layout.autocomplete_text, map_suggestions);
                    adapterautotext.setNotifyOnChange(true);
                    job_location_autocomp.setAdapter(adapterautotext);
                    adapterautotext.notifyDataSetChanged();
                    Log.d("YourApp", "onPostExecute : autoCompleteAdapter" + adapterautotext.getCount());
                } catch (Exception e1) {
                }
            } else if (api_call.equalsIgnoreCase("six")) {
                // Handles suggestions for the availability token field. Each entry becomes a
                // TalentLocation of name and id, and the spinner shown by the token watcher is
                // hidden.
                JSONObject json_object;
                try {
                    json_object = new JSONObject(result);
                    if (progressbar_layout.getVisibility() == View.VISIBLE) {
                        progressbar_layout.setVisibility(View.GONE);
                    }
                    locationss = new ArrayList<>();
                    try {
                        JSONArray jsonarray = json_object.getJSONArray("SearchAuto");
                        int lenarray = jsonarray.length();
                        if (lenarray > 0) {
                            for (int jIndex = 0; jIndex < lenarray; jIndex++) {
                                JSONObject json_object1 = jsonarray.getJSONObject(jIndex);
                                String location = json_object1.getString("location");
                                String id = json_object1.getString("id");
                                locationss.add(new TalentLocation(location, id));
                            }
                        }
                    } catch (Exception e) {
                    }
                    // The adapter is replaced only when at least one suggestion arrived. Otherwise
                    // the token field keeps its previous adapter, which the watcher already
                    // cleared.
                    if (locationss.size() > 0) {
                        adapter = new FilteredArrayAdapter<TalentLocation>(this, R.layout.person_layout, locationss) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                if (convertView == null) {
                                    LayoutInflater l = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                    convertView = l.inflate(R.layout.person_layout, parent, false);
                                }
                                TalentLocation p = getItem(position);
                                ((TextView) convertView.findViewById(R.id.name)).setText(p.getName());
                                return convertView;
                            }

                            @Override
                            protected boolean keepObject(TalentLocation talentLocation, String mask) {
                                mask = mask.toLowerCase();
                                return true;
                            }
                        };

                        searchView.setAdapter(adapter);
                        searchView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
                    }
                } catch (Exception e1) {
                    // A malformed reply hides the spinner and shows the "result not come" toast.
                    progressbar_layout.setVisibility(View.GONE);
                    Toast.makeText(SearchTalentFilter.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // This toast runs for the null or empty reply case tested at the top.
            Toast.makeText(SearchTalentFilter.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the list items in a dropdown anchored under textView. The popup is focusable so it
     * takes input while open. The only handled test value is "catlistPostJobs". There a pick
     * updates the label and cat_idp, then refetches the attributes for the new category,
     * rebuilding the grid and dropping earlier attribute choices. Any other test value just closes
     * the popup.
     */
    private void showPopupCategory(final Activity context, final TextView textView, final ArrayList<? extends Displayable> list, final String test) {
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.dropdownmenu);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.drop_down_menu_layout, viewGroup);
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.showAsDropDown(textView);
        ListView listView = (ListView) layout.findViewById(R.id.dropdown_menu_listview);
        GenricAdapter listAdapter = new GenricAdapter(context, list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = list.get(position);
                switch (test) {
                    case "catlistPostJobs":
                        CategoryListModel categoryListModel = (CategoryListModel) object;
                        textView.setText(categoryListModel.getCat_name());
                        cat_idp = categoryListModel.getCat_id();
                        getService(cat_idp);
                        popup.dismiss();
                        break;
                    default:
                        popup.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Same dropdown as the category popup, but for plain strings. A pick only writes the text into
     * textView, and that text is what the search later sends.
     */
    private void showPopupAgeGender(final Activity context, final TextView textView, final ArrayList<String> list, final String test) {
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.dropdownmenu);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.drop_down_menu_layout, viewGroup);
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.showAsDropDown(textView);
        ListView listView = (ListView) layout.findViewById(R.id.dropdown_menu_listview);
        GenricAdapterString listAdapter = new GenricAdapterString(context, list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(list.get(position));
                popup.dismiss();
            }
        });
    }

    /**
     * "All" is listed first so that the starting label set in getids matches the first option.
     */
    void bindGenderArray() {
        gender_array = new ArrayList<>();
        gender_array.add("All");
        gender_array.add("Male");
        gender_array.add("Female");
        gender_array.add("Other");
    }

    /**
     * Each range label is sent to the server unchanged as "age". Only "All" is rewritten, to
     * "all", in searchTalentPreferences.
     */
    void bindAgeArray() {
        age_array = new ArrayList<>();
        age_array.add("All");
        age_array.add("18-22");
        age_array.add("23-27");
        age_array.add("28-32");
        age_array.add("33-37");
        age_array.add("38-42");
        age_array.add("43-47");
        age_array.add("48-52");
        age_array.add("53-57");
        age_array.add("58-62");
        age_array.add("62+");
    }

    /**
     * Builds the SearchTalent request and opens TalentsList with it. criteria gets one object per
     * attribute that has at least one selection, holding only its "item" array. With three
     * attributes and selections in the first and third, criteria holds two objects. The tag
     * argument is not used. The request is passed as a string extra rather than sent from here.
     */
    @Override
    public void searchTalentPreferences(String tag) {
        JSONArray criteria = new JSONArray();
        if (attributes != null && !attributes.isEmpty()) {
            for (int i = 0; i < attributes.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                boolean noneSelected;
                try {
                    JSONArray userAttributearray = attributes.get(i).adapter.getSelectedArray();
                    if (userAttributearray.length() > 0) {
                        jsonObject.put("item", userAttributearray);
                        noneSelected = false;
                    } else {
                        noneSelected = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    noneSelected = false;
                }
                if (noneSelected == false) {
                    criteria.put(jsonObject);
                }
            }
        }
        // Must run before the put below, which sends whatever available_in currently holds.
        getAvailableInVal();
        JSONObject json_data = new JSONObject();
        try {
            json_data.put("apicall", "SearchTalent");
            json_data.put("UserAttribute", criteria);
            json_data.put("available_in", available_in);
            json_data.put("city_id", job_location_id);
            // A blank location field is sent as "all". Otherwise the trimmed text is sent,
            // alongside the city_id from the picked suggestion.
            json_data.put("location", job_location_autocomp.getText().toString().trim().equalsIgnoreCase("") ? "all" : job_location_autocomp.getText().toString().trim());
            // The gender label is passed through Utils.getSmallCharFirst before being sent.
            json_data.put("sex", Utils.getSmallCharFirst(select_gender_txt.getText().toString().trim()));
            json_data.put("age", select_age_txt.getText().toString().trim());
            // Overwrites the "age" put just above, so the label "All" goes out as "all".
            if (select_age_txt.getText().toString().trim().equalsIgnoreCase("All"))
                json_data.put("age", "all");
            Constant.clearSearcModel();
            json_data.put("cat_id", cat_idp);
            // The first page is requested. TalentsList receives the full request text and can
            // change the offset for later pages.
            json_data.put("offset", "1");
            json_data.put("algo", "");
            json_data.put("logged_user_id", appsetings.getString("UserId"));
            Intent intent = new Intent(SearchTalentFilter.this, TalentsList.class);
            intent.putExtra("title", "search Results");
            intent.putExtra("isShowBauge", true);
            intent.putExtra("isShowFilter", true);
            intent.putExtra("request", json_data.toString());
            intent.putExtra("pageName", "SearchTalentFilter");
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets gender, age and the location text. Clearing the text fires the watcher, which empties
     * job_location_id. The attributes for the stored category are then refetched, which rebuilds
     * the grid without selections. The radio buttons and availability tokens are left as they are.
     */
    void resetBtn() {
        select_gender_txt.setText("All");
        select_age_txt.setText("All");
        job_location_autocomp.setText("");
        getService(appsetings.getString("MY_CAT_ID"));
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onStop() {
        super.onStop();
        // Closes the side menu if it was open, so the screen is not left with the menu showing
        // when the activity stops.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

    void clearAllFocus() {
        job_location_autocomp.clearFocus();
    }

    @Override
    public void onTaskCompleteWithError(String errormessage, String api_call) {

    }

    /**
     * Wires both availability radio buttons to show or hide the token field together with its
     * container. It also sets up the token field's lookup watcher and the listener that keeps
     * array_location in step. When one button turns on and the other turns off, both listeners
     * fire and set the same visibility.
     */
    private void getClickevent() {
        anywhere_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    searchView.setVisibility(View.GONE);
                    searchcity_layouts.setVisibility(View.GONE);
                } else {
                    searchView.setVisibility(View.VISIBLE);
                    searchcity_layouts.setVisibility(View.VISIBLE);
                }
            }
        });
        selectcity_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    searchView.setVisibility(View.VISIBLE);
                    searchcity_layouts.setVisibility(View.VISIBLE);
                } else {
                    searchView.setVisibility(View.GONE);
                    searchcity_layouts.setVisibility(View.GONE);
                }
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // con removes every ",, " sequence and trims, and a lookup needs more than one
                // remaining character. "ab" gives length 2, so a lookup is sent. The before/count
                // test works as in the city field: equal-length replacements and multi-character
                // inserts into nothing are skipped.
                String con = searchView.getText().toString().trim().replaceAll(",, ", "");
                int len = s.toString().length();
                if (con.length() > 1 && (before >= 1 || count <= 1) && before != count) {
                    progressbar_layout.setVisibility(View.VISIBLE);
                    Log.d("onTextChanged", "onTextChanged");
                    if (adapter != null) {
                        adapter.clear();
                    }
                    JSONObject json_data = new JSONObject();
                    try {
                        json_data.put("apicall", "SearchAuto");
                        json_data.put("tag", con);
                        // The reply is tagged "six", which routes it to the token-suggestion
                        // branch.
                        update_on_server_without_progress(json_data.toString(), "six");
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        // array_location mirrors the tokens shown in searchView, and getAvailableInVal reads it at
        // search time.
        searchView.setTokenListener(new TokenCompleteTextView.TokenListener<TalentLocation>() {
            @Override
            public void onTokenAdded(TalentLocation token) {
                array_location.add(token);
            }

            @Override
            public void onTokenRemoved(TalentLocation token) {
                array_location.remove(token);
            }
        });
    }

    /**
     * With "anywhere" checked, available_in is "9999". With "select city" checked, it becomes the
     * token ids joined by commas: tokens with ids 12 and 7 give "[12, 7]", and the replacements
     * turn that into "12,7". No tokens gives "". With neither button checked, the previous value
     * stays.
     */
    void getAvailableInVal() {
        ArrayList<String> locationId = new ArrayList<>();
        if (anywhere_checkbox.isChecked()) {
            available_in = "9999";
        } else if (selectcity_checkbox.isChecked()) {
            for (TalentLocation location : array_location) {
                locationId.add(location.getId());
            }
            available_in = locationId.toString().replace("[", "").replace("]", "").replace(", ", ",");
        }
    }
}
