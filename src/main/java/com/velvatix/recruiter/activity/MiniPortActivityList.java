/*
 * Shows a horizontal, swipeable row of profile cards built from a talent list passed in the
 * intent, starting at the tapped position. When scrolling goes idle, the card that has settled is
 * looked up, and its details are requested once through fetchDataFromServer and update_on_server.
 * Each request carries the talent id in its type tag, "FETCH_DATA:" plus the id. On success, the
 * callback finds that id in the list, replaces the entry with the parsed and flagged model, and
 * refreshes the adapter. Tapping a card opens the full portfolio for that talent and closes the
 * list.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.AdapterMiniPortfolio;
import com.velvatix.recruiter.interfaces.RecycleItemClick;
import com.velvatix.recruiter.model.TalentListParcel;
import com.velvatix.recruiter.models.MiniPortModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.CenterZoomLayoutManager;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.view.EndlessRecyclerOnScrollListener;

import java.util.List;

import org.json.JSONObject;

/**
 * Receives task results through AsyncTaskDual and card taps through RecycleItemClick.
 */
public class MiniPortActivityList extends AppCompatActivity implements AsyncTaskDual<String, String>,RecycleItemClick {
    LinearLayout lnl_cnt;
    RecyclerView recycle_talent;
    AdapterMiniPortfolio adapterMiniPort;
    private CenterZoomLayoutManager linearLayoutManager;
    TalentListParcel talentListParcel;

    private List<MiniPortModel> talentsLists;
    /**
     * The index of the talent in view. The success callback writes to the index of the talent
     * whose id the request carried.
     */
    private int ScrolledPosition;
    private MiniPortModel miniPortModel;
    private String talentId;

    private EndlessRecyclerOnScrollListener mScrollListener = null;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    ConstraintLayout childViewUnder;

    /**
     * Id of the last talent fetched from a scroll; it starts empty, so the first settled card
     * passes this check.
     */
    private String oldTalentId = "";
    private String FETCH_DATA = "FETCH_DATA";

