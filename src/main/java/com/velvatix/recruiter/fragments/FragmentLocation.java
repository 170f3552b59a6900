/*
 * Lets the user choose a location during signup from a list that starts with a fixed set and
 * switches to server search results once at least three characters are typed. Typing drives
 * update_on_server_without_progress, whose replies arrive in onTaskCompleteWithSuccess under the
 * tag three and replace the shared representArray shown by the adapter. Picking an entry calls
 * getCallbacks, which writes the location id and name into Constant.signupModel and moves on to
 * FragmentSignup.
 */
package com.velvatix.recruiter.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLocation extends Fragment implements CallBackFragment, AsyncTaskDual<String, String> {


    private RecyclerView recycle_location;
    LookingForAdapter<? extends Displayable> itemsAdapter;
    private EditText edit_text_location;
    private TextInputLayout input_layout_location;
    String REPRESENTLIST = "REPRESENTLIST";
    /**
     * Backing list for the adapter. Because it is a field, it survives the view being rebuilt when
     * the fragment returns from the back stack, and it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    ArrayList<RepresentListModel> representArray = new ArrayList<RepresentListModel>();
    /**
     * Selected id handed to the adapter when it is created; getCallbacks sets it again on each
     * pick.
     */
    String lookingSelectedId = "";

    public FragmentLocation() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container,
                false);

        edit_text_location = (EditText) view.findViewById(R.id.edit_text_location);
        input_layout_location = (TextInputLayout) view.findViewById(R.id.input_layout_location);
        edit_text_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String edtText = s.toString();
                int networkStringLength = edtText.length();
                // Clears any error shown on the input layout as soon as the text changes.
                input_layout_location.setError(null);
                if (networkStringLength > 2) {
                    Log.d("onTextChanged", "onTextChanged");

                    JSONObject json_object = new JSONObject();
                    try {
                        json_object.put("apicall", "SearchAuto");
                        json_object.put("tag", edit_text_location.getText().toString());

                        update_on_server_without_progress(json_object.toString(), "three");
                    } catch (Exception e) {

                    }
                } else {
                    // Cleared first because addStaticLocaton only appends.
                    representArray.clear();
                    addStaticLocaton();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        recycle_location = (RecyclerView) view.findViewById(R.id.recycle_location);
        itemsAdapter =
                new LookingForAdapter<>(getActivity(), representArray, this, lookingSelectedId);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recycle_location.setLayoutManager(mLayoutManager);
        recycle_location.setAdapter(itemsAdapter);


        // Seeds the fixed list only when it is empty, so a rebuilt view keeps the previous entries
        // without duplicating them.
        if (representArray.isEmpty()) {
            addStaticLocaton();
        }

        return view;
    }

    /**
     * Same send path as FragTandC.update_on_server, but with the fourth FetchMyDataTask argument
     * false and no security-token setting. The 30 second runnable cancels the task if it is still
     * running, and with no connectivity only the Wi-Fi settings dialog is shown.
     */
    public void update_on_server_without_progress(String jsonBody, String type) {
        if (Utils.checkConnectivity(getActivity())) {

            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), jsonBody, this, false, type, "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruitportal.example/recruiterapi/v6");
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);

                    }
                }
            }, 30000);

        } else {
            final Intent viewIntent =
                    new Intent(
                            "android.settings.WIFI_SETTINGS");
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", viewIntent, R.drawable.cross);
        }
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String TYPE_OPERATION) {
        if (result != null && !result.equalsIgnoreCase("")) {
            if (TYPE_OPERATION.equalsIgnoreCase("three")) {
                try {
                    JSONObject json_object = new JSONObject(result);
                    if (json_object.getString("Error").equalsIgnoreCase("false")) {

                        JSONArray represent_array = json_object.getJSONArray("SearchAuto");
                        if (represent_array.length() > 0) {
                            representArray.clear();
                            for (int i = 0; i < represent_array.length(); i++) {
                                JSONObject represent_object = represent_array.getJSONObject(i);
                                RepresentListModel temp_Model = new RepresentListModel(represent_object.getString("id"), represent_object.getString("location"));
                                representArray.add(temp_Model);
                            }
                            itemsAdapter.notifyDataSetChanged();
                        } else {
                            representArray.clear();
                            addStaticLocaton();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String TYPE_OPERATION) {

    }

    @Override
    public Object getCallbacks(Object data) {

        RepresentListModel local = (RepresentListModel) data;
        lookingSelectedId = local.getRep_id();
        Constant.signupModel.setLocationId(lookingSelectedId);
        Constant.signupModel.setLocationName(local.getRep_name());
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Left before the delay ran out (Back, or a rotation): there is no step to replace.
                if (!isAdded()) {
                    return;
                }
                FragmentSignup fragmentSignup = new FragmentSignup();
                FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTran1 = fragmentManager1.beginTransaction();
                fragmentTran1.setCustomAnimations(R.anim.enter_from_right,
                        R.anim.exit_to_left);
                fragmentTran1.replace(R.id.cmt_frame, fragmentSignup);
                fragmentTran1.addToBackStack(null);
                fragmentTran1.commit();

            }
        }, 300);

        return null;
    }

    /**
     * Appends one entry per fixed location, pairing each name with the id at the same index, so
     * location_id_array must be at least as long as location_name_array. It does not clear the
     * list, so callers empty it first.
     */
    private void addStaticLocaton() {
        for (int i = 0; i < Constant.location_name_array.length; i++) {
            representArray.add(new RepresentListModel(Constant.location_id_array[i], Constant.location_name_array[i]));
        }

        itemsAdapter.notifyDataSetChanged();
    }
}
