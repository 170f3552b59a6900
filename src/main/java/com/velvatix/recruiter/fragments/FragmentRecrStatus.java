/*
 * Bottom sheet that shows how many contact and portfolio views the recruiter has left and offers a
 * purchase button. onCreateView hides the content, then sends a viewRemainingContact request
 * through FetchMyDataTask. On success the reply is mapped with Gson into RecruiterStatus. The
 * layout then depends on whether a paid block is present: paid counts and messages, or separate
 * free counts for applicants and non-applicants. An error reply keeps the content hidden. The buy
 * or renew button opens PaymentPackageActivity.
 */
package com.velvatix.recruiter.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvatix.recruiter.activity.PaymentPackageActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.RecruiterStatus;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

public class FragmentRecrStatus extends BottomSheetDialogFragment implements AsyncTaskDual<String, String> {
    String FetchData = "FETCHDATA";
    private TextView headMsg;
    private TextView headerApplication;
    private LinearLayout lnlApplicantContactView;
    private TextView txtApplcatntContactView;
    private LinearLayout lnlApplicantPortfolioView;
    private TextView txtApplcatntPortfolioView;
    private TextView headerNonApplication;
    private LinearLayout lnlNonApplicantContactView;
    private TextView headerFreeMsg;
    private LinearLayout lnlNonApplicantPortfolioView;
    private TextView txtNonApplcatntPortfolioView;
    private TextView txtNonApplcatntContactView, bottomMsg;
    private Button btnBuyNow;
    /**
     * Must be set before callserviceforfetchdata reads the user id; onCreateView creates it first.
     */
    AppSettings appSettings;
    /**
     * Latest parsed reply; showTextVisibility reads it, so it has to be assigned before that
     * method runs.
     */
    private RecruiterStatus recruiterStatus;
    private LinearLayout lnl_cnt, lnl_non_appli;


    /**
     * Takes no arguments; everything the sheet shows comes from the network call.
     */
    public static FragmentRecrStatus newInstance() {
        return new FragmentRecrStatus();
    }