    protected int pastVisibleItems, visibleItemCount, presentVisibleItems, totalItemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_port_list);
        recycle_talent = findViewById(R.id.recycle_talent);
        lnl_cnt = findViewById(R.id.lnl_cnt);
        // Requires the "alltalent" parcel and the "position" index extras; without extras or the
        // parcel, the later lookups throw.
        talentListParcel = (TalentListParcel) getIntent().getExtras().get("alltalent");
        ScrolledPosition = getIntent().getExtras().getInt("position");
        talentsLists = talentListParcel.getTalentLists();
        linearLayoutManager = new CenterZoomLayoutManager(MiniPortActivityList.this, LinearLayoutManager.HORIZONTAL, false);
        adapterMiniPort = new AdapterMiniPortfolio(MiniPortActivityList.this, talentsLists, this);
        recycle_talent.setLayoutManager(linearLayoutManager);
        recycle_talent.setAdapter(adapterMiniPort);
        // A swipe settles on one card, which the idle scroll state then loads.
        new PagerSnapHelper().attachToRecyclerView(recycle_talent);
        // Opens on the card the user tapped in the previous screen, rather than on the first card.
        recycle_talent.scrollToPosition(ScrolledPosition);
        adapterMiniPort.notifyDataSetChanged();

        recycle_talent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e("apicallx", "SCROLL_STATE_IDLE");
                        // Load details for the talent that settled in view, once per talent
                        try {
                            // Returns RecyclerView.NO_POSITION (-1) when no card is fully visible;
                            // get(-1) then throws, and the catch below skips this idle event.
                            ScrolledPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                            talentId = talentListParcel.getTalentLists().get(ScrolledPosition).getUser_id();
                            // There are two guards. oldTalentId stops repeat calls while the same
                            // card stays settled, and isApiCalled stops a refetch once a response
                            // has replaced the entry. Example: swipe A to B and back to A; if A
                            // has loaded, nothing is sent, and if A has not loaded yet, it is
                            // requested again because oldTalentId is now B's id.
                            if (!oldTalentId.equalsIgnoreCase(talentId) && !talentListParcel.getTalentLists().get(ScrolledPosition).isApiCalled()) {
                                fetchDataFromServer(talentId);
                                oldTalentId = talentId;
                            }
                            
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                presentVisibleItems = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                View view = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());

                LinearLayoutManager myLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                myLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        // Loads the starting card directly, since no idle scroll event has happened yet; a bad
        // position is caught and only logged.
        try {
            talentId = talentListParcel.getTalentLists().get(ScrolledPosition).getUser_id();
            fetchDataFromServer(talentId);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onTaskCompleteWithSuccess(String result, String type) {
        // An empty reply for any card closes the whole list, not just that card.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(MiniPortActivityList.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Example: a tag of "FETCH_DATA:42" passes startsWith, and substring(10 + 1) yields "42".
        if (type.startsWith(FETCH_DATA + ":")) {
            String fetchedId = type.substring(FETCH_DATA.length() + 1);
            List<MiniPortModel> talents = talentListParcel.getTalentLists();
            // The entry is found by id rather than by ScrolledPosition, because the user may have
            // swiped elsewhere while the request was running.
            int position = -1;
            for (int i = 0; i < talents.size(); i++) {
                if (fetchedId.equals(talents.get(i).getUser_id())) {
                    position = i;
                    break;
                }
            }
            // A reply for an id no longer in the list is dropped without any change.
            if (position == -1) {
                return;
            }
            Gson gson = new Gson();
            // Unlike the single-card screen, parsing here is outside a try block, so malformed
            // JSON propagates out of the callback.
            miniPortModel = gson.fromJson(result, MiniPortModel.class);
            // The id is restored from the talent this request was made for, and the entry is
            // flagged as loaded so the scroll listener won't fetch it again.
            miniPortModel.setUser_id(fetchedId);
            miniPortModel.setApiCalled(true);
            // The parsed model replaces the card's entry in place, and notifyDataSetChanged
            // redraws it.
            talents.set(position, miniPortModel);
            adapterMiniPort.notifyDataSetChanged();

        }

    }

    @Override
    public void onTaskCompleteWithError(String result, String type) {

    }

    /**
     * True only when the view's top and bottom, taken from getY and its height, lie strictly
     * inside the drawing rectangle of childViewUnder.
     */
    private boolean isViewVisible(View view) {
        Rect scrollBounds = new Rect();
        childViewUnder.getDrawingRect(scrollBounds);
        float top = view.getY();
        float bottom = top + view.getHeight();
        return scrollBounds.top < top && scrollBounds.bottom > bottom;
    }


    /**
     * Builds the same "miniportfolio" payload as the single-card screen, but for the given id; any
     * failure is logged, and no request is made.
     */
    public void fetchDataFromServer(String talentUserId) {
        JSONObject json = new JSONObject();
        try {
            json.put("apicall", "miniportfolio");
            json.put("user_id", new AppSettings(MiniPortActivityList.this).getString("UserId"));
            json.put("talent_id", talentUserId);
            json.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
            json.put("os_type", "2");
            json.put("app_version", Utils.getAppVersion(getApplicationContext()));
            json.put("device_type", "android");
            json.put("via", Constant.MYART);
            // Adding the id to the tag lets the success handler match the reply to its card even
            // after the user has scrolled on.
            update_on_server(json.toString(), FETCH_DATA + ":" + talentUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update_on_server(String jsnobjct, String todo) {
        // Unlike the single-card screen, this passes false where that one passes true; each
        // request gets its own 30-second cancel timer below.
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(MiniPortActivityList.this, jsnobjct, this, false, todo, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute(new String[]{"https://www.recruiter-app.example/recruiterapi/v6"});
        }
        // Cancel the request if it is still running after 30 seconds
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (fetchdata_task != null && fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30000);
    }

    @Override
    public void ItemClick(int position) {
        MiniPortModel miniPortModel = talentListParcel.getTalentLists().get(position);
        try {
            Intent ih = new Intent(MiniPortActivityList.this, MainActivityNew.class);
            ih.putExtra("isAddImage", false);
            ih.putExtra("user_id", miniPortModel.getUser_id());
            ih.putExtra("cat_id", miniPortModel.getCategoryId());
            ih.putExtra("name", miniPortModel.getName());
            startActivity(ih);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
