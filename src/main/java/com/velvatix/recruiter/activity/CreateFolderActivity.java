/*
 * Lets the user type a tag name, fetches matching existing names from the server while typing, and
 * then creates the tag or renames one. The intent extras choose the mode: with "selectedTag" they
 * carry talent ids and folder JSON arrays to tag, and otherwise tag_id and tag_name prefill the
 * field, which turns the request into RenameTag. From three characters on, each edit sends a quiet
 * SuggestTagList call that refills tagList for FolderNameSuggestionsAdapter, and a picked
 * suggestion comes back through getCallbacks into the field. Apply finishes with RESULT_OK once
 * the server reports no error, while close and back finish with RESULT_CANCELED.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvatix.recruiter.adapter.FolderNameSuggestionsAdapter;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.model.SuggestionTagName;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateFolderActivity extends AppCompatActivity  implements CallBackFragment,AsyncTaskDual<String,String> {

    private EditText editText_folder;

    private TextView txt_tag_apply;
    private LinearLayout lnl_close;
    private RecyclerView recycle_suggestion;
    private FolderNameSuggestionsAdapter adapter;
    Bundle b = null;
    List<String> tagList=new ArrayList<>();
    /**
     * SUGGESTION and ADDTAG travel as the server type and pick the branch in
     * onTaskCompleteWithSuccess.
     */
    String SUGGESTION="SUGGESTION";
    String ADDTAG="ADDTAG";
    /**
     * Empty means a new tag is created; a value from the extras switches the request to RenameTag.
     */
    String tag_id="";
    String tag_name="";
    /**
     * These empty defaults are what gets sent when the extras do not carry them.
     */
    private ArrayList<String> selectedTag = new ArrayList<>();
    JSONArray selected_Folders=new JSONArray();
    JSONArray minus_Folders=new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_folder);
        b = getIntent().getExtras();
        editText_folder=(EditText)findViewById(R.id.editText_folder) ;
        txt_tag_apply=(TextView)findViewById(R.id.txt_tag_apply) ;
        lnl_close=(LinearLayout)findViewById(R.id.lnl_close) ;
        recycle_suggestion = (RecyclerView)findViewById(R.id.recycle_suggestion) ;
        adapter=new FolderNameSuggestionsAdapter(CreateFolderActivity.this,tagList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle_suggestion.setLayoutManager(layoutManager);
        recycle_suggestion.setAdapter(adapter);

        if (b != null) {
            if(b.containsKey("selectedTag")){
                try {
                    // The fields are assigned in order, so a JSONException on selected_Folders
                    // leaves both folder arrays empty while selectedTag is kept.
                    selectedTag = b.getStringArrayList("selectedTag");
                    selected_Folders=new JSONArray(b.getString("selected_Folders"));
                    minus_Folders=new JSONArray(b.getString("minus_Folders"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else
            {
                tag_id=b.getString("tag_id");
                tag_name=b.getString("tag_name");
                editText_folder.setText(tag_name);
                // Places the cursor after the prefilled name so typing continues at its end.
                editText_folder.setSelection(tag_name.length());
                editText_folder.requestFocus();
            }
        }


        editText_folder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // For example, "ab" clears the suggestions and "abc" sends a request; each later
                // keystroke sends another, and each reply replaces the list.
                if(editable.toString().length()>=3){
                    callserviceforsuggest();
                }
                else{
                    tagList.clear();
                    adapter.notifyDataSetChanged();
                }

            }
        });
        lnl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                setResult(RESULT_CANCELED,intent);
                finish();

            }
        });

        txt_tag_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is refused, so a name of spaces passes.
                if(editText_folder.getText().toString().length()<1)
                {
                    Utils.toashngts(CreateFolderActivity.this, "Please enter tag name");
                    return;
                }

                callserviceforfetchAddTag("AddTag",ADDTAG);
            }
        });

    }

    public void callserviceforfetchAddTag(String apiCall,String server){
        JSONObject data = new JSONObject();

        try {
            data.put("apicall", apiCall);
            // Overwrites the AddTag call name with RenameTag when a tag_id came in the extras.
            if(!tag_id.equalsIgnoreCase(""))
            data.put("apicall", "RenameTag");

            data.put("selected_Folders", selected_Folders);
            data.put("minus_Folders", minus_Folders);


            JSONArray array = new JSONArray();
            // With no selected talents the array stays empty and is still sent as [].
            if(!selectedTag.isEmpty()){

                for(String s : selectedTag){
                    array.put(s);
                }
                String talent_Id = array.toString();
            }
            data.put("tag_name", editText_folder.getText().toString());
            data.put("selected_talent_ids", array);
            data.put("tag_id", tag_id);
            // Passes true so the AddTag or RenameTag call runs with a progress dialog.
            update_on_server(data.toString(), server,true);

        } catch (Exception e) {
        }
    }

    public void callserviceforsuggest(){
        JSONObject data = new JSONObject();

        try {
            data.put("apicall", "SuggestTagList");
            data.put("tag_name", editText_folder.getText().toString());
            // Passes false so suggestion calls run without a progress dialog while the user types.
            update_on_server(data.toString(), SUGGESTION,false);

        } catch (Exception e) {
        }
    }



    /**
     * Offline, nothing is sent; a dialog offers an intent to the Wi-Fi settings instead.
     */
    public void update_on_server(String param, final String server,boolean Fshow_progress) {
        if (Utils.checkConnectivity(CreateFolderActivity.this)) {

            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(CreateFolderActivity.this, param, CreateFolderActivity.this, Fshow_progress, server, "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {

                fetchdata_task.execute("https://www.recruiter-portal.example/recruiterapi/v6");
            }

            final Handler handler = new Handler();
            // After 30000 ms a still-running task is cancelled.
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
            Intent intent_w=new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(CreateFolderActivity.this, getString(R.string.no_internet),"", intent_w,R.drawable.cross);

        }

    }

    @Override
    public void onTaskCompleteWithError(String result, String servertype) {

    }

    @Override
    public Object getCallbacks(Object result) {
        // The adapter's pick must be a String. Setting the text fires afterTextChanged, so a pick
        // of three or more characters sends a new suggestion request.
        String name = (String) result;
        editText_folder.setText(name);
        editText_folder.setSelection(name.length());
        return null;
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String servertype) {

        if (result!=null&&!result.equalsIgnoreCase(""))
        {
            if (servertype.equalsIgnoreCase(SUGGESTION))
            {
                try {
                    JSONObject json=new JSONObject(result);
                    // Error is read but does not gate the update; a missing Error key throws,
                    // which keeps the previous suggestions.
                    boolean Error =json.getBoolean("Error");
                    SuggestionTagName suggestionTagName=new Gson().fromJson(result,SuggestionTagName.class);
                    tagList.clear();
                    tagList.addAll(suggestionTagName.getTags());
                    adapter.notifyDataSetChanged();
                    recycle_suggestion.invalidate();
                    adapter.notifyDataSetChanged();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }else if (servertype.equalsIgnoreCase(ADDTAG)) {
                try {
                    JSONObject json = new JSONObject(result);
                    boolean Error=json.getBoolean("Error");
                    // When Error is true the activity stays open and shows nothing.
                    if(!Error)
                    {
                        Intent intent=new Intent();
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else
        {
            Toast.makeText(CreateFolderActivity.this, "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_CANCELED.
        Intent intent=new Intent();
        setResult(RESULT_CANCELED,intent);
        super.onBackPressed();
    }
}
