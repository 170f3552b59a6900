/*
 * Shows a list of talent categories or project types, fetched from the recruiter API, for the user
 * to pick from before moving to the next signup or job-posting screen. The first instance, opened
 * with "getCategoryProject", requests the category list, sorts it by numeric id and hands it to
 * AdapterMultiCategory. Next then opens a second instance in "project" mode with the parsed
 * response, which lists that response's projects through AdapterMulProject. Selections live in the
 * shared Constant.signupModel, and each adapter pick comes back through getCallbacks and is
 * forwarded to the host activity. The WebView client and JavaScript bridge classes open the
 * PaymentContactFragment dialog or a toast from page scripts.
 */
package com.velvatix.recruiter.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.adapter.AdapterMulProject;
import com.velvatix.recruiter.adapter.AdapterMultiCategory;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.DashboardArtistsModel;
import com.velvatix.recruiter.models.CategoryList;
import com.velvatix.recruiter.models.CategoryResponse;
import com.velvatix.recruiter.models.Selectedprojet;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapters' callback target (CallBackFragment) and receives the network result
 * (AsyncTaskDual) for the category request it starts itself.
 */
public class FragSelectCategory extends Fragment implements CallBackFragment, AsyncTaskDual<String, String> {

    private ImageView img_banner;
    /**
     * Kept across onCreateView calls, so that once categories are loaded a return from the back
     * stack reuses the built view instead of inflating a new one.
     */
    View view;
    Button button_next;
    InterFragmentActivity mCallback;
    /**
     * Filled by the category request and passed to the next "project" mode instance, which reads
     * its project list in onCreate.
     */
    CategoryResponse categoryResponse;
    private TextView txt_input_header;
    private TextView txt_form_heading;

    /**
     * Built by setValueArtist from the three arrays below, which are read in step by index, so
     * they must keep the same length and order.
     */
    ArrayList<DashboardArtistsModel> artistArray = new ArrayList<>();
    String[] artistTypes = new String[]{"ACTORS ", "MODELS ", "SINGERS ", "PHOTOGRAPHERS ", "MUSICIANS ", "WRITERS ", "DANCERS ", "GRAPHIC DESIGNERS", "VOICE-OVER ARTISTS", "ANCHORS ", "STYLISTS ", "STAND-UP COMEDIANS", "ADVERTISING PROFESSIONALS", "FILMMAKERS ", ""};
    int[] imageName = new int[]{R.drawable.actor, R.drawable.model, R.drawable.singer, R.drawable.photographer, R.drawable.musician, R.drawable.writer, R.drawable.dancer, R.drawable.graphic_designer, R.drawable.voice_overartist, R.drawable.anchor, R.drawable.stylist, R.drawable.standup_comedian, R.drawable.advertising, R.drawable.filmmaker, 0};
    String[] artistIds = new String[]{"1", "14", "2", "7", "3", "9", "12", "8", "13", "11", "19", "20", "15", "16", ""};

    private RecyclerView recycle_category;
    private AdapterMultiCategory adapter;
    private String CATEGORYLIST = "CATEGORYLIST";
    /**
     * The same list instance is held by AdapterMultiCategory, so results are copied into it rather
     * than replacing it, and its emptiness decides in onCreateView whether to rebuild the view.
     */
    List<CategoryList> categoryList = new ArrayList<>();
    private LinearLayout cnt_form_heading;
    /**
     * Backs AdapterMulProject in "project" mode and is replaced in onCreate by the list prepared
     * in the previous screen's category response.
     */
    List<Selectedprojet> selectedprojets = new ArrayList<>();
    String catSelected = "987";

    AdapterMulProject adapterMulProject;


