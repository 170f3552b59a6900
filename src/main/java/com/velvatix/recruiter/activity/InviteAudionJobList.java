/*
 * Loads the recruiter's job list from the server and lets the user pick one job to invite the
 * selected artists to an audition for. On creation it wires the buttons, then sends a JSON request
 * through FetchMyDataTask. The response comes back in onTaskCompleteWithSuccess, which fills the
 * list. Tapping a row marks it as the single selection and copies its category, gender, id and
 * invite count into fields. The select button sends those fields to SeltedArtistInviteAudion,
 * along with the incoming artist list and the quota values taken from the response. An empty
 * getJobcategory means no job has been picked yet.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.adapter.InviteAditonJobAdapter;
import com.velvatix.recruiter.model.InviteAudJobListModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteAudionJobList extends FragmentActivity implements AsyncTaskDual<String, String> {
    ListView listView4;
    AppSettings appsetings;
    ArrayList<InviteAudJobListModel> dataArray;
    InviteAditonJobAdapter adapter;
    private TextView select_job_txt;

    /**
     * Values from the tapped row, kept as strings. An empty string means nothing has been tapped,
     * but only getJobcategory is checked before moving on.
     */
    String getJobcategory = "";
    String gender = "";
    String jobId = "";
    String inv_count = "";
    /**
     * Set from top-level keys of the job list response and forwarded unchanged. They stay empty if
     * the response never arrives.
     */
    String invite_audition_per_job = "";
    String invite_audition_total = "";
    String inv_count_total = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invite_audion_job_list);
        getids();
    }

    private void getids() {
     appsetings=new AppSettings(this);
        listView4 =(ListView)findViewById(R.id.listView4);
        select_job_txt =(TextView)findViewById(R.id.select_job_txt);
        findViewById(R.id.cancel_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes back to the artist search screen and finishes this one, so it is not
                // left on the back stack.
                startActivity(new Intent(InviteAudionJobList.this, SearchArtistA.class));
                finish();
            }
        });

        listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so only one row is selected.
                // The adapter redraws from these flags.
                for (int i=0;i<dataArray.size();i++) {
                    dataArray.get(i).setSelectJob(false);
                }
                dataArray.get(position).setSelectJob(true);
                // The category list is turned into a string with ArrayList.toString, so
                // ["Actor","Model"] becomes "[Actor, Model]". An empty list gives "[]", which is
                // not empty and passes the selection check.
                getJobcategory= dataArray.get(position).getJob_categories().toString();
                gender= dataArray.get(position).getGendar();
                jobId= dataArray.get(position).getJob_id();
                inv_count= dataArray.get(position).getInv_count();
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.select_job_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getJobcategory.isEmpty()){
                    Toast.makeText(InviteAudionJobList.this, "Please select a job",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent =new Intent(InviteAudionJobList.this, SeltedArtistInviteAudion.class);
                // The artist list extra is passed through from the intent that opened this screen;
                // this screen never reads it.
                intent.putExtra("selectedArtistList",getIntent().getStringExtra("selectedArtistList"));
                intent.putExtra("selectedJobcategory",getJobcategory);
                intent.putExtra("selectedJobGender",gender);
                intent.putExtra("selectedJobId",jobId);
                intent.putExtra("selectedJobInviteCount",inv_count);
                intent.putExtra("invite_audition_per_job",invite_audition_per_job);
                intent.putExtra("invite_audition_total",invite_audition_total);
                intent.putExtra("inv_count_total",inv_count_total);

                startActivity(intent);
                }

            }
        });

        findViewById(R.id.post_new_job_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteAudionJobList.this, PostJobActivity.class));
            }
        });
        // Runs last, so the views and listeners exist before the response callback uses them.
        callserviceforfetchdata();
    }


    @Override
    public void onTaskCompleteWithSuccess(String result, String requestFor) {
        if (result != null && !result.equalsIgnoreCase("")) {
            // This tag must match the one passed to update_on_server in callserviceforfetchdata.
            if (requestFor.equalsIgnoreCase("JOBSLITS")) {
                try {
                    JSONObject parser = new JSONObject(result);
                    String Error = parser.getString("Error");
                    // "Error" is read as a string and compared to "false". A missing key throws
                    // and is handled by the catch below.
                    if (Error.equalsIgnoreCase("false")) {
                        invite_audition_per_job =parser.getString("invite_audition_per_job");
                        invite_audition_total =parser.getString("invite_audition_total");
                        inv_count_total =parser.getString("inv_count_total");
                        JSONArray result_array = parser.getJSONArray("JobList");
                        // An empty JobList hides the select button and sets no adapter, so
                        // dataArray stays null and the list has no rows to tap.
                        if (result_array.length() > 0) {
                            dataArray = new ArrayList<>();
                            for (int i = 0; i < result_array.length(); i++) {
                                JSONObject gam = result_array.getJSONObject(i);

                                ArrayList<String> job_categories = new ArrayList<>();
                                JSONArray job_categories_array=gam.getJSONArray("job_categories");
                                if (job_categories_array.length()>0){
                                    for (int j=0;j<job_categories_array.length();j++){
                                        job_categories.add(job_categories_array.getString(j));
                                    }
                                }

                                // getString throws if any field is missing. The catch then hides
                                // the select button before the adapter is attached, so no rows are
                                // shown.
                                dataArray.add(new InviteAudJobListModel(gam.getString("job_id"),gam.getString("job_title"),gam.getString("job_description"),gam.getString("posted_on"),gam.getString("end_date"),gam.getString("premium"),gam.getString("inv_count"),job_categories,gam.getString("gender")));

                            }
                            adapter = new InviteAditonJobAdapter(InviteAudionJobList.this, dataArray);
                            listView4.setAdapter(adapter);

                        }
                        else {
                            select_job_txt.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        // Any Error value other than "false" shows the server's Message in a
                        // dialog and hides the select button.
                        select_job_txt.setVisibility(View.INVISIBLE);

                        Utils.alertwith_image_dialog(InviteAudionJobList.this, parser.getString("Message"), "", R.drawable.cross);
                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                    select_job_txt.setVisibility(View.INVISIBLE);
                    Toast.makeText(InviteAudionJobList.this, "Unable to load jobs. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else {
            Toast.makeText(InviteAudionJobList.this, "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }




    @Override
    public void onTaskCompleteWithError(String result, String requestFor) {

    }

    /**
     * The same stored UserId is sent under both user keys. The device id comes from the stored
     * FCM_DEVICE_ID setting.
     */
    public void callserviceforfetchdata(){
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("apicall", "InviteJobList");
            requestObj.put("logged_user_id", appsetings.getString("UserId"));
            requestObj.put("user_id", appsetings.getString("UserId"));
            requestObj.put("device_id", new AppSettings(InviteAudionJobList.this).getString("FCM_DEVICE_ID"));
            requestObj.put("os_type","2");
            requestObj.put("offset", "1");
            requestObj.put("app_version", Utils.getAppVersion(getApplicationContext()));
            String request_=requestObj.toString();
            update_on_server(request_,"JOBSLITS");
        }catch (Exception e){}
    }

    public void update_on_server(String request_url, String tag){

        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(InviteAudionJobList.this, request_url, this, true, tag,"Please wait..." );
        // A newly built AsyncTask is PENDING, never RUNNING, so this check always passes and the
        // task starts.
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute(new String[]{"https://www.castingdesk.example/recruiterapi/v6"});
        }
        // Cancel the request if it is still running after 30 seconds
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        };
        // The Handler is bound to the thread that called this method. After 30000 ms the runnable
        // only checks the task's status, so a task that has already finished is left alone.
        handler.postDelayed(r, 30000);
    }






}
