/*
 * Shows the terms page in a web view and, once the user accepts, registers the recruiter and then
 * logs them in by chaining two requests to the same endpoint. The accept button builds a
 * registration body from the shared Constant.signupModel and sends it through update_on_server
 * tagged REGISTRATION. onTaskCompleteWithSuccess routes each reply by that tag. A successful
 * registration stores the returned user id and tokens, then doLoginWithServer sends a login tagged
 * USERLOGIN. A successful login saves the profile values to AppSettings, removes every fragment in
 * the activity and moves on to FragSignUpload.
 */
package com.velvatix.recruiter.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.velvatix.recruiter.activity.DashboardNew;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives both network replies through AsyncTaskDual; the tag passed with each request is what
 * onTaskCompleteWithSuccess branches on, so REGISTRATION and USERLOGIN must stay distinct.
 */
public class FragTandC extends Fragment implements AsyncTaskDual<String, String> {

    View view;
    private WebView webView_data;
    /**
     * Set once a page finishes without a pending redirect; together with redirect it decides when
     * the shared progress dialog may close.
     */
    boolean loadingFinished = false;
    /**
     * Marks that a new URL was requested before the previous page finished, so that page's finish
     * event is skipped once instead of closing the dialog.
     */
    boolean redirect = false;
    private Button btn_accept;
    /**
     * Request tags; onTaskCompleteWithSuccess compares them case-insensitively against the tag
     * handed back with each result.
     */
    String REGISTRATION = "REGISTRATION";
    AppSettings appSettings;
    String USERLOGIN = "USERLOGIN";
    /**
     * Filled from a successful registration reply; the login request itself reads its credentials
     * from Constant.signupModel, not from this field.
     */
    String userId = "";

