/*
 * Shows a list of "represent" options fetched from the server and opens the category picker when
 * one is tapped. onResume sends a RepresentList request through FetchMyDataTask only while the
 * list is empty. onTaskCompleteWithSuccess fills representArray, which the adapter shares, and
 * then refreshes the RecyclerView. A tap arrives through getCallbacks. It writes the chosen id
 * into the shared Constant.signupModel, clears any category choice, and replaces the container
 * with FragSelectCategory on the back stack.
 */
package com.velvatix.recruiter.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.adapter.LookingForAdapter;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.interfaces.Displayable;
import com.velvatix.recruiter.model.RepresentListModel;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLookingFor extends Fragment implements View.OnClickListener, AsyncTaskDual<String, String>, CallBackFragment {
    /**
     * Built in onCreateView around the same representArray instance, so clearing and refilling
     * that list plus notifyDataSetChanged is enough to update the screen.
     */
    LookingForAdapter<? extends Displayable> itemsAdapter;
    /**
     * Request tag sent with the call and handed back as the status argument of the callbacks, so
     * responses can be told apart.
     */
    String REPRESENTLIST = "REPRESENTLIST";
    private RecyclerView recycle_looking_for;
    ArrayList<RepresentListModel> representArray = new ArrayList<>();
    /**
     * Rep id of the last tapped entry, copied into Constant.signupModel as soon as it is set.
     */
    String lookingSelectedId = "";

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_looking_for, container, false);
        recycle_looking_for = (RecyclerView) view.findViewById(R.id.recycle_looking_for);
        // Receives the represent id already stored in signupModel as well as this fragment as its
        // callback target for taps.
        itemsAdapter = new LookingForAdapter<>(getActivity(), representArray, this, Constant.signupModel.getRepresentId());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recycle_looking_for.setLayoutManager(mLayoutManager);
        recycle_looking_for.setAdapter(itemsAdapter);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // representArray is a field and outlives the view. When the user comes back from
        // FragSelectCategory, the list is already filled, so it is not fetched again. A non-empty
        // response replaces the list, so entries are never added twice.
        if (representArray.isEmpty())
            callserviceforfetchdatarepresent("RepresentList", REPRESENTLIST);
    }

    /**
     * Wraps the API name in a one-field JSON body, {"apicall": toString}, and passes
     * represent_list through as the tag for the reply.
     */
    public void callserviceforfetchdatarepresent(String toString, String represent_list) {
        JSONObject object = new JSONObject();
        try {
            object.put("apicall", toString);
            update_on_server(object.toString(), represent_list);
        } catch (Exception e) {

        }

    }

    public void update_on_server(String req_msg_json, String clientsale_api_for) {
        // With no connection, no task is built and the user gets a dialog that leads to the Wi-Fi
        // settings screen.
        if (Utils.checkConnectivity(getActivity())) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), req_msg_json, this, true, clientsale_api_for, "Please wait...");

            // A freshly constructed task is in the PENDING state, so this check passes and the
            // request is started right away.
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruit-portal.example/recruiterapi/v6");
            }

            Handler handler = new Handler();
            // Watchdog: if the task is still running 30 seconds after it starts, it is cancelled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        //Background work has been taking too long, cancel it and perform the other action
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30000);
        } else {
            Intent dialogIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet),
                    "", dialogIntent, R.drawable.cross);
        }
    }


    @Override
    public void onTaskCompleteWithSuccess(String json, String status) {
        try {
            // Only replies tagged REPRESENTLIST are handled; any other tag is ignored.
            if (status.equalsIgnoreCase(REPRESENTLIST)) {

                JSONObject object = new JSONObject(json);
                // The server reports success as the string "false" in the Error field, compared
                // without regard to case.
                if (object.getString("Error").equalsIgnoreCase("false")) {
                    JSONArray array = object.getJSONArray("RepresentList");

                    // An empty RepresentList leaves the current entries in place, so a failed or
                    // empty refresh does not blank the screen.
                    if (array.length() > 0) {
                        representArray.clear();
                        for (int k = 0; k < array.length(); k++) {

                            JSONObject jsonObject = array.getJSONObject(k);
                            // A missing rep_id or rep_name throws JSONException into the catch
                            // below, after the entries before it were already added and without
                            // notifying the adapter.
                            RepresentListModel model = new RepresentListModel(jsonObject.getString("rep_id"),
                                    jsonObject.getString("rep_name"));
                            representArray.add(model);
                        }
                        itemsAdapter.notifyDataSetChanged();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskCompleteWithError(String json, String status) {

    }

    /**
     * Called by the adapter with the tapped RepresentListModel; the cast fails for any other type,
     * and the return value is always null.
     */
    @Override
    public Object getCallbacks(Object modelData) {            // modelData parameter used if you want to send selected Model
        lookingSelectedId = ((RepresentListModel) modelData).getRep_id();
        Constant.signupModel.setRepresentId(lookingSelectedId);
        new LinkedList<>();
        // The category choice in Constant and in signupModel is cleared, so the next screen starts
        // with no category selected for the new represent id.
        Constant.Selectedcat = "";
        Constant.postmodel.setCat("");
        Constant.signupModel.getCatSelected().clear();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        FragSelectCategory fragSelectCategory = new FragSelectCategory();
        // replace plus addToBackStack lets Back return here; representArray keeps its entries, so
        // onResume does not fetch again.
        fragmentTransaction.replace(R.id.cmt_frame, fragSelectCategory);
        Bundle bundle = new Bundle();
        // Tells FragSelectCategory which API call to use for its category list.
        bundle.putString("data", "getCategoryProject");
        fragSelectCategory.setArguments(bundle);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        return null;
    }
}
