/*
 * Shows the list of job categories fetched from the server and moves on to the next step once one
 * is picked. On first creation the view is built, the category request is sent through
 * FetchMyDataTask, and onTaskCompleteWithSuccess refills the categoryList that the adapter was
 * built with. The adapter reports a tap through getCallbacks, which forwards the choice to the
 * host's InterFragmentActivity and then swaps in the next fragment. Layout and navigation branch
 * on the host activity's simple class name: PostJobActivity leads to FragPJJobDetails, and any
 * other host leads to FragmentLookingFor.
 */
package com.velvatix.recruiter.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import com.velvatix.recruiter.adapter.PostJobCategiryAdapter;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.DashboardArtistsModel;
import com.velvatix.recruiter.models.CategoryList;
import com.velvatix.recruiter.models.CategoryResponse;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragPostJobSelectCategory extends Fragment implements CallBackFragment, AsyncTaskDual<String, String> {
    View view;
    private LinearLayout cnt_form_heading;
    InterFragmentActivity mCallback;
    private RecyclerView recycle_category;
    private TextView txt_input_header;
    private ImageView img_banner;
    private WebView webview_banner;


    Button button_next;

    /**
     * Supplies the receiver that getCallbacks uses without a null check, so it must be called
     * before a category can be tapped, or mCallback.setData throws a NullPointerException.
     */
    public void setDataInterface(InterFragmentActivity mCallback) {
        this.mCallback = mCallback;

    }


    private PostJobCategiryAdapter adapter;
    ArrayList<DashboardArtistsModel> artistArray = new ArrayList<>();

    /**
     * Parallel to imageName and artistIds: setValueArtist reads index i from all three, so the
     * arrays must keep the same length or it throws ArrayIndexOutOfBoundsException. Each now holds
     * 15 entries, the last being an empty label with image 0 and an empty id.
     */
    String[] artistTypes = {
            "ACTORS ", "MODELS ", "SINGERS ", "PHOTOGRAPHERS ", "MUSICIANS ", "WRITERS ",
            "DANCERS ",

            "GRAPHIC DESIGNERS",
            "VOICE-OVER ARTISTS",

            "ANCHORS ", "STYLISTS ",


            "STAND-UP COMEDIANS",
            "ADVERTISING PROFESSIONALS",
            "FILMMAKERS ", "",};
    int[] imageName = {
            R.drawable.actor, R.drawable.model, R.drawable.singer, R.drawable.photographer, R.drawable.musician, R.drawable.writer,
            R.drawable.dancer,

            R.drawable.graphic_designer,
            R.drawable.voice_overartist,


            R.drawable.anchor, R.drawable.stylist,


            R.drawable.standup_comedian,


            R.drawable.advertising,
            R.drawable.filmmaker, 0};
    /**
     * Ids pair with artistTypes by position. For example, index 1 gives MODELS with id 14, so
     * reordering one array without the others mismatches label, image and id.
     */
    String[] artistIds = {"1", "14", "2", "7", "3", "9", "12", "8", "13", "11", "19", "20", "15", "16", ""};

    private String CATEGORYLIST = "CATEGORYLIST";
    /**
     * Filled only by onTaskCompleteWithSuccess. onCreateView treats an empty list as meaning the
     * categories have not loaded yet.
     */
    List<CategoryList> categoryList = new ArrayList<>();
    String catSelected = "987";

    @Override
    public View onCreateView
            (LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
        // The fragment object outlives its view while it sits on the back stack. Once categories
        // have loaded, the earlier view is returned as is and no new request is sent. An empty
        // list, including one left by an empty server reply, rebuilds the view and fetches again.
        if (categoryList.isEmpty()) {
            view = inflater.inflate(R.layout.fragment_post_job_select_category, container, false);
            recycle_category = (RecyclerView) view.findViewById(R.id.recycle_category);
            recycle_category.setNestedScrollingEnabled(false);
            adapter = new PostJobCategiryAdapter(getActivity(), categoryList, this);
            adapter.flag = true;
            adapter.catSelected = "";

            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

            recycle_category.setLayoutManager(manager);
            recycle_category.setAdapter(adapter);

            setValueArtist();

            txt_input_header = (TextView) view.findViewById(R.id.txt_input_header);
            webview_banner = (WebView) view.findViewById(R.id.webview_banner);
            img_banner = (ImageView) view.findViewById(R.id.img_banner);

            cnt_form_heading = (LinearLayout) view.findViewById(R.id.cnt_form_heading);
            // Stays hidden unless a category reply outside PostJobActivity carries an image URL.
            // Tapping it opens PaymentContactFragment as an untitled dialog.
            img_banner.setVisibility(View.GONE);
            img_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    PaymentContactFragment paymentFragment = new PaymentContactFragment();
                    paymentFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    paymentFragment.show(fragmentManager, "fragment_edit_name");
                }
            });

            if (getActivity().getClass().getSimpleName().equalsIgnoreCase("PostJobActivity")) {
                webview_banner.setVisibility(View.GONE);

            } else {
                webview_banner.setVisibility(View.VISIBLE);
                webview_banner.setVisibility(View.GONE);
            }


            button_next = (Button) view.findViewById(R.id.button_next);
            // Each branch adds the transaction to the back stack, so Back returns here, and
            // onCreateView then reuses the stored view.
            button_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity().getClass().getSimpleName().equalsIgnoreCase("PostJobActivity")) {
                        FragPJJobDetails gallaryDialogFragment = new FragPJJobDetails();
                        FragmentTransaction frag = getActivity().getSupportFragmentManager().beginTransaction();
                        frag.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                        frag.replace(R.id.cmt_frame, gallaryDialogFragment);
                        frag.addToBackStack(null);
                        frag.commit();
                    } else {
                        FragmentLookingFor gallaryDialogFragment = new FragmentLookingFor();
                        FragmentTransaction frag = getActivity().getSupportFragmentManager().beginTransaction();
                        frag.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                        frag.replace(R.id.cmt_frame, gallaryDialogFragment);
                        frag.addToBackStack(null);
                        frag.commit();
                    }
                }

            });

            if (!getActivity().getClass().getSimpleName().equalsIgnoreCase("PostJobActivity")) {
                txt_input_header.setVisibility(View.GONE);
            }
            // The reply arrives in onTaskCompleteWithSuccess tagged with the CATEGORYLIST call id.
            callserviceforfetchdatarepresent("CategoryList", CATEGORYLIST);
        } else {
            // Reached when coming back to this fragment with categories already loaded: the view
            // is reused and the Next button appears after 500 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    button_next.setVisibility(View.VISIBLE);
                }
            }, 500);

        }

        // Runs on both paths, so the heading container always matches the current host activity.
        checkActivity();


        return view;
    }

    /**
     * Shared with MyBrowser to tell a redirect apart from a finished page. A URL change before the
     * page has finished sets redirect, and onPageFinished then clears it instead of dismissing the
     * progress dialog.
     */
    private boolean loadingFinished = false;
    private boolean redirect = false;

    private class MyBrowser extends WebViewClient {
        /**
         * The dialog is built from the fragment's activity when this client is constructed, so the
         * fragment must be attached at that point.
         */
        final Dialog progressDialog = Utils.ProgressDialog(getActivity());

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            // Example: page A redirects to B before A finishes, so redirect becomes true. A's
            // finish only resets redirect to false. B's finish then sets loadingFinished and
            // dismisses the dialog.
            if (!loadingFinished) {
                redirect = true;
            }
            loadingFinished = false;
            view.loadUrl(urlNewString);
            return true;
        }

        public void onPageStarted(WebView view, String url) {
            loadingFinished = false;
            progressDialog.show();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Closes the progress dialog on a load error as well as after a clean finish.
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!redirect) {
                loadingFinished = true;
            }

            if (loadingFinished && !redirect) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
            } else {
                redirect = false;
            }
        }
    }

    class MyJavaScriptInterface {


        /**
         * Opens the same payment dialog as the banner image. Any exception, such as one from a
         * null activity after the fragment detaches, is caught and ignored.
         */
        @JavascriptInterface
        public void ShowAlert() {
            System.out.print("button clicked");
            FragmentManager fragmentManager = null;
            try {
                fragmentManager = getActivity().getSupportFragmentManager();
                PaymentContactFragment paymentFragment = new PaymentContactFragment();
                paymentFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                paymentFragment.show(fragmentManager, "fragment_edit_name");
            } catch (Exception e) {

            }


        }
    }

    /**
     * Bridges page JavaScript to the UI through the activity passed to the constructor.
     */
    public class AppJavaScriptProxy {
        private Activity activity = null;

        public AppJavaScriptProxy(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void showMessage(final String message) {
            final Activity theActivity = activity;
            // WebView calls JavaScript interface methods off the main thread, so the toast is
            // posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(theActivity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void showAlert() {
            final Activity theActivity = activity;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The dialog uses the fragment's current activity, while the toast uses the
                    // activity given to the constructor.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    PaymentContactFragment paymentFragment = new PaymentContactFragment();
                    paymentFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    paymentFragment.show(fragmentManager, "fragment_edit_name");

                    Toast.makeText(theActivity.getApplicationContext(), "message", Toast.LENGTH_SHORT).show();


                }
            });
        }
    }

    /**
     * Builds the request body. apicall names the server call, and CALLID comes back with the reply
     * so onTaskCompleteWithSuccess can tell requests apart. Example: from SignupRecruiter the body
     * holds apicall CategoryList plus source registration, while from PostJobActivity it holds
     * only apicall.
     */
    public void callserviceforfetchdatarepresent(String api_call, String CALLID) {
        JSONObject param = new JSONObject();

        try {


            param.put("apicall", api_call);
            if (getActivity().getClass().getSimpleName().equalsIgnoreCase("PostJobActivity")) {
            }
            if (getActivity().getClass().getSimpleName().equalsIgnoreCase("SignupRecruiter")) {
                param.put("source", "registration");
            }
            update_on_server(param.toString(), CALLID);
        } catch (Exception e) {

        }
    }

    public void update_on_server(String params, String CALLID) {

        // When offline, no request is made and a dialog offers the Wi-Fi settings screen instead.
        if (Utils.checkConnectivity(getActivity())) {
            // The fragment is passed as the AsyncTaskDual listener, so the outcome returns to
            // onTaskCompleteWithSuccess or onTaskCompleteWithError with this CALLID.
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), params, FragPostJobSelectCategory.this
                    , true, CALLID, "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING)
                fetchdata_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://recruiter.example/recruiterapi/v6");
            // Cancel the request if it is still running after 30 seconds
            Handler handler = new Handler();
            // Each request gets its own timer. Cancelling with true allows the worker thread to be
            // interrupted, and AsyncTask then calls onCancelled instead of onPostExecute for that
            // task.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30000);

        } else {
            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", wifiSettingsIntent, R.drawable.cross);
        }

    }

    /**
     * Clears artistArray before refilling it, so repeated calls do not duplicate entries.
     */
    private void setValueArtist() {
        artistArray.clear();
        for (int i = 0; i < artistTypes.length; i++) {
            artistArray.add(new DashboardArtistsModel(imageName[i], artistTypes[i], artistIds[i]));

        }

    }

    @Override
    public Object getCallbacks(final Object object) {
        button_next.setVisibility(View.VISIBLE);
        mCallback.setData(object, 1);
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Left before the delay ran out (Back, or a rotation): there is no step to replace.
                    if (!isAdded()) {
                        return;
                    }
                    if (getActivity().getClass().getSimpleName().equalsIgnoreCase("PostJobActivity")) {
                        FragPJJobDetails gallaryDialogFragment = new FragPJJobDetails();
                        FragmentTransaction frag = getActivity().getSupportFragmentManager().beginTransaction();
                        // Unlike the Next button path, this transaction sets no custom animations.
                        frag.replace(R.id.cmt_frame, gallaryDialogFragment);
                        frag.addToBackStack(null);
                        frag.commit();
                    } else {
                        FragmentLookingFor gallaryDialogFragment = new FragmentLookingFor();
                        FragmentTransaction frag = getActivity().getSupportFragmentManager().beginTransaction();
                        frag.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                        frag.replace(R.id.cmt_frame, gallaryDialogFragment);
                        // The object must be a CategoryList here. Its id is stored as the
                        // looking-for id on the shared Constant.signupModel before the transaction
                        // commits.
                        CategoryList list = (CategoryList) object;
                        Constant.signupModel.setLookingForId(list.getCatId());
                        frag.addToBackStack(null);
                        frag.commit();
                    }
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String CALLID) {
        // A null or empty body is reported with a toast and leaves the current list untouched.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
        } else {
            if (CALLID.equalsIgnoreCase(CATEGORYLIST)) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The value is not used. However, a reply without a boolean Error key throws
                    // JSONException here, which skips both the banner and the list update.
                    object.getBoolean("Error");

                    // The banner applies only to hosts other than PostJobActivity. optString
                    // returns an empty string for a missing saas_image_url, so a missing key hides
                    // the image just as an empty one does.
                    if (!getActivity().getClass().getSimpleName().equalsIgnoreCase("PostJobActivity")) {
                        if (object.optString("saas_image_url").equalsIgnoreCase("")) {
                            img_banner.setVisibility(View.GONE);
                        } else {
                            img_banner.setVisibility(View.VISIBLE);

                            Picasso.with(getActivity())
                                    .load(object.optString("saas_image_url"))

                                    .into(img_banner);
                        }
                    }

                    // The same body is parsed a second time with Gson to get the typed category
                    // list.
                    CategoryResponse response = new Gson().fromJson(result, CategoryResponse.class);
                    // The list is cleared and refilled instead of being reassigned, because this
                    // same object was passed to the adapter's constructor. The new categories are
                    // also stored in the shared Constant.categoryResponse.
                    categoryList.clear();


                    Constant.categoryResponse.setCategoryList(response.getCategoryList());
                    categoryList.addAll(response.getCategoryList());
                    adapter.notifyDataSetChanged();
                    recycle_category.invalidate();
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onTaskCompleteWithError(String error, String CALLID) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    public void checkActivity() {
        // Because equalsIgnoreCase ignores case, this literal still matches PostJobActivity. The
        // heading is hidden there and shown for every other host.
        if (getActivity().getClass().getSimpleName().equalsIgnoreCase("POstJobActivity")) {

            cnt_form_heading.setVisibility(View.GONE);
        } else {
            cnt_form_heading.setVisibility(View.VISIBLE);
        }
    }
}