    /**
     * Needs arguments with a "data" key, otherwise ob or ob.get("data") is null and this throws;
     * the value selects the mode used everywhere else.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle ob = this.getArguments();
        CallData = ob.get("data").toString();


        // In "project" mode the shared project selection is emptied so Next only passes once a
        // project is picked on this screen.
        if (CallData.equalsIgnoreCase("project")) {
            Constant.signupModel.getProjectSelected().clear();
            selectedprojets = ((CategoryResponse) ob.getSerializable("project")).getProjectListSelected();
        }

    }

    /**
     * Must be called before any adapter pick reaches getCallbacks, which forwards through
     * mCallback.
     */
    public void setDataInterface(InterFragmentActivity callbackData) {
        mCallback = callbackData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // An empty list means a first build, or a "project" mode instance, whose field list is
        // never filled; otherwise the cached view is returned and only the Next button is shown
        // again after 500 ms.
        if (categoryList.isEmpty()) {

            view = inflater.inflate(R.layout.fragment_frag_select_category, container, false);

            recycle_category = (RecyclerView) view.findViewById(R.id.recycle_category);
            recycle_category.setNestedScrollingEnabled(false);


            // "getCategoryProject" shows fetched categories; any other mode shows the project list
            // taken from the arguments.
            if (CallData.equalsIgnoreCase("getCategoryProject")) {
                adapter = new AdapterMultiCategory(getActivity(), categoryList, this);
                adapter.flag = true;
                adapter.catSelected = "";

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recycle_category.setLayoutManager(linearLayoutManager);
                recycle_category.setAdapter(adapter);
            } else {
                adapterMulProject = new AdapterMulProject(getActivity(), selectedprojets, this);
                adapterMulProject.flag = true;
                adapterMulProject.catSelected = "";

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recycle_category.setLayoutManager(linearLayoutManager);
                recycle_category.setAdapter(adapterMulProject);
            }


            setValueArtist();


            txt_input_header = (TextView) view.findViewById(R.id.txt_input_header);
            txt_form_heading = (TextView) view.findViewById(R.id.txt_form_heading);
            img_banner = (ImageView) view.findViewById(R.id.img_banner);
            cnt_form_heading = (LinearLayout) view.findViewById(R.id.cnt_form_heading);

            img_banner.setVisibility(View.GONE);

            if (CallData.equalsIgnoreCase("project")) {
                txt_form_heading.setText("What kind of projects you work on?");

            } else {

                txt_form_heading.setText("What talent are you looking for");

            }

            // The banner stays hidden until a banner URL arrives with the category response;
            // tapping it opens the payment contact dialog.
            img_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    PaymentContactFragment paymentContactFragment = new PaymentContactFragment();
                    paymentContactFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    paymentContactFragment.show(fm, "fragment_edit_name");
                }
            });

            button_next = (Button) view.findViewById(R.id.button_next);
            // Branches on the host activity: posting a job goes straight to job details, while
            // signup needs a category and then a project selected before advancing.
            button_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (getActivity().getClass().getSimpleName().equalsIgnoreCase("PostJobActivity")) {

                        FragPJJobDetails fragPJJobDetails = new FragPJJobDetails();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                        transaction.replace(R.id.cmt_frame, fragPJJobDetails);
                        transaction.addToBackStack(null);
                        transaction.commit();

                    } else {

                        if (CallData.equalsIgnoreCase("project")) {

                            if (!Constant.signupModel.getProjectSelected().isEmpty()) {

                                FragmentLocation fragmentLocation = new FragmentLocation();

                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                                transaction.replace(R.id.cmt_frame, fragmentLocation);
                                transaction.addToBackStack(null);
                                transaction.commit();

                            } else {
                                Toast.makeText(getActivity(), "Select Project", Toast.LENGTH_LONG).show();

                            }


                        } else {


                            // Opens a new instance of this fragment in "project" mode and hands it
                            // categoryResponse, whose prepared project list its onCreate reads.
                            if (!Constant.signupModel.getCatSelected().isEmpty()) {

                                FragSelectCategory fragSelectCategory = new FragSelectCategory();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                                transaction.replace(R.id.cmt_frame, fragSelectCategory);
                                Bundle bundle = new Bundle();
                                bundle.putString("data", "project");
                                bundle.putSerializable("project", categoryResponse);
                                fragSelectCategory.setArguments(bundle);

                                transaction.addToBackStack(null);
                                transaction.commit();

                            } else {
                                Toast.makeText(getActivity(), "Select Category", Toast.LENGTH_LONG).show();

                            }

                        }
                    }

                }
            });

            if (!getActivity().getClass().getSimpleName().equalsIgnoreCase("PostJobActivity")) {

                txt_input_header.setVisibility(View.GONE);

            }


            // Only the category mode fetches from the server; project mode shows data already
            // handed over in the arguments.
            if (CallData.equalsIgnoreCase("getCategoryProject")) {

                callserviceforfetchdatarepresent("getCategoryProject", CATEGORYLIST);
            }

        } else {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {

                    button_next.setVisibility(View.VISIBLE);

                }
            }, 500);
        }
        // Runs on both paths, so the heading's visibility is reset even when the cached view is
        // reused.
        checkActivity();


        return view;
    }


    /**
     * Builds the JSON request body from the API call name and the shared signup model, adds a
     * registration source when hosted in SignupRecruiter, and sends it tagged with key so
     * onTaskCompleteWithSuccess can route the reply; any JSON error is swallowed and nothing is
     * sent.
     */
    public void callserviceforfetchdatarepresent(String apicall, String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", apicall);
            jsonObject.put("rep_id", Constant.signupModel.getRepresentId());
            jsonObject.put("rep_name", Constant.signupModel.getRepresentId());

            if (getActivity().getClass().getSimpleName().equalsIgnoreCase("SignupRecruiter")) {

                jsonObject.put("source", "registration");
            }

            update_on_server(jsonObject.toString(), key);
        } catch (Exception e) {

        }

    }

    /**
     * With no connectivity an alert offers the Wi-Fi settings screen instead of sending; otherwise
     * the task posts senddata and reports back to this fragment with task_type.
     */
    public void update_on_server(String senddata, String task_type) {
        if (Utils.checkConnectivity(getActivity())) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), senddata, this, true, task_type, "Please wait...");

            // A just-built AsyncTask is PENDING, so this check passes and the task always starts
            // on the thread pool.
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://recruiter-api.example/recruiterapi/v6");
            }


            /* this handler is used to hit timeout when data is not fetch in 30 sec*/
            Handler handler = new Handler();
            // 1000 * 30 is 30000 ms; a task still running then is cancelled, and a finished one is
            // left alone.
            handler.postDelayed(new Runnable() {
                public void run() {

                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {

                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");

                        // cancel the previous running task
                        fetchdata_task.cancel(true);
                    }
                }
            }, 1000 * 30);

        } else {
            Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", i, R.drawable.cross);
        }
    }


    /**
     * Rebuilds artistArray from scratch, one model per index i, e.g. i = 0 pairs the first type,
     * drawable and id.
     */
    private void setValueArtist() {
        artistArray.clear();
        for (int i = 0; i < artistTypes.length; i++) {
            artistArray.add(new DashboardArtistsModel(imageName[i], artistTypes[i], artistIds[i]));
        }

    }

    /**
     * Mode passed in the "data" argument: "getCategoryProject" or "project", and any other value
     * takes the category branches.
     */
    String CallData = "";

    /**
     * Called by either adapter on a pick; it reveals Next and forwards the data to the host with
     * code 5 in project mode and 1 otherwise.
     */
    @Override
    public Object getCallbacks(Object data) {
        button_next.setVisibility(View.VISIBLE);
        if (CallData.equalsIgnoreCase("project")) {
            mCallback.setData(data, 5);
        } else {
            mCallback.setData(data, 1);
        }

        return null;
    }


    /**
     * Uses equalsIgnoreCase, so "POstJobActivity" matches PostJobActivity and the form heading is
     * hidden there.
     */
    public void checkActivity() {
        if (getActivity().getClass().getSimpleName().equalsIgnoreCase("POstJobActivity")) {

            cnt_form_heading.setVisibility(View.GONE);

        } else {

            cnt_form_heading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null reply only shows a toast; only replies tagged CATEGORYLIST are handled
     * further.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String items) {
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
        } else {
            if (items.equalsIgnoreCase(CATEGORYLIST)) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    // The value is not used, but getBoolean throws JSONException when "Error" is
                    // missing or not a boolean, which skips the whole update through the catch
                    // below.
                    jobj.getBoolean("Error");

                    if (!getActivity().getClass().getSimpleName().equalsIgnoreCase("PostJobActivity")) {

                        // The banner is only considered outside PostJobActivity, and an empty or
                        // absent "saas_image_url" keeps it hidden.
                        if (jobj.optString("saas_image_url").equalsIgnoreCase("")) {
                            img_banner.setVisibility(View.GONE);
                        } else {
                            img_banner.setVisibility(View.VISIBLE);
                            Picasso.with(getActivity()).load(jobj.optString("saas_image_url")).into(img_banner);

                        }


                    }

                    Gson gson = new Gson();
                    categoryResponse = gson.fromJson(result, CategoryResponse.class);

                    // Wraps each project name into an unselected Selectedprojet for the project
                    // screen; if the project list is null the loop throws, the error is printed,
                    // and the response keeps no prepared list.
                    try {
                        List<Selectedprojet> categoryList = new ArrayList<>();
                        for (String s : categoryResponse.getProjectList()) {
                            Selectedprojet categoryLis = new Selectedprojet();
                            categoryLis.setProjectname(s);
                            categoryLis.setSelected(false);

                            categoryList.add(categoryLis);
                        }

                        categoryResponse.setProjectListSelected(categoryList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A missing category list becomes an empty list, so the sort and copy below
                    // still run and the adapter ends up empty.
                    List<CategoryList> categoryList = new ArrayList<>();
                    if (categoryResponse.getCategoryList() != null) {
                        categoryList = categoryResponse.getCategoryList();
                    }

                    // Sorts by numeric id rather than text, e.g. ids "14" and "2" give 14 - 2 =
                    // 12, so "2" comes first; an id that is not a number makes the pair compare
                    // equal, keeping their order.
                    Collections.sort(categoryList, new Comparator<CategoryList>() {
                        @Override
                        public int compare(CategoryList o1, CategoryList o2) {
                            try {
                                int f = Integer.parseInt(o1.getCatId());
                                int s = Integer.parseInt(o2.getCatId());


                                return f - s;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        }

                    });

                    // The field list is cleared and refilled in place because the adapter holds
                    // that same instance; the sorted list is also copied into the shared
                    // Constant.categoryResponse.
                    this.categoryList.clear();
                    categoryResponse.setCategoryList(categoryList);
                    Constant.categoryResponse.setCategoryList(categoryResponse.getCategoryList());
                    this.categoryList.addAll(categoryResponse.getCategoryList());
                    adapter.notifyDataSetChanged();
                    recycle_category.invalidate();
                    adapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Errors are ignored, so a failed request leaves the list empty and the next onCreateView
     * rebuilds the view.
     */
    @Override
    public void onTaskCompleteWithError(String result, String items) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Shows a progress dialog while a page loads and hides it only once the final page of a
     * redirect chain finishes, using the loadingFinished and redirect fields.
     */
    private class MyBrowser extends WebViewClient {

        final Dialog progressDialog = Utils.ProgressDialog(getActivity());

        /**
         * A URL requested before the current page finishes is marked as a redirect; the URL loads
         * in the same WebView, and returning true stops the default handling.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            if (!loadingFinished) {
                redirect = true;
            }

            loadingFinished = false;
            view.loadUrl(urlNewString);
            return true;
        }

        /**
         * Marks loading as unfinished and shows the progress dialog.
         */
        public void onPageStarted(WebView view, String url) {
            loadingFinished = false;

            progressDialog.show();
        }

        /**
         * Dismisses the progress dialog on a load error so it does not stay on screen.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
        }

        /**
         * Trace: page A starts, asks for B before finishing, so redirect is true; A's finish only
         * clears redirect, then B's finish sets loadingFinished and dismisses the dialog.
         */
        public void onPageFinished(WebView view, String url) {

            if (!redirect) {
                loadingFinished = true;
            }

            if (loadingFinished && !redirect) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } else {
                redirect = false;
            }
        }
    }

    /**
     * Shared by MyBrowser's callbacks to tell a real page finish from one interrupted by a
     * redirect.
     */
    private boolean loadingFinished = false;
    private boolean redirect = false;

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void ShowAlert() {
            System.out.print("button clicked");
            try {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                PaymentContactFragment paymentContactFragment = new PaymentContactFragment();
                paymentContactFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                paymentContactFragment.show(fm, "fragment_edit_name");
            } catch (Exception e) {

            }

        }
    }


    /**
     * Bridge for page scripts that keeps its own Activity reference and moves each call onto the
     * UI thread, because WebView calls these methods on a background thread.
     */
    public class AppJavaScriptProxy {

        private Activity activity = null;

        public AppJavaScriptProxy(Activity activity) {
            this.activity = activity;
        }

        /**
         * Shows the text passed from JavaScript as a short toast using the application context.
         */
        @JavascriptInterface
        public void showMessage(final String message) {
            final Activity theActivity = this.activity;

            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(theActivity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            });

        }

        /**
         * Opens the payment contact dialog through the fragment's activity, then shows a fixed
         * "message" toast.
         */
        @JavascriptInterface
        public void showAlert() {

            final Activity theActivity = this.activity;

            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    PaymentContactFragment paymentContactFragment = new PaymentContactFragment();
                    paymentContactFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    paymentContactFragment.show(fm, "fragment_edit_name");


                    Toast.makeText(theActivity.getApplicationContext(), "message", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

}
