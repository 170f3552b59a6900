package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.AutoSuggestAdapter;
import com.velvatix.recruiter.adapter.GenricAdapter;
import com.velvatix.recruiter.adapter.GenricAdapterString;
import com.velvatix.recruiter.adapter.Talent_prefren_adapter_search_artist;
import com.velvatix.recruiter.dialog.MaterialDialog;
import com.velvatix.recruiter.interfaces.Displayable;
import com.velvatix.recruiter.interfaces.RecycleItemClick;
import com.velvatix.recruiter.model.Attribute;
import com.velvatix.recruiter.model.AttributeItem;
import com.velvatix.recruiter.model.CategoryListModel;
import com.velvatix.recruiter.model.Location;
import com.velvatix.recruiter.models.SearcharModel;
import com.velvatix.recruiter.multiautocompleted.FilteredArrayAdapter;
import com.velvatix.recruiter.multiautocompleted.TalentLocation;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AsyncTaskDual so FetchMyDataTask can deliver responses here, and RecycleItemClick so
 * the attribute adapter can report which attribute row was tapped; the same instance is passed
 * into every adapter it builds.
 */
public class SearchArtistA extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String>, RecycleItemClick {


    Activity activity;
    LinearLayout menu_lin_layout;
    TextView list_txt1, list_txt2, list_txt3, list_txt4, select_age_txt;
    ArrayList<Attribute> attributesCopy;
    public static boolean retunvalue;
    private LinearLayout cntLnlAge, cntLnlPrefre;
    private TextView textMin1, textMax1;
    private CrystalRangeSeekbar rangeSeekbar1;
    private RecyclerView recycleAttribute;
    /**
     * Attribute selections in JSON form as last saved in Constant.searcharModel; it is handed to
     * each new attribute adapter and is reset to an empty array when the server returns no
     * attributes.
     */
    JSONArray AttrijsonObject = new JSONArray();
    Button search_btn_txt;
    /**
     * City id sent as "city_id". It is cleared on any typed edit, set from a chosen suggestion,
     * and forced to "0" when apply is pressed with a blank location box.
     */
    String job_location_id = "";
    // The location text that job_location_id belongs to.
    String job_location_name = "";
    private Location selectedLocation;
    List<TalentLocation> locationss;
    AutoCompleteTextView job_location_autocomp;
    CheckBox checkbox_video;
    private ArrayAdapter<Location> adapterautotext;
    private EditText editTextCategory, edittextKeyword, editTextGender;
    private TextInputLayout textinputCategory, linerlayoutGender, textinputKeyword;
    private EditText editTextLocation;
    ArrayList<String> age_array;
    ArrayList<String> gender_array;
    String[] gender_arrays;
    AppSettings appsSearchAttributeListetings;
    private Spinner spinner_relation;
    /**
     * Request tags passed with each call and compared case-insensitively in
     * onTaskCompleteWithSuccess to decide how a response is parsed.
     */
    private static final String SEARCHTALENT = "SEARCHTALENT";
    private static final String CATEGORYLIST = "CATEGORYLIST";
    private static final String SEARCHATRIBUTELIST = "SEARCHATRIBUTELIST";
    private static final String SEARCHAUTO = "SEARCHAUTO";
    private TextView txtInputHeader;
    String cat_idp = "";
    EditText select_gender_txt;
    EditText select_cat_txt;
    EditText editText_search_algo;
    /**
     * Sort labels; SelectedAlgo indexes AlgoArray and the chosen label is sent as "ordering", e.g.
     * index 2 sends "Latest".
     */
    String[] CatArray, AlgoArray = {"Relevant", "Active", "Latest"};
    /**
     * The Selected values are committed dialog positions, while the Rough values hold the last
     * tapped position until OK copies it over; a negative SelectedCat makes the category dialog
     * preselect by matching the current text instead.
     */
    int SelectedCat = -2, SelectedAlgo = 0, SelectedAlgoRough = -3, SelectedCatRough = -3;
    /**
     * Committed gender index into gender_arrays; setdata replaces this start value with the
     * position stored in Constant.searcharModel.
     */
    int SelectedGender = 5, SelectedGenderRough = -3;

    ArrayList<CategoryListModel> catlistArray;

    /**
     * While a multi-choice dialog is open, hashMaps keeps the latest flag reported for each tapped
     * position and hashMapsFirst keeps the first flag reported for it; both are emptied once OK or
     * cancel has applied them.
     */
    HashMap<Integer, Boolean> hashMaps = new HashMap<>();
    HashMap<Integer, Boolean> hashMapsFirst = new HashMap<>();
    Talent_prefren_adapter_search_artist Talent_preferance_adapter;
    ArrayAdapter<TalentLocation> adapter;

    /**
     * Index in Constant.attributes of the attribute whose dialog is open, set by ItemClick before
     * the dialog is shown; setSelectedBoolean and setSelectedBooleanNegative write into that
     * attribute's rawData.
     */
    int AttriPos = -1;
    boolean seekbarScroled = true;
    /**
     * Locations whose ids getAvailableInVal joins into available_in; being a HashSet, equal
     * entries are held once and the join order follows the set's iteration order.
     */
    Set<TalentLocation> array_location = new HashSet<>();
    String available_in = "";