    public FragTandC() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_frag_tandc, container, false);
        webView_data=(WebView)view.findViewById(R.id.webView);
        btn_accept=(Button) view.findViewById(R.id.btn_accept);
        // Created before the click handler and initData run, so both requests and the reply
        // handler find it set.
        appSettings=new AppSettings(getActivity());
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting starts the register-then-login chain, with the login type copied into
                // the registration body as given.
                saveRegistationData("android");
            }
        });
        initData();
        return view;
    }


    /**
     * Turns JavaScript on, starts the page load and installs a client that keeps every link inside
     * this view and ties one progress dialog to the loading state.
     */
    public void initData() {
        webView_data.getSettings().setJavaScriptEnabled(true); // enable javascript
        webView_data.loadUrl("https://www.recruitportal.example/terms-conditions-privacy-policy/");
        // One dialog instance serves every page load in this view; onPageStarted shows it, and
        // only a completed non-redirected load or an error closes it.
        final Dialog progressDialog = Utils.ProgressDialog(getActivity());
        webView_data.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                if (!loadingFinished) {
                    redirect = true;
                }
                loadingFinished = false;
                webView_data.loadUrl(urlNewString);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingFinished = false;
                progressDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Trace for A redirecting to B: A's finish sees redirect as true, leaves the
                // dialog up and clears the flag; B's finish then sets loadingFinished and
                // dismisses the dialog.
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
        });
    }

    /**
     * Builds the registration request from the values collected on earlier signup steps in
     * Constant.signupModel and sends it; any exception while building the body is swallowed, and
     * in that case no request goes out.
     */
    public void saveRegistationData(String login_type) {

        JSONObject json_object = new JSONObject();
        try {

            json_object.put("apicall", "UserRegistration");
            json_object.put("email", Constant.signupModel.getEmail());
            json_object.put("name", Constant.signupModel.getName());
            json_object.put("phone", Constant.signupModel.getPhone());
            json_object.put("password", Constant.signupModel.getPassword());

            json_object.put("device_id", new AppSettings(getActivity()).getString("FCM_DEVICE_ID"));

            json_object.put("login_type", login_type);
            json_object.put("os_type", "2");

            json_object.put("is_status_changed", "1");

            json_object.put("company_name", "" + Constant.signupModel.getCompany_name());
            json_object.put("city_id", "" + Constant.signupModel.getLocationId());
            json_object.put("represent_id", "" + Constant.signupModel.getRepresentId());
            json_object.put("isOtpVerify", "true");

            json_object.put("user_type", "recruiter");
            // Sent from whatever UserId is already stored; a successful reply overwrites that
            // value.
            json_object.put("user_id", appSettings.getString("UserId"));
            json_object.put("app_version", Utils.getAppVersion(getActivity()));

            Queue<String> projectArray = Constant.signupModel.getProjectSelected();
            Queue<String> catIdArray = Constant.signupModel.getCatSelected();

            // Joins the selected category ids with commas and trims the last comma. For example, a
            // queue holding 3 then 7 gives "3,7," and then "3,7"; with no categories the value
            // stays empty.
            String lookingFor = "";
            for (String catId : catIdArray) {
                lookingFor = lookingFor + catId + ",";
            }

            if (lookingFor.endsWith(",")) {
                lookingFor = lookingFor.substring(0, lookingFor.length() - 1);
            }

            // Project names go out as a JSON array rather than a joined string, in the queue's
            // iteration order.
            JSONArray jsonArray = new JSONArray();
            for (String catArray : projectArray) {
                jsonArray.put(catArray);
            }

            json_object.put("looking_for", "" + lookingFor);
            json_object.put("projectname", jsonArray);

            json_object.put("rep_id", "" + Constant.signupModel.getRepresentId());

            // The email is stored before the request is sent, so it is saved even if registration
            // then fails.
            appSettings.saveString("Email", Constant.signupModel.getEmail());

            json_object.put("device_info", appSettings.getDeviceID(getActivity()));
            // No security token is added for registration; the reply comes back to
            // onTaskCompleteWithSuccess tagged REGISTRATION.
            update_on_server(json_object.toString(), REGISTRATION, false);

        } catch (Exception e) {

        }
    }

    /**
     * Sends a JSON body to the API endpoint on a background FetchMyDataTask, passing this fragment
     * as the callback and type as the tag the reply is routed by. Without connectivity it sends
     * nothing and shows a dialog carrying an intent for the Wi-Fi settings screen.
     */
    public void update_on_server(String jsonBody, String type, boolean isAddSecurityToken) {
        if (Utils.checkConnectivity(getActivity())) {

            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), jsonBody, this, true, type, "Please wait...");

            fetchdata_task.isAddSecurityToken = isAddSecurityToken;
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruitportal.example/recruiterapi/v6");
            }

            // Acts as a 30 second timeout: if the task is still running when the posted runnable
            // fires, it is cancelled with interruption.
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
            try {
                if (TYPE_OPERATION.equalsIgnoreCase(REGISTRATION)) {

                    JSONObject jobjdata = new JSONObject(result);
                    // The server signals success with the string false in Error, compared
                    // case-insensitively; any other value shows the server's Message.
                    if (jobjdata.getString("Error").equalsIgnoreCase("false")) {

                        String userId = jobjdata.getString("user_id");
                        String accesstoken = jobjdata.getString("accesstoken");
                        String accesstime = jobjdata.getString("accesstime");

                        // The tokens and id are kept both in persistent settings and in the static
                        // AppSettings fields, so code reading either one sees the new session.
                        appSettings.saveString("UserId", userId);
                        appSettings.saveString("access_token", accesstoken);
                        appSettings.saveString("ACCESS_TIME", accesstime);

                        AppSettings.AccessToken = accesstoken;
                        AppSettings.Access_Time = accesstime;
                        AppSettings.UserID = userId;
                        this.userId = userId;


                        // Registration success leads straight into a login with the same email and
                        // password, whose reply returns here tagged USERLOGIN.
                        doLoginWithServer(Constant.signupModel.getEmail(), Constant.signupModel.getPassword());


                    } else {
                        Utils.alertwith_image_dialog(getActivity(), jobjdata.getString("Message"), "", R.drawable.cross);
                    }
                }
                // This is not an else branch, but the two tags differ, so at most one block runs
                // per reply.
                if (TYPE_OPERATION.equalsIgnoreCase(USERLOGIN)) {

                    JSONObject jobjdata = new JSONObject(result);

                    String Error = jobjdata.getString("Error");
                    if (Error.equalsIgnoreCase("false")) {

                        // These four keys are required: if any is missing, getString throws and
                        // the outer catch shows the toast with nothing saved.
                        String userId = jobjdata.getString("user_id");
                        String I_AM_TALENT = jobjdata.getString("Type");
                        String FULL_INFO = jobjdata.getString("full_info");
                        String MY_CAT_ID = jobjdata.getString("cat_id");


                        String email = "";
                        String name = "";
                        try {
                            // optString yields an empty string for a missing key, so an absent
                            // Email or name is stored as an empty value.
                            email = jobjdata.optString("Email");
                            name = jobjdata.optString("name");
                        } catch (Exception e) {

                        }
                        String accesstoken = jobjdata.getString("accesstoken");
                        String accesstime = jobjdata.getString("accesstime");

                        appSettings.saveString("access_token", accesstoken);
                        appSettings.saveString("ACCESS_TIME", accesstime);

                        appSettings.saveString("FirstName", name);
                        appSettings.saveString("Email", email);
                        appSettings.saveString("UserId", userId);
                        appSettings.saveString("I_AM_TALENT", I_AM_TALENT);

                        appSettings.saveString("FULL_INFO", FULL_INFO);
                        appSettings.saveString("MY_CAT_ID", MY_CAT_ID);
                        // Marks the session as logged in; FLAG_LOGIN gets the same full_info value
                        // as FULL_INFO.
                        appSettings.saveBoolean("login_or_not", true);
                        appSettings.saveString("FLAG_LOGIN", FULL_INFO);


                        Intent intent = new Intent(getActivity(), DashboardNew.class);

                        try {
                            // Removes every fragment the activity holds, this one included, each
                            // in its own transaction; any exception is printed and the flow still
                            // continues to the next screen.
                            List<Fragment> fragmentList = getActivity().getSupportFragmentManager().getFragments();
                            for (Fragment frag : fragmentList) {
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.remove(frag).commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // FragSignUpload then fills cmt_frame with a slide-in animation, and the
                        // back stack entry lets Back reverse this replace.
                        FragSignUpload fragSignUpload = new FragSignUpload();
                        FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTran1 = fragmentManager1.beginTransaction();


                        fragmentTran1.setCustomAnimations(R.anim.enter_from_right,
                                R.anim.exit_to_left);

                        fragmentTran1.replace(R.id.cmt_frame, fragSignUpload);
                        fragmentTran1.addToBackStack(null);
                        fragmentTran1.commit();

                    } else if (Error.equalsIgnoreCase("true") && jobjdata.has("user_type")) {

                        String obj_user_id = jobjdata.optString("user_id");
                        String obj_message = jobjdata.optString("Message");
                        String obj_MessageTalent = jobjdata.optString("MessageTalent");

                    } else {
                        // Remaining replies show the server's Message in an error dialog.
                        Utils.alertwith_image_dialog(getActivity(), jobjdata.getString("Message"), "", R.drawable.cross);
                    }


                }
            } catch (Exception e) {

                e.printStackTrace();
                Toast.makeText(getActivity(), getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            }

        } else
            Toast.makeText(getActivity(), getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTaskCompleteWithError(String result, String TYPE_OPERATION) {
    }

    /**
     * Sends the login request for the given credentials with fixed login type, category and
     * version values. The reply is handled in onTaskCompleteWithSuccess under USERLOGIN, and a
     * failure while building the body sends nothing.
     */
    public void doLoginWithServer(String username, String password) {
        JSONObject json_object = new JSONObject();
        try {

            json_object.put("apicall", "UserLogin");
            json_object.put("email", username);
            json_object.put("login_type", "android");
            json_object.put("cat_id", "0");
            json_object.put("password", password);
            json_object.put("device_id", new AppSettings(getActivity()).getString("FCM_DEVICE_ID"));

            json_object.put("os_type", "2");
            json_object.put("app_version","1.0");

            json_object.put("device_info", appSettings.getDeviceID(getActivity()));

            update_on_server(json_object.toString(), USERLOGIN, false);

        } catch (Exception e) {
            //ignored
        }
    }


}
