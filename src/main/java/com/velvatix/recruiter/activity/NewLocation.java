/*
 * Shows a fixed list of locations built from two parallel constant arrays, plus an autocomplete
 * box that asks the server for matching places once more than two characters are typed. A pick
 * from either list is handed back in one of two ways. When the extras carry Type "locationSearch",
 * the id and name go back as an activity result; otherwise they are written into static fields of
 * EditAccount. Server replies come back through onTaskCompleteWithSuccess with the tag "three",
 * which refills the autocomplete adapter and city_array. The autocomplete click handler then looks
 * up the picked name in city_array.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.velvatix.recruiter.adapter.GenricAdapter;
import com.velvatix.recruiter.model.CityListModel;
import com.velvatix.recruiter.model.NewCategoryModel;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AsyncTaskDual so that FetchMyDataTask can report each reply back to this activity
 * along with the service tag it was started with.
 */
public class NewLocation extends FragmentActivity  implements AsyncTaskDual<String, String> {

    Bundle oldbundle;
    ListView list_lst;
    AutoCompleteTextView textview_search;
    /**
     * Backs list_lst, so each index here equals the row position passed to the list's click
     * listener.
     */
    ArrayList<NewCategoryModel> locationArray;
    /**
     * Shared by the text watcher and the reply handler; every server reply installs a fresh
     * adapter here, so clear() in onTextChanged acts on whichever instance was set last.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Holds the id and name pairs from the last reply that had a non-empty SearchAuto array; it
     * stays null until such a reply arrives.
     */
    ArrayList<CityListModel> city_array;
    /**
     * Empty unless the extras carry "Type"; the value "locationSearch" selects the result-intent
     * path instead of the EditAccount static fields.
     */
    String type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_location);

        getids();
        addStaticLocaton();
        getAutocompletedText();

        // The listeners read type only when an item is clicked, so setting it after they are
        // attached still takes effect.
        if(oldbundle!=null && oldbundle.containsKey("Type")){
            type=oldbundle.getString("Type");
        }
    }
    private void getids() {
        oldbundle = getIntent().getExtras();

        list_lst = (ListView) findViewById(R.id.list_lst);
        textview_search = (AutoCompleteTextView) findViewById(R.id.textview_search);
        list_lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a result intent the caller receives the choice through onActivityResult;
                // the other branch sets no result and relies on EditAccount reading its static
                // fields.
                if(type.equalsIgnoreCase("locationSearch")){
                    Intent intent = new Intent();
                    intent.putExtra("locationId", locationArray.get(position).getCat_id());
                    intent.putExtra("locationname", locationArray.get(position).getCat_name());
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    EditAccount.locationId = locationArray.get(position).getCat_id();
                    EditAccount.locationName = locationArray.get(position).getCat_name();
                    finish();
                }
            }
        });
    }
    private void addStaticLocaton() {
        locationArray = new ArrayList<NewCategoryModel>();
        // Bounded by the name array, with the id array indexed in parallel, so the id array must
        // be at least as long as the name array.
        for (int i = 0; i < Constant.location_name_array.length; i++) {
            locationArray.add(new NewCategoryModel(Constant.location_id_array[i], Constant.location_name_array[i]));
        }
        GenricAdapter adapter = new GenricAdapter(this, locationArray);
        list_lst.setAdapter(adapter);
    }
    @Override
    public void onTaskCompleteWithSuccess(String result, String whichservice) {
        if (result != null && !result.equalsIgnoreCase("")) {
            if (whichservice.equalsIgnoreCase("three")) {
                // A new empty adapter is attached on every reply, so suggestions from earlier
                // replies are dropped rather than merged.
                adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.autocomplete_text);
                adapter.setNotifyOnChange(true);
                textview_search.setAdapter(adapter);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray SearchAutoarray = jsonObject.getJSONArray("SearchAuto");
                    int len = SearchAutoarray.length();
                    // An empty array leaves the new adapter empty while city_array keeps the
                    // previous reply's entries.
                    if (SearchAutoarray.length() > 0) {
                        city_array = new ArrayList<CityListModel>();
                        for (int i = 0; i < len; i++) {
                            JSONObject json_data = SearchAutoarray.getJSONObject(i);
                            CityListModel citymodel = new CityListModel(json_data.getString("id"), json_data.getString("location"));
                            city_array.add(citymodel);
                            String searchvatiable = json_data.getString("location");

                            adapter.add(searchvatiable);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(NewLocation.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            NewLocation.this.finish();
        }
    }
    public void update_on_server_without_progress(String jsondata, String whichservice) {
        if (Utils.checkConnectivity(NewLocation.this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(NewLocation.this, jsondata, this, false, whichservice, "Please wait...");
            // A freshly built task is PENDING, so it is executed on every call; the URL is fixed
            // for all services.
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                String url = "https://api.recruiting.example/recruiterapi/v6";
                fetchdata_task.execute(url);
            }
            // cancel the request if it is still running after 30 seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30000);
        } else {
            // Without connectivity no request is sent; the dialog carries an intent that opens the
            // Wi-Fi settings.
            Intent in = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(NewLocation.this, getString(R.string.no_internet), "", in, R.drawable.cross);
        }
    }

    /**
     * Error replies are not handled, so the screen and its suggestions stay as they were.
     */
    @Override
    public void onTaskCompleteWithError(String result, String whichservice) {

    }


    private void getAutocompletedText() {
        adapter = new ArrayAdapter<String>(NewLocation.this, R.layout.autocomplete_text);
        adapter.setNotifyOnChange(true);
        textview_search.setAdapter(adapter);
        textview_search.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view,
                                    int position, long id) {
                // The dropdown position refers to the filtered list, so the picked text is matched
                // back to its index in city_array; for example, the second filtered row (position
                // 1) might be city_array index 4. The first equal name wins, and if nothing
                // matches, the dropdown position is used unchanged.
                String picked = (String) parent.getItemAtPosition(position);
                for (int i = 0; i < city_array.size(); i++) {
                    if (city_array.get(i).getCity_name().equals(picked)) {
                        position = i;
                        break;
                    }
                }
                if(type.equalsIgnoreCase("locationSearch")){
                    Intent intent = new Intent();
                    intent.putExtra("locationId", city_array.get(position).getCity_id());
                    intent.putExtra("locationname", city_array.get(position).getCity_name());

                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    EditAccount.locationId = city_array.get(position).getCity_id();
                    EditAccount.locationName = city_array.get(position).getCity_name();
                    NewLocation.this.finish();
                }
            }
        });

        textview_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("afterTextChanged", editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count,
                                          int after) {
                Log.e("beforeTextChanged", sequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {
                // Requests start at three characters, so "Del" sends one and "De" does not; every
                // further character sends another request.
                if (sequence.toString().length() > 2) {
                    Log.d("onTextChanged", "onTextChanged");

                    // Clearing first removes stale suggestions while the new request is in flight.
                    adapter.clear();
                    JSONObject jobj = new JSONObject();
                    try {

                        jobj.put("apicall", "SearchAuto");
                        // Sends the whole current text as the search tag, not only the changed
                        // characters.
                        jobj.put("tag", textview_search.getText().toString());
                        update_on_server_without_progress(jobj.toString(), "three");
                    } catch (Exception e) {

                    }
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // For locationSearch callers, result code 0 (RESULT_CANCELED) is set with an empty intent,
        // so the caller can tell that nothing was picked.
        super.onBackPressed();
        if(type.equalsIgnoreCase("locationSearch")){
            setResult(0, new Intent());
            finish();
        }

    }
}
