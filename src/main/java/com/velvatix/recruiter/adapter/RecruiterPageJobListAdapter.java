/*
 * Binds a list of recruiter job models to list rows and sends per-job actions to a server. Each
 * row shows title, location, poster, post date, category labels, a status line and a paid marker.
 * Each action method builds a JSON body from the stored user id and the job id, then passes it
 * with a type tag to update_on_server. That method runs a FetchMyDataTask with this adapter as its
 * listener, and results arriving in onTaskCompleteWithSuccess are handled by that tag. Without
 * connectivity, the action methods open the system Wi-Fi settings instead of sending anything.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.RecruiterJobsModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.view.autolable.AutoLabelUI;
import com.velvatix.recruiter.view.autolable.AutoLabelUISettings;

import java.util.List;

import org.json.JSONObject;

public class RecruiterPageJobListAdapter extends BaseAdapter implements AsyncTaskDual<String, String> {

    private final Context context;
    /**
     * Held by reference, not copied, so edits the caller makes show up on the next redraw; a null
     * list gives zero rows.
     */
    private List<RecruiterJobsModel> jobLists;
    int positions = -1;
    private boolean flag = false;
    /**
     * Source of the "UserId" value that every request body carries.
     */
    AppSettings appsetting;

    /**
     * The AppSettings instance is built once here from the given context and shared by all the
     * request builders.
     */
    public RecruiterPageJobListAdapter(Context context, List<RecruiterJobsModel> jobLists, boolean flag) {
        this.flag = flag;
        this.context = context;
        this.jobLists = jobLists;
        appsetting = new AppSettings(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list draws nothing instead of calling size() on
        // null.
        if (this.jobLists == null) {
            return 0;
        }
        return jobLists.size();
    }

    @Override
    public Object getItem(int arg0) {
        if (this.jobLists == null) {
            return 0;
        }
        return jobLists.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the row position, not anything taken from the job, so it changes when rows
        // move.
        return arg0;
    }

    @Override
    public View getView(final int position, View child, ViewGroup parent) {
        MyViewHolder sellhold;
        if (child == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            child = inflater.inflate(R.layout.recruiterob_list_inflater, null);
            sellhold = new MyViewHolder();

            sellhold.locationname_txt = (TextView) child.findViewById(R.id.locationname_txt);
            sellhold.views_txt = (TextView) child.findViewById(R.id.views_txt);
            sellhold.jobname_txt = (TextView) child.findViewById(R.id.jobname_txt);
            sellhold.postedby_name_txt = (TextView) child.findViewById(R.id.postedby_name_txt);
            sellhold.posted_on_txt = (TextView) child.findViewById(R.id.posted_on_txt);
            sellhold.expire_lable_txt = (TextView) child.findViewById(R.id.expire_lable_txt);
            sellhold.expire_on_txt = (TextView) child.findViewById(R.id.expire_on_txt);
            sellhold.premimum_txt = (TextView) child.findViewById(R.id.premimum_txt);

            sellhold.views_layout = (LinearLayout) child.findViewById(R.id.views_layout);
            sellhold.postedon_layout = (LinearLayout) child.findViewById(R.id.postedon_layout);

            sellhold.application_status_img = (ImageView) child.findViewById(R.id.application_status_img);
            sellhold.label_view = (AutoLabelUI)child.findViewById(R.id.label_view);

            sellhold.view_repost = child.findViewById(R.id.view_repost);
            sellhold.view2222 = child.findViewById(R.id.view2222);
            sellhold.repost_txt = (TextView)child.findViewById(R.id.repost_txt);
            sellhold.application_txt = (TextView)child.findViewById(R.id.application_txt);
            // These four views are hidden only when the row is first inflated, and nothing later
            // in getView touches them, so recycled rows keep them hidden too.
            sellhold.view_repost.setVisibility(View.GONE);
            sellhold.view2222.setVisibility(View.GONE);
            sellhold.repost_txt.setVisibility(View.GONE);
            sellhold.application_txt.setVisibility(View.GONE);

            child.setTag(sellhold);
        } else {
            sellhold = (MyViewHolder) child.getTag();
        }


        // position comes from the list, so it is within 0 to getCount()-1, and jobLists is
        // non-null whenever any row exists.
        final RecruiterJobsModel item = jobLists.get(position);

        sellhold.jobname_txt.setText(item.getJob_title());
        sellhold.locationname_txt.setText(item.getJob_location());
        sellhold.postedby_name_txt.setText(item.getPosted_by());
        sellhold.posted_on_txt.setText(item.getPosted_on());

        // getJobCategory() must not be null. setCategories clears the old labels first, and a job
        // with no category clears them too.
        if(!item.getJobCategory().isEmpty())
        {

            // The settings from Utils are applied again on every bind, before any labels are
            // added.
            sellhold.label_view.setSettings(Utils.setAutoLabelUISettings());//Set a custom Settings
            setCategories(sellhold.label_view, item.getJobCategory());
        } else {
            sellhold.label_view.clear();
        }

        // Branch order sets precedence: the applied flag wins over status. A job with apply flag
        // "1" and status "closed" shows "Applied"; with flag "0" and status "Expired" it shows
        // "Expired". Both getters must be non-null, since equalsIgnoreCase is called on them.
        String jobstatus = item.getJob_status();
        if(item.getApply_flag().equalsIgnoreCase("1"))
        {
            sellhold.expire_lable_txt.setVisibility(View.GONE);
            sellhold.expire_on_txt.setText("Applied");
            sellhold.expire_on_txt.setTextColor(Color.parseColor("#13ae13"));
            sellhold.application_status_img.setVisibility(View.GONE);

        }else if (jobstatus.equalsIgnoreCase("closed")) {
            sellhold.expire_lable_txt.setVisibility(View.GONE);
            // The status text is shown exactly as received, so "CLOSED" keeps its upper case even
            // though the match ignores case.
            sellhold.expire_on_txt.setText(jobstatus);
            sellhold.expire_on_txt.setTextColor(Color.parseColor("#e6333b"));
            sellhold.application_status_img.setVisibility(View.GONE);
        }else if(jobstatus.equalsIgnoreCase("expired"))
        {
            sellhold.expire_lable_txt.setVisibility(View.GONE);
            sellhold.expire_on_txt.setText(jobstatus);
            sellhold.expire_on_txt.setTextColor(Color.parseColor("#e6333b"));
            sellhold.application_status_img.setVisibility(View.GONE);
        } else {
            // This label is shown again here because a recycled row may have had it hidden by one
            // of the branches above.
            sellhold.expire_lable_txt.setVisibility(View.VISIBLE);
            sellhold.expire_on_txt.setTextColor(Color.parseColor("#000000"));
            sellhold.expire_on_txt.setText(item.getEndDate());
            // The status image is hidden in every branch, so it never appears in these rows.
            sellhold.application_status_img.setVisibility(View.GONE);
        }

        // If reading or comparing the paid flag throws, the error is only printed and the row is
        // still returned.
        try {
            if (item.getIs_paid().equalsIgnoreCase("1")) {
                sellhold.premimum_txt.setVisibility(View.VISIBLE);
            } else {
                sellhold.premimum_txt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return child;
    }



    @Override
    public void onTaskCompleteWithSuccess(String result, String type) {

        Log.e(""+result, ""+type);

        if(type.equalsIgnoreCase("one")){

            try {
                JSONObject jsonobj = new JSONObject(result);
                // The reply must hold string fields "Error" and "Message". "true" shows the
                // message with the cross icon; any other value shows it with the rights icon. A
                // missing field or malformed JSON throws, and the catch below then skips both the
                // dialog and the refresh.
                String status = jsonobj.getString("Error");
                if(status.equalsIgnoreCase("true")){
                    Utils.alertwith_image_dialog_context(context, jsonobj.getString("Message"), "jobportal", R.drawable.cross);
                    // This redraws every row from the current jobLists; nothing in this method
                    // edits the list or any job in it.
                    notifyDataSetChanged();
                }
                else{
                    notifyDataSetChanged();
                    Utils.alertwith_image_dialog_context(context, jsonobj.getString("Message"), "jobportal", R.drawable.rights);

                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }else if(type.equalsIgnoreCase("three")){

            try {
                JSONObject jsonobj = new JSONObject(result);
                String status = jsonobj.getString("Error");
                if(status.equalsIgnoreCase("true")){
                    Utils.alertwith_image_dialog_context(context, jsonobj.getString("Message"), "jobportal", R.drawable.cross);
                    notifyDataSetChanged();
                }
                else{
                    notifyDataSetChanged();
                    Utils.alertwith_image_dialog_context(context, jsonobj.getString("Message"), "jobportal", R.drawable.rights);
                }
                Log.e("result", result);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onTaskCompleteWithError(String error, String type) {

    }

    /**
     * Sends {"apicall":"ApplyJob","user_id":<stored UserId>,"job_id":jobid} tagged "one". When
     * offline it only opens the Wi-Fi settings; the request is not kept or retried. If building
     * the JSON throws, nothing is sent.
     */
    public void callserviceforfetchdata_ApplyJob(String jobid){
        if(Utils.checkConnectivity(context)){
            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("apicall", "ApplyJob");
                jsonobj.put("user_id", appsetting.getString("UserId"));
                jsonobj.put("job_id", jobid);
                update_on_server(jsonobj.toString(), "one");

            } catch (Exception e) {
            }
        }else{
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Same body shape with apicall "IgnoreRecommendation", tagged "two", so the reply takes no
     * branch in onTaskCompleteWithSuccess.
     */
    public void callserviceforfetchdat_IgnoreAppliaction(String jobid){
        if(Utils.checkConnectivity(context)){
            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("apicall", "IgnoreRecommendation");
                jsonobj.put("user_id", appsetting.getString("UserId"));
                jsonobj.put("job_id", jobid);
                update_on_server(jsonobj.toString(), "two");

            } catch (Exception e) {
            }
        }else{
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Tagged "one", so its reply is shown with the same dialog handling as an apply reply.
     */
    public void callserviceforfetchdat_CancelAppliaction(String jobid){
        if(Utils.checkConnectivity(context)){
            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("apicall", "CancelAppliaction");
                jsonobj.put("user_id", appsetting.getString("UserId"));
                jsonobj.put("job_id", jobid);
                update_on_server(jsonobj.toString(), "one");

            } catch (Exception e) {
            }
        }else{
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Tagged "one"; the removal request below uses "three", which is handled identically.
     */
    public void callserviceforfetchdat_AddToShortlist(String jobid){
        if(Utils.checkConnectivity(context)){
            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("apicall", "AddToShortlist");
                jsonobj.put("user_id", appsetting.getString("UserId"));
                jsonobj.put("job_id", jobid);
                update_on_server(jsonobj.toString(), "one");

            } catch (Exception e) {
            }
        }else{
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    public void callserviceforfetchdat_RemoveFromShortlist(String jobid){
        if(Utils.checkConnectivity(context)){
            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("apicall", "RemoveFromShortlist");
                jsonobj.put("user_id", appsetting.getString("UserId"));
                jsonobj.put("job_id", jobid);
                update_on_server(jsonobj.toString(), "three");

            } catch (Exception e) {
            }
        }else{
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * A new task is built on every call, so several requests can run at once. The no-argument
     * Handler binds to the calling thread's Looper, so this must run on a thread that has one,
     * such as the main thread.
     */
    public void update_on_server(String param, final String type) {

        // Arguments, in order: the context, the JSON body, this adapter as listener, a boolean
        // flag, the type tag that comes back with the result, and the waiting message.
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(context, param, this, true,type, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            // A freshly built AsyncTask starts as PENDING, so this check passes and the task is
            // executed.
            fetchdata_task.execute("https://www.jobportal.example/recruiterapi/v6");
        }
        // Cancel the task if it is still running after 30 seconds
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Only a task still RUNNING at the deadline is cancelled; a finished task is left
                // alone.
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.cancel(true);
                }
            }
        }, 30000);
    }


    /**
     * The view is cleared first, so labels from a recycled row never pile up; the strings are then
     * added in list order, duplicates included. The list must be non-null.
     */
    private void setCategories(AutoLabelUI auto_label_ui, List<String> label_strings){
        auto_label_ui.clear();
        for(int i=0; i<label_strings.size(); i++)
            auto_label_ui.addLabel(label_strings.get(i));
    }


    /**
     * Holds the view lookups made once per inflated row, so rebinding skips findViewById.
     */
    class MyViewHolder {
        TextView locationname_txt, views_txt, jobname_txt, postedby_name_txt, posted_on_txt, expire_on_txt, expire_lable_txt, premimum_txt;
        LinearLayout views_layout, postedon_layout, applyed_layout;
        ImageView shortlisted_img, application_status_img;
        AutoLabelUI label_view;
        TextView repost_txt, application_txt;
        View view_repost, view2222;
    }

    /**
     * Applies fixed settings: at most 6 labels, no cross, labels not clickable, label padding 2.
     * The rows in getView use Utils.setAutoLabelUISettings() instead.
     */
    private void setAutoLabelUISettings(AutoLabelUI auto_label_ui) {
        AutoLabelUISettings auto_label_ui_settings = new AutoLabelUISettings.Builder()
                .withBackgroundResource(R.drawable.graywithroundcornertxt)
                .withMaxLabels(6)
                .withShowCross(false)
                .withLabelsClickables(false)
                .withTextColor(android.R.color.white)
                .withTextSize(R.dimen.label_title_size)
                .withLabelPadding(2)
                .build();
        auto_label_ui.setSettings(auto_label_ui_settings);
    }


}
