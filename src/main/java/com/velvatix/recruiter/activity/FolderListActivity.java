/*
 * Lists the user's folders (tags) fetched with the "getTagList" call, lets the user create one in
 * CreateFolderActivity or delete one after confirming in a bottom sheet, and can return a
 * "removeall" result from the All Artists row. Folder data lives in tagList, which is handed to
 * AdapterFolderList; each server reply clears, fills or trims that same list in place and then
 * calls notifyDataSetChanged. Row actions come back through setData, which records the row
 * position and tag id that the OK button later sends as a DeleteTag request. Ids of tags passed in
 * as "taglist" go into selectedTagss, the list also handed to the adapter.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.AdapterFolderList;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.Tag;
import com.velvatix.recruiter.model.TagResponse;
import com.velvatix.recruiter.models.CategoryList;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FolderListActivity extends AppCompatActivity implements CallBackFragment, InterFragmentActivity, AsyncTaskDual<String, String> {
    LinearLayout lnl_all_artists;
    private LinearLayout lnl_new_tags;
    private RecyclerView recycle_category;
    private AdapterFolderList adapter;
    private Bundle bundle;


    /**
     * Drives the delete-confirmation sheet; an expanded state means a confirmation is on screen.
     */
    BottomSheetBehavior sheetBehavior;
    View rln_cnt;
    private TextView textView_msg, textView_cancel, textView_ok;

    List<CategoryList> categoryList = new ArrayList<>();
    String CATEGORYLIST = "CATEGORYLIST";
    private TagResponse tagResponse = new TagResponse();
    private List<Tag> tagList = new ArrayList<>();
    /**
     * Position and tag id of the row awaiting delete confirmation, set together in setData; -1
     * until a row has been chosen.
     */
    int Delete_position = -1;
    private static final String DELETETAG = "DELETETAG";
    private String Delete_Request = "";

    List<Tag> selectedTags = new ArrayList<>();
    List<String> selectedTagss = new ArrayList<>();
    /**
     * Last list request body, kept so the list can be fetched again after a folder is created.
     */
    private String request = "";


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down first collapses an expanded sheet; the event is still passed to super, so
        // the touched view receives it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        TextView appbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        appbar_title.setText("Folder Listing");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rln_cnt = findViewById(R.id.bottom_sheet);
        textView_msg = (TextView) findViewById(R.id.textView_msg);
        textView_cancel = (TextView) findViewById(R.id.textView_cancel);
        textView_ok = (TextView) findViewById(R.id.textView_ok);

        lnl_new_tags = (LinearLayout) findViewById(R.id.lnl_new_tags);
        lnl_all_artists = (LinearLayout) findViewById(R.id.lnl_all_artists);
        recycle_category = (RecyclerView) findViewById(R.id.recycler_folder);
        recycle_category.setNestedScrollingEnabled(false);
        // Replies change tagList in place and then call notifyDataSetChanged, which relies on the
        // adapter reading this same list; selectedTagss is filled at the end of onCreate, after
        // the adapter already has it.
        adapter = new AdapterFolderList(FolderListActivity.this, tagList, this, FolderListActivity.this,selectedTagss);
        adapter.flag = true;
        adapter.catSelected = "";
        LinearLayoutManager layoutManager = new LinearLayoutManager(FolderListActivity.this, LinearLayoutManager.VERTICAL, false);
        recycle_category.setLayoutManager(layoutManager);
        recycle_category.setAdapter(adapter);

        // The request goes out before the sheet and the extras are set up; its reply arrives later
        // in onTaskCompleteWithSuccess under the CATEGORYLIST tag.
        callserviceforfetchdatarepresent("getTagList", CATEGORYLIST);

        lnl_new_tags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FolderListActivity.this, CreateFolderActivity.class);
                // Request code 5 is matched in onActivityResult to refresh the list after a folder
                // is created.
                startActivityForResult(intent, 5);
            }
        });

        sheetBehavior = BottomSheetBehavior.from(rln_cnt);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                                                 @Override
                                                 public void onStateChanged(@NonNull View bottomSheet, int newState) {

                                                     // Keep the sheet expanded instead of letting it be dragged
                                                     if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                                         sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                                         // Repeats the expand only if the state still reads
                                                         // COLLAPSED after the first setState.
                                                         if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                                                             sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                                         }
                                                     }


                                                 }

                                                 @Override
                                                 public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                                                 }
                                             }

        );


        lnl_all_artists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                // Returns an empty Tag with status "removeall" and RESULT_OK in place of a chosen
                // folder.
                returnIntent.putExtra("result", new Tag());
                returnIntent.putExtra("status", "removeall");
                setResult(RESULT_OK, returnIntent);
                finish();

            }
        });

        textView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the id saved by setData; the row is removed from the list only after the
                // server confirms, in the DELETETAG branch.
                callservicefordeleteTag(Delete_Request);
                closebottom();
            }
        });

        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closebottom();
            }
        });

        // Tag ids from the "taglist" extra go into selectedTagss; a missing or wrongly typed extra
        // throws inside the try, is logged, and leaves the selection empty.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                selectedTags = (List<Tag>) bundle.get("taglist");
                for (Tag tag : selectedTags) {
                    selectedTagss.add(tag.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the body in request too, so onActivityResult can resend the same list call.
     */
    public void callserviceforfetchdatarepresent(String apicallType, String Componet) {
        JSONObject jsonobject = new JSONObject();
        String jsonString;
        try {
            jsonobject.put("apicall", apicallType);
            request = jsonobject.toString();
            jsonString = jsonobject.toString();
            update_on_server(jsonString, Componet);
        } catch (Exception ex) {

        }
    }

    public void update_on_server(String jsonString, String componet_name) {
        if (Utils.checkConnectivity(FolderListActivity.this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(FolderListActivity.this, jsonString, FolderListActivity.this, true, componet_name, "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute(new String[]{"https://www.recruiter-app.example/recruiterapi/v6"});
            }
            // Cancel the request if it is still running after 30 seconds
            Handler handler = new Handler();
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
            Utils.alertwith_image_dialog_with_intent(FolderListActivity.this, getString(R.string.no_internet), "", it, R.drawable.cross);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful create refreshes the list; cancelling CreateFolderActivity leaves it
        // unchanged.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            try {
                update_on_server(request, CATEGORYLIST);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String componet_name) {
        // An empty reply only shows a toast; this screen stays open with whatever list it already
        // had.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(FolderListActivity.this, "Server not responding....", Toast.LENGTH_SHORT).show();
        } else {
            if (componet_name.equalsIgnoreCase(CATEGORYLIST)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The value is read only so that a body without a boolean "Error" throws and
                    // skips the parse; it is not checked, so a reply with Error true is still
                    // parsed by Gson.
                    json.getBoolean("Error");
                    tagResponse = new Gson().fromJson(result, TagResponse.class);
                    // Cleared before adding, so a reply with no tags, or a null tag list whose
                    // exception is caught just below, leaves the folder list empty after the
                    // refresh.
                    tagList.clear();
                    try {
                        if (!tagResponse.getTags().isEmpty()) {
                            tagList.addAll(tagResponse.getTags());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (componet_name.equalsIgnoreCase(DELETETAG)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // On Error false the row is dropped locally at the position captured when
                    // delete was requested; the list is not fetched again.
                    if (!json.getBoolean("Error")) {
                        tagList.remove(Delete_position);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String componet_name) {

    }

    @Override
    public Object getCallbacks(Object obj) {
        return null;
    }

    /**
     * Collapses the sheet only when it is expanded; used after both OK and Cancel and before
     * showing each new message.
     */
    public void closebottom() {
        try {
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                Log.e("close", "close");
            }

        } catch (Exception ex) {
            Log.e("close", "close");
            ex.printStackTrace();
        }
    }

    /**
     * The message text is set before the sheet is expanded, so the new question is already in
     * place as the sheet opens.
     */
    public void openbottom(String msg) {
        try {
            closebottom();
            textView_msg.setText(msg);
            if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void callservicefordeleteTag(String id) {
        JSONObject jsonobject = new JSONObject();
        String jsonString;
        try {
            jsonobject.put("apicall", "DeleteTag");
            jsonobject.put("tag_id", "" + id);
            jsonString = jsonobject.toString();
            update_on_server(jsonString, DELETETAG);
        } catch (Exception ex) {

        }
    }

    @Override
    public Object setData(Object obj, int Flag) {

        String function = (String) obj;
        Delete_position = Flag;
        if (function.equalsIgnoreCase("delete")) {
            openbottom("Do you want to delete the folder '" + tagList.get(Flag).getTagName() + "' ? This action will not delete any portfolios, you can see them under 'All Artists'.");
            Delete_Request = tagList.get(Flag).getId();
        }

        return null;
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_CANCELED with an empty intent; the toolbar arrow instead finishes
        // without calling setResult.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        super.onBackPressed();
    }
}
