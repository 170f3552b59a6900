/*
 * Dialog fragment that asks the user to rate the app and then continues to a follow-up screen. On
 * every onStart it requests Google Play's in-app review flow. It also keeps a hand-built star bar
 * with a submit action that posts a "ratingapp" request through FetchMyDataTask. The isRated flag
 * decides whether closing the dialog is recorded as a cancel in AppSettings. Any completion path
 * stores a timestamp 30 days ahead under RATING_POPUP_30DAY. The Intent given to newInstance is
 * started whenever the dialog is dismissed.
 */
package com.velvatix.recruiter.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingFragment extends DialogFragment implements AsyncTaskDual<String, String> {
    /**
     * Static, so it belongs to the class and not to one dialog; each newInstance call overwrites
     * it for every instance.
     */
    static Intent nextIntent;
    private View view;
    private TextView txtStat;
    private RatingBar ratingbar;
    private TextView txtNotnow;
    private TextView txtSubmit;
    AppSettings appsetings;
    /**
     * Becomes true once the review flow finishes or fails, or after the 5 second timer; while it
     * stays false, dismissing records a cancel.
     */
    boolean isRated=false;
    /**
     * Stores the intent in the static field and passes the title in the arguments bundle, where it
     * survives recreation.
     */
    public static RatingFragment newInstance(String title, Intent intent) {
        nextIntent=intent;
        RatingFragment f = new RatingFragment();

        // Supply the title as an argument.
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);

        return f;
    }
    /**
     * Expects view to be inflated already, because every lookup goes through it; it also sets up
     * appsetings again.
     */
    private void findViews() {
        appsetings=new AppSettings(getActivity());
        txtStat = (TextView) view.findViewById(R.id.txt_stat);
        ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
        txtNotnow = (TextView) view.findViewById(R.id.txt_notnow);
        txtSubmit = (TextView) view.findViewById(R.id.txt_submit);
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The float value is truncated to an int, so a half star rounds down; for example,
                // 2.5 becomes 2.
                int rating = (int) v;
                if (rating > 0)
                    txtSubmit.setTextColor(getResources().getColor(R.color.black_212121));
                else
                    txtSubmit.setTextColor(getResources().getColor(R.color.disable_777));

                // Each step covers one whole value: 0 and 1 give "Bad", 2 "Okay", 3 "Good", 4
                // "Very Good", 5 "Excellent".
                if (rating < 2) {
                    txtStat.setText("Bad");
                } else if (rating < 3) {
                    txtStat.setText("Okay");
                } else if (rating < 4) {
                    txtStat.setText("Good");
                } else if (rating < 5) {
                    txtStat.setText("Very Good");
                } else if (rating == 5) {
                    txtStat.setText("Excellent");
                }
            }
        });

        txtNotnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submitting with no stars (truncated value 0) does nothing, which matches the
                // greyed-out submit text.
                int rating = (int) ratingbar.getRating();
                if (rating < 1)
                    return;
                callserviceforfetchdata(rating);
            }
        });
    }

    /**
     * Runs for every dismissal, including the dismiss calls inside the review callbacks and the
     * network reply.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a dismissal while isRated is still false saves IS_RATING_POPUP_CANCEL; the timer
        // ensures that can happen only in the first 5 seconds.
        if(!isRated){
            appsetings.saveBoolean("IS_RATING_POPUP_CANCEL", true);
            }
        if (nextIntent != null)
            startActivity(nextIntent);
    }

    @Override
    public void onDestroyView() {
        // The instance is retained, so the dismiss message is cleared before the view is
        // destroyed; otherwise a configuration change would send a dismiss and close the dialog.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    /**
     * Builds a bare dialog with no title bar and an empty RelativeLayout as its content, sized to
     * wrap its contents.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Dialog materialDialog = new Dialog(getActivity());
        materialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        materialDialog.setContentView(relativeLayout);
        materialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        materialDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return materialDialog;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment survives configuration changes, which the onDestroyView handling above
        // relies on.
        setRetainInstance(true);
        appsetings=new AppSettings(getActivity());

    }

    @Override
    public void onStart() {
        super.onStart();
        // Launches the Play review request each time the dialog starts, including after it returns
        // from the background.
        showRating();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window background is cleared and no view is returned, so the dialog keeps the empty
        // layout from onCreateDialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return null;
    }

    @Override
    public void onTaskCompleteWithSuccess(String json, String serverAPICalledFor) {
        // The dialog is dismissed before the reply is read, which triggers onDismiss and its own
        // start of nextIntent.
        dismiss();
        // A null or empty reply only shows a "Server not responding" toast and saves no timestamp.
        if (json != null && !json.equalsIgnoreCase("")) {

            if (serverAPICalledFor.equalsIgnoreCase("RATING")) {
                try {
                    JSONObject object = new JSONObject(json);

                    Toast.makeText(getActivity(), "" + object.optString("Message"), Toast.LENGTH_SHORT).show();
                    // A rating the server accepted postpones the popup by storing a time 30 days
                    // ahead.
                    save30Daytime();
                    if (nextIntent != null)
                        startActivity(nextIntent);
                    dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else
            Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTaskCompleteWithError(String json, String status) {

    }

    /**
     * Builds the rating request with the same user, device, os_type and app version fields as the
     * other calls, plus the star count as a string.
     */
    public void callserviceforfetchdata(int rating) {
        JSONObject object = new JSONObject();
        try {

            object.put("apicall", "ratingapp");
            object.put("user_id", appsetings.getString("UserId"));
            object.put("device_id", new AppSettings(getActivity()).getString("FCM_DEVICE_ID"));
            object.put("os_type", "2");
            object.put("rating", "" + rating);
            object.put("app_version", Utils.getAppVersion(getActivity()));
            // The "RATING" tag is the value onTaskCompleteWithSuccess checks before it handles the
            // reply.
            update_on_server(object.toString(), "RATING");
        } catch (Exception e) {

        }
    }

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
                    // On timeout the progress dialog is closed first and then the task is
                    // cancelled.
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30000);
    }


    /**
     * Asks Play for a ReviewInfo and, if it gets one, launches the review flow; every outcome,
     * success or failure, marks the dialog as rated and dismisses it.
     */
    public void showRating() {
        final ReviewManager manager = ReviewManagerFactory.create(getActivity());

        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                try {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        // Play can return a successful task with no ReviewInfo; that case is
                        // treated like a failure and just closes the dialog.
                        if (reviewInfo != null) {

                            Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
                            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    // The flow completes the same way whether or not the user
                                    // actually left a review, so the 30 day timestamp is always
                                    // saved here.
                                    isRated=true;
                                    save30Daytime();
                                    try {
                                        // Wrapped in try because this callback can arrive after
                                        // the fragment has been detached, where dismiss can throw.
                                        dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            isRated=true;
                            dismiss();
                        }
                    } else {
                        isRated=true;
                        dismiss();
                    }
                } catch (Exception e) {
                    isRated=true;
                    dismiss();
                }
            }
        });
        // After 5 seconds isRated becomes true, so closing the dialog after that no longer counts
        // as a cancel.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                isRated=true;
            }
        }.start();
    }

    /**
     * Calendar.add rolls across month and year ends, so the stored value is the epoch milliseconds
     * exactly 30 calendar days from now, saved as a decimal string.
     */
    public void save30Daytime() {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_MONTH, 30);
        Date newDate = now.getTime();
        appsetings.saveString("RATING_POPUP_30DAY", "" + newDate.getTime());
    }
}