    /**
     * Holds this activity so anonymous dialog callbacks, where "this" is the callback object, can
     * still pass the activity as the row click handler to showAttributeList.
     */
    RecycleItemClick recycleItemClick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to run before setContentView; Android rejects feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_artist);
        recycleItemClick = this;
        getids();
        getSlidingMenu();
        getid();
        setListner();
        setdata();

    }

    /**
     * Stores the category id in cat_idp before checking connectivity, so the chosen category is
     * remembered even offline; online it requests the attribute list, offline it shows a
     * no-internet dialog whose intent opens Wi-Fi settings.
     */
    private void getService(String cat_id) {

        cat_idp = cat_id;

        if (Utils.checkConnectivity(SearchArtistA.this)) {
            fetchdataSearchAtributeList(cat_id, SEARCHATRIBUTELIST);
        } else {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(SearchArtistA.this, getString(R.string.no_internet), "", i, R.drawable.cross);

        }
    }

    /**
     * Looks up the views, wires the category, sort, gender and location listeners, and creates the
     * first, empty location adapter that the first suggestions response later replaces.
     */
    private void getids() {
        catlistArray = new ArrayList<>();
        activity = this;
        appsetings = new AppSettings(this);
        // Starts empty and receives no items directly; each SEARCHAUTO response swaps in a new
        // AutoSuggestAdapter, which the item click listener relies on when it casts the adapter.
        adapterautotext = new ArrayAdapter<Location>(this, R.layout.autocomplete_text);
        adapterautotext.setNotifyOnChange(true);
        menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        getClickevent();

        try {
            textinputCategory = (TextInputLayout) findViewById(R.id.textinput_category);
            select_cat_txt = (EditText) findViewById(R.id.editText_category);
            editText_search_algo = (EditText) findViewById(R.id.editText_search_algo);
            linerlayoutGender = (TextInputLayout) findViewById(R.id.linerlayout_gender);
            select_gender_txt = (EditText) findViewById(R.id.editText_gender);
            select_gender_txt.setText("All");
            cntLnlAge = (LinearLayout) findViewById(R.id.cnt_lnl_age);
            textMin1 = (TextView) findViewById(R.id.textMin1);
            textMax1 = (TextView) findViewById(R.id.textMax1);
            spinner_relation = (Spinner) findViewById(R.id.spinner_relation);
            rangeSeekbar1 = (CrystalRangeSeekbar) findViewById(R.id.rangeSeekbar1);
            job_location_autocomp = (AutoCompleteTextView) findViewById(R.id.editText_location);
            // AutoCompleteTextView applies a threshold of 1 when given zero or less, so the
            // dropdown can filter from the first character.
            job_location_autocomp.setThreshold(0);
            job_location_autocomp.setAdapter(adapterautotext);
            recycleAttribute = (RecyclerView) findViewById(R.id.recycle_attribute);
            textinputKeyword = (TextInputLayout) findViewById(R.id.textinput_keyword);
            edittextKeyword = (EditText) findViewById(R.id.edittext_keyword);
            checkbox_video = (CheckBox) findViewById(R.id.checkbox_video);
            search_btn_txt = (Button) findViewById(R.id.button_apply);

            // Mirrors the thumbs into textMin1 and textMax1; searchTalentPreferences and savedata
            // read the age from those text views, not from the seekbar.
            rangeSeekbar1.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                    textMin1.setText(String.valueOf(minValue));
                    textMax1.setText(String.valueOf(maxValue));
                }
            });
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        // The category list is fetched once: while catlistArray is empty a tap requests it and the
        // CATEGORYLIST response opens the dialog, and later taps open the dialog straight from
        // CatArray.
        select_cat_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.checkConnectivity(SearchArtistA.this)) {
                    if (catlistArray.isEmpty()) {
                        callserviceforfetchdatarepresent("CategoryList", CATEGORYLIST);
                    } else {
                        showMaterialDialogListSingleChoice(select_cat_txt, "Category", SelectedCat, CatArray);
                    }
                } else {
                    Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    Utils.alertwith_image_dialog_with_intent(SearchArtistA.this, getString(R.string.no_internet), "", i, R.drawable.cross);

                }


            }
        });
        // Preselects the sort dialog from the position stored in the shared model rather than from
        // SelectedAlgo.
        editText_search_algo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMaterialDialogListSingleChoiceAlgo(editText_search_algo, "Sort By", Constant.searcharModel.getSerachRelationPos(), AlgoArray);
            }
        });
        select_gender_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the four labels so gender_arrays is ready before the dialog indexes it
                // with SelectedGender.
                bindGenderArrays();
                showMaterialDialogListSingleChoiceGender(select_gender_txt, "Gender", SelectedGender, gender_arrays);
            }
        });

        job_location_autocomp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that equals the chosen location's name, or text written while a completion
                // is performed, is skipped so that picking a suggestion neither clears
                // job_location_id nor starts another lookup.
                if (s.toString().equals(job_location_name) || job_location_autocomp.isPerformingCompletion()) {
                    return;
                }
                // Any other edit means the text no longer matches a picked suggestion, so the
                // stale city id is dropped; an empty id then goes out unless the box is blank at
                // apply time.
                job_location_id = "";
                // Suggestions are requested only once the text is longer than two characters, e.g.
                // "abc" sends a request and "ab" does not.
                if (s.toString().length() > 2) {
                    // Deletions and replacements (before >= 1) request only when the replaced
                    // length differs from the new one, e.g. deleting one character gives before 1,
                    // count 0 and requests, while swapping one word for another of equal length
                    // does not.
                    if (before >= 1) {
                        if (before != count) {
                            Log.d("onTextChanged", "onTextChanged");
                            adapterautotext.clear();
                            JSONObject jobj = new JSONObject();
                            try {
                                // Suggestion body carries the typed text as "tag"; it goes out
                                // without a progress dialog so typing is never blocked, and the
                                // answer arrives tagged SEARCHAUTO.
                                jobj.put("apicall", "SearchAuto");
                                jobj.put("tag", job_location_autocomp.getText().toString());
                                jobj.put("state", "true");
                                String formsdata = jobj.toString();
                                update_on_server_without_progress(formsdata, SEARCHAUTO);
                            } catch (Exception ignored) {

                            }
                        }
                    } else if (count <= 1) {

                        if (before != count) {
                            Log.d("onTextChanged", "onTextChanged");
                            adapterautotext.clear();
                            JSONObject jobj = new JSONObject();
                            try {
                                jobj.put("apicall", "SearchAuto");
                                jobj.put("tag", job_location_autocomp.getText().toString());
                                jobj.put("state", "true");
                                String formsdata = jobj.toString();
                                update_on_server_without_progress(formsdata, SEARCHAUTO);
                            } catch (Exception ignored) {

                            }

                        }

                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override

            public void afterTextChanged(Editable editable) {

            }
        });

        job_location_autocomp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resolves the picked suggestion by position in the current AutoSuggestAdapter;
                // job_location_name is set before setText so the watcher matches the text and
                // returns, and the id is assigned afterwards.
                selectedLocation = ((AutoSuggestAdapter) adapterautotext).getLocation(position);
                job_location_name = selectedLocation.locationName;
                job_location_autocomp.setText(selectedLocation.locationName);
                job_location_id = selectedLocation.locationId;
                job_location_autocomp.clearFocus();
            }
        });

    }

    private void getClickevent() {

    }

    private void setListner() {
        menu_lin_layout.setOnClickListener(mclick);
        findViewById(R.id.reset_btn_txt).setOnClickListener(mclick);
        // The apply button is bound to R.id.button_apply; a blank location box sends city id "0"
        // and location "all", otherwise the current id and text are sent.
        search_btn_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (job_location_autocomp.getText().toString().trim().equalsIgnoreCase("")) {
                    job_location_id = "0";
                }
                searchTalentPreferences(SEARCHTALENT);
            }
        });
    }

    /**
     * Shared handler for the back area and the reset button, which setListner registers; the menu
     * area closes the screen, and onPause saves the current filters on the way out.
     */
    private View.OnClickListener mclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.menu_lin_layout:
                    finish();
                    break;
                case R.id.search_btn_txt:
                    if (job_location_autocomp.getText().toString().trim().equalsIgnoreCase("")) {
                        job_location_id = "0";
                    }
                    searchTalentPreferences(SEARCHTALENT);
                    break;


                case R.id.reset_btn_txt:
                    resetBtn();
                    break;

                case R.id.select_age_txt:
                    bindAgeArray();
                    showPopupAgeGender(SearchArtistA.this, select_age_txt, age_array, "age");
                    break;

                case R.id.select_gender_txt:
                    bindGenderArray();
                    showPopupAgeGender(SearchArtistA.this, select_gender_txt, gender_array, "gender");
                    break;

                default:
                    break;


            }
        }
    };

    /**
     * Sends a body with only "apicall" set to the given name, with a progress dialog; the type tag
     * decides how onTaskCompleteWithSuccess parses the answer, e.g. CATEGORYLIST for
     * "CategoryList".
     */
    public void callserviceforfetchdatarepresent(String Serach, String type) {
        JSONObject ActivityDataJson = new JSONObject();
        try {
            ActivityDataJson.put("apicall", Serach);
            String Forms = ActivityDataJson.toString();
            Constant.MYART.equalsIgnoreCase("searchart");
            update_on_server(Forms, type);
        } catch (Exception ignored) {

        }
    }

    /**
     * Requests the attributes for one category together with the logged-in user id, os_type "2",
     * the device id stored under REG_ID_GCM and the app version; a JSON error while building the
     * body drops the request silently.
     */
    public void fetchdataSearchAtributeList(String cat_id, String type) {
        JSONObject ActivityDataJson = new JSONObject();
        try {
            ActivityDataJson.put("apicall", "SearchAttributeList");
            ActivityDataJson.put("logged_user_id", appsetings.getString("UserId"));
            ActivityDataJson.put("cat_id", cat_id);
            ActivityDataJson.put("os_type", "2");
            ActivityDataJson.put("device_id", appsetings.getString("REG_ID_GCM"));
            ActivityDataJson.put("app_version", Utils.getAppVersion(getApplicationContext()));
            String Forms = ActivityDataJson.toString();
            update_on_server(Forms, type);
        } catch (Exception ignored) {

        }

    }

    /**
     * Runs a new FetchMyDataTask with a "Please wait..." progress dialog and schedules a check 30
     * seconds later that cancels the task with interruption if it is still running; the response
     * reaches onTaskCompleteWithSuccess with the given type.
     */
    public void update_on_server(String Forms, String type) {
        if (Utils.checkConnectivity(SearchArtistA.this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(SearchArtistA.this, Forms, this, true, type, "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruiter-app.example/recruiterapi/v6");
            }
            // The Handler is created on the calling thread's looper, so the timeout check runs on
            // the UI thread when called from a click or lifecycle method.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");

                        fetchdata_task.cancel(true);
                    }
                }
            }, 30 * 1000);
        } else {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(SearchArtistA.this, getString(R.string.no_internet), "", i, R.drawable.cross);
        }
    }

    /**
     * Same as update_on_server with the same 30-second cancel check, but with the progress flag
     * false; the location watcher uses it so each keystroke does not raise a dialog.
     */
    public void update_on_server_without_progress(String Forms, String type) {
        if (Utils.checkConnectivity(SearchArtistA.this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(SearchArtistA.this, Forms, this, false, type, "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruiter-app.example/recruiterapi/v6");
            }
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30 * 1000);
        } else {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(SearchArtistA.this, getString(R.string.no_internet), "", i, R.drawable.cross);
        }
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String response_type) {

        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json_result = new JSONObject(result);
                if (response_type.equalsIgnoreCase(SEARCHAUTO)) {
                    ArrayList<Location> auto = new ArrayList<Location>();
                    try {
                        // Builds suggestions from "SearchAuto" entries using "id" and "location";
                        // if an entry fails, the inner catch keeps the entries parsed so far and
                        // the adapter is still replaced with them.
                        JSONArray jsonObjectskill = json_result.getJSONArray("SearchAuto");
                        for (int i = 0; i < jsonObjectskill.length(); i++) {
                            JSONObject jsonObject = jsonObjectskill.getJSONObject(i);
                            Location locationObject = new Location();
                            locationObject.locationId = jsonObject.getString("id");
                            locationObject.locationName = jsonObject.getString("location");
                            auto.add(locationObject);
                        }
                    } catch (Exception ignored) {

                    }

                    // A fresh adapter is created and bound for each response and stored in
                    // adapterautotext, so the watcher's next clear() and the item click's cast
                    // work on the adapter that is showing.
                    adapterautotext = new AutoSuggestAdapter(this.getBaseContext(), R.layout.autocomplete_text, auto);
                    adapterautotext.setNotifyOnChange(true);
                    job_location_autocomp.setAdapter(adapterautotext);
                    adapterautotext.notifyDataSetChanged();
                    Log.d("YourApp", "onPostExecute : autoCompleteAdapter" + adapterautotext.getCount());
                } else if (response_type.equalsIgnoreCase(CATEGORYLIST)) {

                    // getString throws when "Error" is missing, which lands in the outer catch;
                    // only the text "false" counts as success, and otherwise the server's
                    // "Message" is shown.
                    String Error_response = json_result.getString("Error");
                    String Message = json_result.optString("Message");

                    if (Error_response.equalsIgnoreCase("false")) {

                        JSONArray cat_array = json_result.getJSONArray("CategoryList");
                        if (cat_array.length() > 0) {
                            // CatArray and catlistArray must stay index-aligned, because the
                            // category dialog returns a position into CatArray and onPositive
                            // reads the id from catlistArray at that same position.
                            CatArray = new String[cat_array.length()];
                            for (int i = 0; i < cat_array.length(); i++) {
                                JSONObject current_cat_object = cat_array.getJSONObject(i);
                                CategoryListModel categoryListModel1 = new CategoryListModel(current_cat_object.getString("cat_id"), current_cat_object.getString("cat_name"), current_cat_object.getString("category_image"), current_cat_object.getString("no_of_users"));
                                catlistArray.add(categoryListModel1);
                                CatArray[i] = (current_cat_object.getString("cat_name"));
                            }
                            showMaterialDialogListSingleChoice(select_cat_txt, "Category", SelectedCat, CatArray);
                        }
                    } else {
                        Utils.alertwith_image_dialog_with_finish_image_gone(SearchArtistA.this, Message, "", R.drawable.cross);
                    }
                } else if (response_type.equalsIgnoreCase(SEARCHATRIBUTELIST)) {
                    String Error_response = json_result.getString("Error");
                    String Message = json_result.optString("Message");
                    json_result.optString("flagav");
                    if (Error_response.equalsIgnoreCase("false")) {

                        String cat = "" + json_result.getString("cat_name");
                        // org.json returns the text "null" for a JSON null, so this catches a
                        // missing category name; the screen then shows "actor", selects position 0
                        // and asks again for category id "1", which yields a second attribute
                        // response.
                        if (cat.equalsIgnoreCase("null")) {
                            select_cat_txt.setText("actor");
                            SelectedCat = 0;
                            cat_idp = "1";
                            getService(cat_idp);
                        } else {
                            select_cat_txt.setText(cat);
                        }
                        // Parses each attribute with its parent id, name, display type and items;
                        // names are capitalised with Utils.getCapitalize and items keep server
                        // order, which dialog positions depend on.
                        attributesCopy = new ArrayList<>();
                        JSONArray user = json_result.getJSONArray("SearchAttributeList");
                        if (user.length() > 0) {

                            for (int x = 0; x < user.length(); x++) {
                                Attribute attribute = new Attribute();
                                JSONObject current_object = user.getJSONObject(x);
                                attribute.parent_id = current_object.getString("parent_id");
                                attribute.att_name = current_object.getString("att_name");
                                attribute.display_type = current_object.getString("display_type");
                                attribute.rawData = new ArrayList<>();
                                JSONArray item = current_object.getJSONArray("item");
                                if (item.length() > 0) {

                                    for (int j = 0; j < item.length(); j++) {
                                        JSONObject jo_inside = item.getJSONObject(j);
                                        AttributeItem attributeItem = new AttributeItem();
                                        attributeItem.att_id = jo_inside.getString("att_id");
                                        attributeItem.att_Name = Utils.getCapitalize(jo_inside.getString("att_name"));
                                        attribute.rawData.add(attributeItem);
                                    }
                                }

                                try {
                                    attribute.att_name = Utils.getCapitalize(attribute.att_name);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                                attributesCopy.add(attribute);


                            }

                            // With isCatChange true the new list becomes the shared
                            // Constant.attributes and earlier selections are gone; with it false
                            // the parsed list is thrown away and the shared list, with its
                            // selection flags, is shown again.
                            if (isCatChange) {
                                Constant.attributes = attributesCopy;
                            } else
                                attributesCopy = Constant.attributes;

                            AttrijsonObject = Constant.searcharModel.getAttrijsonObject();
                            // The adapter always reads Constant.attributes, not attributesCopy,
                            // together with the saved selection JSON from the shared model.
                            Talent_preferance_adapter = new Talent_prefren_adapter_search_artist(SearchArtistA.this, Constant.attributes, SearchArtistA.this, AttrijsonObject);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(SearchArtistA.this, LinearLayoutManager.VERTICAL, false);
                            recycleAttribute.setLayoutManager(mLayoutManager);
                            recycleAttribute.setAdapter(Talent_preferance_adapter);
                            Talent_preferance_adapter.notifyDataSetChanged();

                        } else {

                            // An empty attribute list clears both lists and the selection JSON,
                            // and a new adapter over the emptied shared list redraws the rows as
                            // blank.
                            attributesCopy.clear();
                            Constant.attributes.clear();
                            AttrijsonObject = new JSONArray();
                            Talent_preferance_adapter = new Talent_prefren_adapter_search_artist(SearchArtistA.this, Constant.attributes, SearchArtistA.this, AttrijsonObject);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(SearchArtistA.this, LinearLayoutManager.VERTICAL, false);
                            recycleAttribute.setLayoutManager(mLayoutManager);
                            recycleAttribute.setAdapter(Talent_preferance_adapter);
                            Talent_preferance_adapter.notifyDataSetChanged();
                        }

                    } else {
                        Utils.alertwith_image_dialog_with_finish_image_gone(SearchArtistA.this, Message, "", R.drawable.cross);
                    }
                } else if (response_type.equalsIgnoreCase(SEARCHTALENT)) {

                } else if (response_type.equalsIgnoreCase("six")) {
                    // Parses "SearchAuto" entries into TalentLocation objects; the
                    // FilteredArrayAdapter built from them is stored in the adapter field.
                    locationss = new ArrayList<>();
                    try {
                        JSONArray jsonObjectskill = json_result.getJSONArray("SearchAuto");
                        for (int i = 0; i < jsonObjectskill.length(); i++) {
                            JSONObject jsonObject = jsonObjectskill.getJSONObject(i);
                            String location = jsonObject.getString("location");
                            String id = jsonObject.getString("id");
                            locationss.add(new TalentLocation(location, id));

                        }
                    } catch (Exception ee) {

                    }


                    if (locationss.size() > 0) {
                        adapter = new FilteredArrayAdapter<TalentLocation>(SearchArtistA.this, R.layout.person_layout, locationss) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // Reuses the recycled row when one is given and inflates
                                // person_layout only when convertView is null, then writes the
                                // location name into R.id.name.
                                if (convertView == null) {
                                    LayoutInflater l = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                    convertView = l.inflate(R.layout.person_layout, parent, false);
                                }

                                TalentLocation p = getItem(position);
                                ((TextView) convertView.findViewById(R.id.name)).setText(p.getName());

                                return convertView;
                            }

                            @Override
                            protected boolean keepObject(TalentLocation obj, String mask) {
                                mask = mask.toLowerCase();
                                return true;
                            }
                        };

                    }
                }

            } catch (Exception ignored) {

            }

        }
    }

    @Override
    public void onTaskCompleteWithError(String error, String request_type) {

    }

    public void getcateString() {

    }

    /**
     * Shows a dropdown popup under txt listing Displayable items; in the "catlistPostJobs" mode a
     * pick writes the category name, stores its id and requests that category's attributes, and
     * any pick dismisses the popup.
     */
    private void showPopupCategory(final Activity context, final TextView txt, final ArrayList<? extends Displayable> arraylst, final String type) {

        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.dropdownmenu);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.drop_down_menu_layout, viewGroup);
        final PopupWindow popup = new PopupWindow(context);

        popup.setContentView(layout);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);

        popup.showAsDropDown(txt);

        ListView listView = (ListView) layout.findViewById(R.id.dropdown_menu_listview);
        GenricAdapter adapter = new GenricAdapter(context, arraylst);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                Object object = arraylst.get(position);
                switch (type) {

                    case "catlistPostJobs":
                        CategoryListModel cat = (CategoryListModel) object;
                        txt.setText(cat.getCat_name());
                        cat_idp = cat.getCat_id();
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
     * Shows the same dropdown popup layout for plain strings and writes the picked string into
     * txt; SelectedGender and the age range are not changed by it.
     */
    private void showPopupAgeGender(final Activity context, final TextView txt, final ArrayList<String> arraylst, final String type) {

        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.dropdownmenu);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.drop_down_menu_layout, viewGroup);
        final PopupWindow popup = new PopupWindow(context);

        popup.setContentView(layout);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);

        popup.showAsDropDown(txt);

        ListView listView = (ListView) layout.findViewById(R.id.dropdown_menu_listview);
        GenricAdapterString adapter = new GenricAdapterString(context, arraylst);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                String st = arraylst.get(position);
                txt.setText(st);
                popup.dismiss();
            }
        });

    }

    /**
     * List form of the gender labels for the popup; bindGenderArrays holds the same four labels in
     * the same order, so an index means the same label in either.
     */
    void bindGenderArray() {
        gender_array = new ArrayList<>();

        gender_array.add("All");
        gender_array.add("Male");
        gender_array.add("Female");
        gender_array.add("Other");

    }

    /**
     * Dialog form of the gender labels; SelectedGender is an index into this array, e.g. 2 shows
     * "Female".
     */
    void bindGenderArrays() {
        gender_arrays = new String[4];

        gender_arrays[0] = "All";
        gender_arrays[1] = "Male";
        gender_arrays[2] = "Female";
        gender_arrays[3] = "Other";

    }

    /**
     * Fixed age buckets for the popup form of the age filter; the request itself takes its age
     * from the seekbar text views.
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

    @Override
    public void searchTalentPreferences(String type) {
        JSONArray attriJOBJ = new JSONArray();
        // Each attribute with at least one checked item adds an object holding only its "item"
        // array; attributes with nothing checked are left out, e.g. three attributes with
        // selections in two give two entries.
        if (!Constant.attributes.isEmpty()) {
            for (int i = 0; i < Constant.attributes.size(); i++) {
                boolean hasNull = true;
                JSONObject jo = new JSONObject();
                try {
                    JSONArray itemArray = new JSONArray();
                    itemArray = getSelectedArray(Constant.attributes.get(i).rawData);
                    if (!(itemArray.length() > 0)) {
                        hasNull = true;
                    } else {
                        hasNull = false;
                        jo.put("item", itemArray);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    hasNull = false;
                }
                if (!hasNull) {
                    attriJOBJ.put(jo);
                }
            }
        }
        // Refreshes available_in from array_location before it is written into the body.
        getAvailableInVal();
        JSONObject ActivityDataJson = new JSONObject();
        try {
            ActivityDataJson.put("apicall", "SearchTalent");
            ActivityDataJson.put("UserAttribute", attriJOBJ);
            ActivityDataJson.put("available_in", available_in);
            ActivityDataJson.put("city_id", job_location_id);
            // SelectedAlgo must be a valid index (0 to 2) here; it is restored from the shared
            // model in setdata and changed by the sort dialog's OK.
            ActivityDataJson.put("ordering", AlgoArray[SelectedAlgo]);
            ActivityDataJson.put("location", job_location_autocomp.getText().toString().trim().equalsIgnoreCase("") ? "all" : job_location_autocomp.getText().toString().trim());
            // Gender label goes through Utils.getSmallCharFirst before being sent as "sex".
            ActivityDataJson.put("sex", Utils.getSmallCharFirst(select_gender_txt.getText().toString().trim()));
            // Age is sent as "min-max" from the two text views, e.g. 18 and 40 give "18-40"; the
            // full range "0-75" is replaced by "all".
            String age = textMin1.getText().toString().trim() + "-" + textMax1.getText().toString();
            ActivityDataJson.put("age", age);
            if (age.trim().equalsIgnoreCase("0-75")) {
                ActivityDataJson.put("age", "all");
            }
            ActivityDataJson.put("cat_id", cat_idp);
            ActivityDataJson.put("tags", edittextKeyword.getText().toString());
            // The video flag is sent as "1" or an empty string, both in the body and as a separate
            // intent extra.
            if (checkbox_video.isChecked()) {
                ActivityDataJson.put("video_file", "1");
            } else {
                ActivityDataJson.put("video_file", "");
            }

            // Search starts at offset "1" with an empty "algo"; ordering already carries the sort
            // label.
            ActivityDataJson.put("offset", "1");
            ActivityDataJson.put("algo", "");

            ActivityDataJson.put("logged_user_id", appsetings.getString("UserId"));
            Intent seacrhTalent = new Intent(SearchArtistA.this, TalentsList.class);
            seacrhTalent.putExtra("request", ActivityDataJson.toString());
            seacrhTalent.putExtra("title", "search Results");
            seacrhTalent.putExtra("isShowBauge", true);
            seacrhTalent.putExtra("isShowFilter", true);

            if (checkbox_video.isChecked()) {
                seacrhTalent.putExtra("video_file", "1");
            } else {
                seacrhTalent.putExtra("video_file", "");
            }

            seacrhTalent.putExtra("pageName", "SearchTalentFilter");
            startActivity(seacrhTalent);
            // Finishing triggers onPause, so the filters are saved to the shared model before
            // TalentsList reads back to this screen.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets the gender text and the location text; setting "" runs the watcher, which clears
     * job_location_id and sends no lookup because the text is under three characters; the default
     * category's attributes are then reloaded with isCatChange true, dropping all attribute
     * selections.
     */
    void resetBtn() {
        select_gender_txt.setText("All");
        job_location_autocomp.setText("");
        isCatChange = true;
        getService(appsetings.getString("MY_CAT_ID"));


    }

    @Override
    protected void onStop() {
        super.onStop();
        if (slidingMenu.isMenuShowing())
            slidingMenu.toggle();
    }

    void clearAllFocus() {

        job_location_autocomp.clearFocus();
    }

    /**
     * Joins the ids of array_location into a comma list, e.g. a list printing "[3, 7]" becomes
     * "3,7", and an empty set gives "".
     */
    void getAvailableInVal() {

        ArrayList<String> arrayId = new ArrayList<>();
        for (TalentLocation talentLocation : array_location) {
            arrayId.add(talentLocation.getId());
        }
        available_in = arrayId.toString().replace("[", "").replace("]", "").replace(", ", ",");
    }

    /**
     * When selection is negative, the dialog preselects the entry whose label matches the current
     * text ignoring case and records that index in SelectedCat; if nothing matches, selection
     * stays negative and no entry is preselected.
     */
    private void showMaterialDialogListSingleChoice(final EditText textview, String title, int selection, final String[] arrayDialog) {


        if (selection < 0) {
            String textvalue = textview.getText().toString();
            for (int i = 0; i < arrayDialog.length; i++) {
                if (arrayDialog[i].equalsIgnoreCase(textvalue)) {

                    selection = i;
                    SelectedCat = i;
                    break;

                }
            }


        }

        new MaterialDialog.Builder(this)
                .title("" + title)
                .message(null)
                .positiveText("OK")
                .negativeText("CANCEL")
                .positiveColor(R.color.red_color)
                .negativeColor(R.color.red_color)
                .listItemsSingleSelection(true, arrayDialog)
                .selection(selection)
                .itemClickListener(new MaterialDialog.ItemClickListener() {
                                       @Override
                                       public void onClick(View view, int position, long id, boolean longClick) {
                                           super.onClick(view, position, id, longClick);
                                           // Tapping only records the position; nothing is
                                           // committed until OK.
                                           SelectedCatRough = position;
                                       }
                                   }
                )
                .itemLongClickListener(new MaterialDialog.ItemLongClickListener() {
                                           @Override
                                           public void onLongClick(View view, int position, long id) {
                                               super.onLongClick(view, position, id);
                                           }
                                       }
                )
                .showListener(new MaterialDialog.ShowListener() {
                                  @Override
                                  public void onShow(AlertDialog dialog) {
                                      super.onShow(dialog);
                                  }
                              }
                )
                .buttonCallback(new MaterialDialog.ButtonCallback() {

                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);

                                        try {
                                            // Commits the tapped category and shows its label; if
                                            // SelectedCatRough is not a valid index the exception
                                            // is caught and the text is left as it was.
                                            SelectedCat = SelectedCatRough;
                                            textview.setText(arrayDialog[SelectedCat]);
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                        }

                                        try {
                                            // A different category's attributes replace the
                                            // shared list and the old selections are dropped; the
                                            // same category again keeps them.
                                            isCatChange = !catlistArray.get(SelectedCat).getCat_id().equalsIgnoreCase(cat_idp);
                                            // cat_idp is read for the comparison above before
                                            // being overwritten, then the attribute list for the
                                            // new id is requested and handled per isCatChange.
                                            cat_idp = catlistArray.get(SelectedCat).getCat_id();
                                            getService(cat_idp);
                                        } catch (Exception eee) {
                                            eee.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        try {
                                            textview.setText(arrayDialog[SelectedCat]);
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                        }
                                    }
                                }
                )
                .show();

    }

    /**
     * Read by the SEARCHATRIBUTELIST branch; set before each attribute fetch by setdata, resetBtn,
     * onRestart and the category dialog's OK.
     */
    boolean isCatChange = true;

    /**
     * Gender dialog preselects SelectedGender; OK commits the tapped position and shows its label
     * from gender_arrays, and cancel rewrites the committed label.
     */
    private void showMaterialDialogListSingleChoiceGender(final EditText textview, String title, int selection, final String[] arrayDialog) {
        new MaterialDialog.Builder(this)
                .title("" + title)
                .message(null)
                .positiveText("OK")
                .negativeText("CANCEL")
                .positiveColor(R.color.red_color)
                .negativeColor(R.color.red_color)
                .listItemsSingleSelection(true, arrayDialog)
                .selection(selection)
                .itemClickListener(new MaterialDialog.ItemClickListener() {
                                       @Override
                                       public void onClick(View view, int position, long id, boolean longClick) {
                                           super.onClick(view, position, id, longClick);
                                           SelectedGenderRough = position;
                                       }
                                   }
                )
                .itemLongClickListener(new MaterialDialog.ItemLongClickListener() {
                                           @Override
                                           public void onLongClick(View view, int position, long id) {
                                               super.onLongClick(view, position, id);
                                           }
                                       }
                )
                .showListener(new MaterialDialog.ShowListener() {
                                  @Override
                                  public void onShow(AlertDialog dialog) {
                                      super.onShow(dialog);
                                  }
                              }
                )
                .buttonCallback(new MaterialDialog.ButtonCallback() {

                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        try {
                                            SelectedGender = SelectedGenderRough;
                                            textview.setText(gender_arrays[SelectedGender]);
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                        }


                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        try {
                                            textview.setText(gender_arrays[SelectedGender]);
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                        }
                                    }
                                }
                )

                .show();

    }


    /**
     * Sort dialog; unlike the other single-choice dialogs, OK also writes the position and the
     * label straight into Constant.searcharModel instead of waiting for savedata.
     */
    private void showMaterialDialogListSingleChoiceAlgo(final EditText textview, String title, int selection, final String[] arrayDialog) {
        new MaterialDialog.Builder(this)
                .title("" + title)
                .message(null)
                .positiveText("OK")
                .negativeText("CANCEL")
                .positiveColor(R.color.red_color)
                .negativeColor(R.color.red_color)
                .listItemsSingleSelection(true, arrayDialog)
                .selection(selection)
                .itemClickListener(new MaterialDialog.ItemClickListener() {
                                       @Override
                                       public void onClick(View view, int position, long id, boolean longClick) {
                                           super.onClick(view, position, id, longClick);
                                           SelectedAlgoRough = position;
                                       }
                                   }
                )
                .itemLongClickListener(new MaterialDialog.ItemLongClickListener() {
                                           @Override
                                           public void onLongClick(View view, int position, long id) {
                                               super.onLongClick(view, position, id);
                                           }
                                       }
                )
                .showListener(new MaterialDialog.ShowListener() {
                                  @Override
                                  public void onShow(AlertDialog dialog) {
                                      super.onShow(dialog);
                                  }
                              }
                )
                .buttonCallback(new MaterialDialog.ButtonCallback() {

                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        try {
                                            SelectedAlgo = SelectedAlgoRough;
                                            textview.setText(AlgoArray[SelectedAlgo]);
                                            Constant.searcharModel.setSerachRelationPos(SelectedAlgo);
                                            Constant.searcharModel.setSerachRelationtxt(editText_search_algo.getText().toString());
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        try {
                                            textview.setText(AlgoArray[SelectedAlgo]);
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                        }

                                    }
                                }
                )

                .show();

    }

    @Override
    public void ItemClick(int pos) {
        AttriPos = pos;

        showMaterialDialogListMultiChoice(Constant.attributes.get(pos), Constant.attributes.get(pos).att_name, returnVaste(Constant.attributes.get(pos).rawData));
    }

    /**
     * Reused holder for the labels of the attribute currently being shown.
     */
    private String[] ITEMS = new String[]{};

    /**
     * Copies item names in rawData order, so dialog position i is rawData index i;
     * setSelectedBoolean depends on that match when it uses positions as indices.
     */
    public String[] returnVaste(ArrayList<AttributeItem> arrlst) {
        ITEMS = new String[arrlst.size()];
        for (int i = 0; i < arrlst.size(); i++) {
            ITEMS[i] = arrlst.get(i).att_Name;
        }

        return ITEMS;
    }

    /**
     * Adds an entry for each item whose isCheckable() is true, giving its getSelectedId() as
     * "att_id" and getDisplayValue() as "att_name"; an attribute with none gives an empty array.
     */
    public JSONArray getSelectedArray(ArrayList<AttributeItem> arr) throws JSONException {
        JSONArray array = new JSONArray();
        for (AttributeItem obj : arr) {
            if (obj.isCheckable()) {
                JSONObject json = new JSONObject();
                json.put("att_id", obj.getSelectedId());
                json.put("att_name", obj.getDisplayValue());
                array.put(json);
            }
        }
        return array;
    }

    /**
     * Builds the full saved form of the selections with parent id, name, display type and the
     * checked items; attributes with nothing checked are skipped, and the result is stored in the
     * shared model and passed to the adapter.
     */
    public JSONArray getprefrence() {

        JSONArray attriJOBJ = new JSONArray();
        if (!Constant.attributes.isEmpty()) {
            for (int i = 0; i < Constant.attributes.size(); i++) {
                boolean hasNull = false;
                JSONObject jo = new JSONObject();
                try {
                    jo.put("parent_id", Constant.attributes.get(i).parent_id);
                    jo.put("att_name", Constant.attributes.get(i).att_name);
                    jo.put("display_type", Constant.attributes.get(i).display_type);
                    JSONArray itemArray = new JSONArray();
                    itemArray = getSelectedArray(Constant.attributes.get(i).rawData);
                    if (!(itemArray.length() > 0)) {
                        hasNull = true;
                    } else {
                        hasNull = false;
                        jo.put("item", itemArray);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!hasNull) {
                    attriJOBJ.put(jo);
                }

            }
        }

        return attriJOBJ;
    }

    /**
     * Opens a multi-choice dialog for one attribute, with the attribute handed to the builder
     * along with its labels; flags change on the items only when OK or cancel applies the recorded
     * taps.
     */
    private void showMaterialDialogListMultiChoice(final Attribute attriutiesmrg, String title, final String[] arrayDialog) {
        new MaterialDialog.Builder(this)
                .title("" + title)
                .message(null)
                .positiveText("OK")
                .negativeText("CANCEL")
                .positiveColor(R.color.red_color)
                .negativeColor(R.color.red_color)
                .listItemsMultiChoice(arrayDialog)
                .ObjectAdapter(attriutiesmrg)
                .selection(-2)
                .itemClickListener(new MaterialDialog.ItemClickListener() {
                                       @Override
                                       public void onClick(View view, int position, long id, boolean longClick) {
                                           super.onClick(view, position, id, longClick);
                                           // e.g. tapping item 2 on and then off leaves hashMaps
                                           // at {2: false} and hashMapsFirst at {2: true}, because
                                           // only the first report for a position is kept there.
                                           hashMaps.put(position, longClick);
                                           if (!hashMapsFirst.containsKey(position)) {
                                               hashMapsFirst.put(position, longClick);
                                           }

                                       }
                                   }
                )

                .buttonCallback(new MaterialDialog.ButtonCallback() {

                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);

                                        // Applies the latest flag for each tapped position, then
                                        // saves the selection JSON and redraws the list from it.
                                        setSelectedBoolean();

                                        try {
                                            for (int i = 0; i < Constant.attributes.size(); i++) {
                                            }

                                            Constant.searcharModel.setAttrijsonObject(getprefrence());

                                            showAttributeList(SearchArtistA.this, Constant.attributes, recycleItemClick, Constant.searcharModel.getAttrijsonObject());
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                        }
                                    }

                                    // Reverts the toggles made while the dialog was open
                                    public void setSelectedBooleanNegative() {
                                        // e.g. with hashMapsFirst {2: true} the item at index 2 is
                                        // set to false; positions never tapped are left as they
                                        // were.
                                        Iterator<Integer> e = hashMaps.keySet().iterator();
                                        while (e.hasNext()) {
                                            Integer key = e.next();
                                            boolean enableState = hashMapsFirst.get(key);
                                            Constant.attributes.get(AttriPos).rawData.get(key).setIsSelected(!enableState);

                                        }
                                        hashMaps.clear();
                                        hashMapsFirst.clear();
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        // Cancelling writes the inverse of each item's first
                                        // recorded flag back to the items, then saves and redraws
                                        // from that state.
                                        setSelectedBooleanNegative();
                                        hashMaps.clear();

                                        try {
                                            for (int i = 0; i < Constant.attributes.size(); i++) {
                                            }
                                            Constant.searcharModel.setAttrijsonObject(getprefrence());

                                            showAttributeList(SearchArtistA.this, Constant.attributes, recycleItemClick, Constant.searcharModel.getAttrijsonObject());


                                            Talent_preferance_adapter.notifyDataSetChanged();

                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                        }

                                    }

                                }
                )

                .build()
                .show();
    }


    /**
     * Writes the latest recorded flag onto each tapped item of the attribute at AttriPos, leaving
     * untouched items as they were, then empties both maps for the next dialog.
     */
    public void setSelectedBoolean() {
        Iterator<Integer> e = hashMaps.keySet().iterator();
        while (e.hasNext()) {
            Integer key = e.next();
            boolean enableState = hashMaps.get(key);
            Constant.attributes.get(AttriPos).rawData.get(key).setIsSelected(enableState);

        }
        hashMaps.clear();
        hashMapsFirst.clear();
    }

    /**
     * Redraws the attribute list with a new adapter and layout manager each time, passing the
     * selection JSON the rows are built from.
     */
    public void showAttributeList(Context ct, ArrayList<Attribute> arraylst, RecycleItemClick RecycleItemClick, JSONArray JOBJecTS) {
        Talent_preferance_adapter = new Talent_prefren_adapter_search_artist(ct, arraylst, RecycleItemClick, JOBJecTS);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(SearchArtistA.this, LinearLayoutManager.VERTICAL, false);
        recycleAttribute.setLayoutManager(mLayoutManager);
        recycleAttribute.setAdapter(Talent_preferance_adapter);
        Talent_preferance_adapter.notifyDataSetChanged();
    }

    public void setdata() {
        // Three ways in: a null intent loads the default category from the MY_CAT_ID setting with
        // isCatChange true; a "fromfilters" extra restores the screen from Constant.searcharModel;
        // any other intent loads the default category with isCatChange left at its current value.
        try {
            Intent intent = getIntent();
            if (intent == null) {
                isCatChange = true;
                getService(appsetings.getString("MY_CAT_ID"));
            } else {
                // If the intent has no extras, getExtras() gives null, the call throws, and the
                // outer catch loads the default category; the gender and sort positions below are
                // then not restored.
                if (intent.getExtras().containsKey("fromfilters")) {
                    try {
                        cat_idp = Constant.searcharModel.getCatId();
                        // An empty saved category id means nothing was chosen before, so the
                        // default category's attributes replace the shared list; otherwise the
                        // saved category is reloaded and its selections are kept.
                        if (cat_idp.equalsIgnoreCase("")) {
                            isCatChange = true;
                            getService(appsetings.getString("MY_CAT_ID"));
                        } else {
                            isCatChange = false;
                            getService(cat_idp);
                        }

                        select_cat_txt.setText(Constant.searcharModel.getCatName());
                        editText_search_algo.setText(Constant.searcharModel.getSerachRelationtxt());
                        SelectedCat = Constant.searcharModel.getCatPos();
                        select_gender_txt.setText(Constant.searcharModel.getGender());
                        textMin1.setText(Constant.searcharModel.getAgeMin());
                        textMax1.setText(Constant.searcharModel.getAgeMax());
                        edittextKeyword.setText(Constant.searcharModel.getKeyword());
                        // The name is set before the text so the watcher sees a match and keeps
                        // the id, which is assigned on the next line either way.
                        job_location_name = Constant.searcharModel.getLocationName();
                        job_location_autocomp.setText(Constant.searcharModel.getLocationName());
                        job_location_id = Constant.searcharModel.getLocattionId();
                        textMin1.setText(Constant.searcharModel.getAgeMin());
                        try {
                            // The seekbar thumbs are moved on a 5 ms post using the saved min and
                            // max parsed as floats; the text views are also set directly, so the
                            // request has the saved ages even before the thumbs move.
                            final Handler hoo = new Handler();
                            hoo.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    seekbarScroled = false;
                                    rangeSeekbar1.setMinStartValue(Float.parseFloat(Constant.searcharModel.getAgeMin())).setMaxStartValue(Float.parseFloat(Constant.searcharModel.getAgeMax())).apply();
                                }
                            }, 5);
                        } catch (NumberFormatException ee) {
                            ee.printStackTrace();
                        }
                        textMax1.setText(Constant.searcharModel.getAgeMax());
                        checkbox_video.setChecked(Constant.searcharModel.isVideo());
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                } else {
                    getService(appsetings.getString("MY_CAT_ID"));
                }
            }
            // Restores the committed gender and sort positions so the dialogs and
            // AlgoArray[SelectedAlgo] line up with the restored labels.
            SelectedGender = Constant.searcharModel.getGenderPos();
            SelectedAlgo = Constant.searcharModel.getSerachRelationPos();
        } catch (Exception ee) {
            ee.printStackTrace();
            getService(appsetings.getString("MY_CAT_ID"));
        }
    }

    /**
     * Copies the visible filter values, the category id and position, the location id and the
     * committed gender and sort positions into the shared model; attribute selections are not part
     * of it, since the multi-choice dialogs save those as they close.
     */
    public void savedata() {
        Constant.searcharModel.setCatName(select_cat_txt.getText().toString());
        Constant.searcharModel.setCatId(cat_idp);
        Constant.searcharModel.setCatPos(SelectedCat);
        Constant.searcharModel.setGender(select_gender_txt.getText().toString());
        Constant.searcharModel.setAgeMin(textMin1.getText().toString());
        Constant.searcharModel.setAgeMax(textMax1.getText().toString());
        Constant.searcharModel.setKeyword(edittextKeyword.getText().toString());
        Constant.searcharModel.setLocationName(job_location_autocomp.getText().toString());
        Constant.searcharModel.setLocattionId(job_location_id);
        Constant.searcharModel.setGenderPos(SelectedGender);
        Constant.searcharModel.setSerachRelationPos(SelectedAlgo);
        Constant.searcharModel.setSerachRelationtxt(editText_search_algo.getText().toString());
        if (checkbox_video.isChecked())
            Constant.searcharModel.setVideo(true);
        else
            Constant.searcharModel.setVideo(false);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause means leaving the screen in any way, including finish after a
        // search, keeps the filters for the next setdata.
        savedata();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On restart the attribute list is fetched again for the saved category, keeping its
        // selections.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("fromfilters")) {
            setdata();
        } else {
            isCatChange = false;
            getService(cat_idp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        new SearcharModel();
    }


}
