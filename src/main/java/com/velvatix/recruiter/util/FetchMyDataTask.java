/*
 * Runs through the AsyncTask lifecycle. onPreExecute may show a blocking progress dialog on the UI
 * thread. doInBackground optionally adds the stored token and posts the body. onPostExecute closes
 * the dialog and then calls exactly one listener method. The only signal that decides between
 * success and error is the error field, written on the background thread.
 */
package com.velvatix.recruiter.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Posts one JSON request to the URL given to execute() and hands the raw reply text to the
 * listener with the caller's tag. A transport failure goes to onTaskCompleteWithError.
 */
public class FetchMyDataTask extends AsyncTask<String, Void, String> {

    /** When true, the stored access token is added to the request (AppSettings.addSecurityToken). */
    public boolean isAddSecurityToken = true;

    private final Context context;
    private final String request;
    private final AsyncTaskDual<String, String> listener;
    private final boolean showProgress;
    private final String tag;
    private final String progressMessage;
    private ProgressDialog progressDialog;
    /**
     * Set only when the send fails. A non-null value selects the error branch, and the result is
     * then null.
     */
    private String error;

    public FetchMyDataTask(Context context, String request, AsyncTaskDual<String, String> listener,
                           boolean showProgress, String tag, String progressMessage) {
        this.context = context;
        this.request = request;
        this.listener = listener;
        this.showProgress = showProgress;
        this.tag = tag;
        this.progressMessage = progressMessage;
    }

    @Override
    protected void onPreExecute() {
        // A ProgressDialog needs a live activity window, so another kind of context, or a
        // finishing activity, shows no dialog.
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(progressMessage);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        String body = request;
        if (isAddSecurityToken && context != null) {
            body = new AppSettings(context).addSecurityToken(context, request);
        }
        try {
            // Only urls[0] is used. Calling execute() with no URL throws inside this try and is
            // reported as an error.
            return WebServiceHandler.send(urls[0], "POST", body);
        } catch (Exception e) {
            // String.valueOf turns a null message into "null", so error stays non-null and the
            // error branch still runs.
            error = String.valueOf(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog is dismissed before the listener runs, so the listener can show its own UI.
        close_progrsdialog();
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onTaskCompleteWithError(error, tag);
        } else {
            listener.onTaskCompleteWithSuccess(result, tag);
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask skips onPostExecute after a cancel, so the listener hears nothing and only the
        // dialog is closed.
        close_progrsdialog();
    }

    public void close_progrsdialog() {
        // Dismissing after the window is gone can throw; the exception is ignored.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }
}