    /**
     * Looks up every view from the inflated layout; it must run before showContainer or any
     * success callback, because those touch these fields.
     */
    private void findViews(View view) {
        headMsg = (TextView) view.findViewById(R.id.head_msg);
        headerApplication = (TextView) view.findViewById(R.id.header_application);
        lnlApplicantContactView = (LinearLayout) view.findViewById(R.id.lnl_applicant_contact_view);
        txtApplcatntContactView = (TextView) view.findViewById(R.id.txt_applcatnt_contact_view);
        lnlApplicantPortfolioView = (LinearLayout) view.findViewById(R.id.lnl_applicant_portfolio_view);
        lnl_cnt = (LinearLayout) view.findViewById(R.id.lnl_cnt);

        txtApplcatntPortfolioView = (TextView) view.findViewById(R.id.txt_applcatnt_portfolio_view);
        headerNonApplication = (TextView) view.findViewById(R.id.header_non_application);
        lnlNonApplicantContactView = (LinearLayout) view.findViewById(R.id.lnl_non_applicant_contact_view);
        txtNonApplcatntContactView = (TextView) view.findViewById(R.id.txt_non_applcatnt_contact_view);
        headerFreeMsg = (TextView) view.findViewById(R.id.header_free_msg);
        lnlNonApplicantPortfolioView = (LinearLayout) view.findViewById(R.id.lnl_non_applicant_portfolio_view);
        lnl_non_appli = (LinearLayout) view.findViewById(R.id.lnl_non_appli);
        txtNonApplcatntPortfolioView = (TextView) view.findViewById(R.id.txt_non_applcatnt_portfolio_view);
        btnBuyNow = (Button) view.findViewById(R.id.btn_buy_now);
        bottomMsg = (TextView) view.findViewById(R.id.bottom_msg);
        // Starts the package screen; the sheet itself stays open.
        btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PaymentPackageActivity.class));
            }
        });
    }

    /**
     * Builds the request body: user id from saved settings, the stored FCM device id, os_type "2",
     * and the app version from Utils.
     */
    public void callserviceforfetchdata() {
        JSONObject object = new JSONObject();
        try {

            object.put("apicall", "viewRemainingContact");
            object.put("user_id", appSettings.getString("UserId"));
            object.put("device_id", new AppSettings(getActivity()).getString("FCM_DEVICE_ID"));
            object.put("os_type", "2");
            object.put("app_version", Utils.getAppVersion(getActivity()));
            // An empty tag is passed because the success callback here does not check which call
            // answered.
            update_on_server(object.toString(), "");
        } catch (Exception e) {

        }
    }

    /**
     * Starts the request and sets a 30 second watchdog on it.
     */
    public void update_on_server(String req_msg_json, String clientsale_api_for) {
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), req_msg_json, this, true, clientsale_api_for, "Please wait...");

        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute("https://www.recruit-portal.example/recruiterapi/v6");
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    //Background work has been taking too long, cancel it and perform the other action
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    // The progress dialog is closed before cancelling, so the "Please wait..."
                    // dialog is not left on screen after a timeout.
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_rec_activity_status, container, false);
        // Created before findViews and before the network call, since callserviceforfetchdata
        // reads UserId from it.
        appSettings = new AppSettings(getActivity());
        findViews(view);
        // The content stays INVISIBLE until a reply arrives, so no empty counts show while
        // loading.
        showContainer(false);
        callserviceforfetchdata();
        return view;
    }

    @Override
    public void onTaskCompleteWithSuccess(String jsonResult, String serverAPICalledFor) {

        try {
            // Runs before showTextVisibility, so that method can still set bottomMsg or the header
            // to GONE afterwards; reversing the order would undo those choices.
            showContainer(true);
            // Parsing into JSONObject first makes non-JSON text throw into the catch before Gson
            // is used.
            JSONObject jobj = new JSONObject(jsonResult);
            recruiterStatus = new Gson().fromJson(jsonResult, RecruiterStatus.class);
            if (recruiterStatus.getError().equalsIgnoreCase("false")) {
                // A null paid block means a free account, which shows both the applicant and
                // non-applicant count rows.
                if (recruiterStatus.getPaid() == null) {
                    showTextVisibility(false);
                } else {
                    showTextVisibility(true);

                }


            }


        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onTaskCompleteWithError(String json, String status) {

        // Keeps the counts and button hidden when the request fails.
        showContainer(false);
    }

    /**
     * flag true shows paid counts, flag false shows free counts; recruiterStatus must be set, and
     * for true getPaid() must be non-null.
     */
    public void showTextVisibility(boolean flag) {


        if (flag) {
            lnl_non_appli.setVisibility(View.GONE);
            headerApplication.setVisibility(View.GONE);
            headerFreeMsg.setVisibility(View.VISIBLE);
            // Paid totals reuse the applicant text views; for example, a remaining contact view
            // count of 5 displays "5 Contact Views".
            txtApplcatntContactView.setText(recruiterStatus.getPaid().getRemContactView() + " Contact Views");
            txtApplcatntPortfolioView.setText(recruiterStatus.getPaid().getRemPortView() + " Portfolio Views");
            // Each optional message hides its TextView when absent and otherwise shows the text as
            // it was sent.
            if (recruiterStatus.getPaid().getMessage1() == null) {
                headerFreeMsg.setVisibility(View.GONE);
            } else {
                headerFreeMsg.setText("" + recruiterStatus.getPaid().getMessage1());

            }
            if (recruiterStatus.getPaid().getMessage2() == null) {
                bottomMsg.setVisibility(View.GONE);

            } else {
                bottomMsg.setText("" + recruiterStatus.getPaid().getMessage2());

            }
            // Paid users see RENEW; otherwise the button keeps its label from the layout.
            btnBuyNow.setText("RENEW");

        } else {
            // The free message header is hidden here, while the non-applicant section and
            // applicant header stay as the layout defines them.
            headerFreeMsg.setVisibility(View.GONE);
            txtApplcatntPortfolioView.setText(recruiterStatus.getApplicant().getRemPortView() + " Portfolio Views");
            txtApplcatntContactView.setText(recruiterStatus.getApplicant().getRemContactView() + " Contact Views");
            txtNonApplcatntContactView.setText(recruiterStatus.getNonApplicant().getRemContactView() + " Contact Views");
            txtNonApplcatntPortfolioView.setText(recruiterStatus.getNonApplicant().getRemPortView() + " Portfolio Views");
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space reserved, so the sheet height does not jump when
     * content appears.
     */
    public void showContainer(boolean show) {
        if (show) {
            lnl_cnt.setVisibility(View.VISIBLE);
            bottomMsg.setVisibility(View.VISIBLE);
            btnBuyNow.setVisibility(View.VISIBLE);
        } else {
            lnl_cnt.setVisibility(View.INVISIBLE);
            bottomMsg.setVisibility(View.INVISIBLE);
            btnBuyNow.setVisibility(View.INVISIBLE);
        }
    }
}
