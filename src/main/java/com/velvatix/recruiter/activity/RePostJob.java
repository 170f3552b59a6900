/*
 * Lets a recruiter repost an existing job with a new end date. The job id comes from the launching
 * intent's extras. The end date is chosen in a date picker and written into a text view. The
 * submit button puts both, with the stored user id, into a JSON request that update_on_server runs
 * as a background task with a 30-second cutoff. The task reports back through
 * onTaskCompleteWithSuccess, which opens the job applications screen when the server reports no
 * error.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class RePostJob extends FragmentActivity implements AsyncTaskDual<String, String>{

    AppSettings appsettings;
    /**
     * Stays empty when the intent has no "jobid" extra, and is then sent as an empty job_id.
     */
    String jobId="";
    TextView end_date_txt;
    Bundle oldbundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repostjob_activity);
        getids();
    }
    
    private void getids() {
        appsettings = new AppSettings(this);
        oldbundle = this.getIntent().getExtras();
        if(oldbundle!=null){
        	if(oldbundle.containsKey("jobid")){
                jobId = oldbundle.getString("jobid");
        	}
        }
        
        end_date_txt = (TextView) findViewById(R.id.end_date_txt);
        TextView  btn_cancel= (TextView) findViewById(R.id.cancel_btn_txt);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RePostJob.this.finish();
			}
		});
        
        TextView  btn_submit= (TextView) findViewById(R.id.submit_btn_txt);
        btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callserviceforRepostJob();
			}
		});

        end_date_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartDatePicker(end_date_txt);
            }
        });
    }

    // Lets the user pick an end date between today and one year from now.
    private void setStartDatePicker(final TextView dateTxt){
        SlideDateTimeListener listener = new SlideDateTimeListener() {

            @Override
            public void onDateTimeSet(Date date) {
                // Two-digit day and month and a four-digit year, separated by slashes; this exact
                // text, trimmed, is later sent as end_date.
                SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
                String str_date = dateformat.format(date);
               dateTxt.setText(str_date);
            }

            @Override
            public void onDateTimeCancel(){
            }
        };
        // The upper bound is this moment one year later, while the start and lower bound are the
        // current time, so past dates cannot be chosen.
        Calendar futureDate = Calendar.getInstance();
        int cyear = futureDate.get(Calendar.YEAR);
        futureDate.set(Calendar.YEAR, cyear + 1);
        new SlideDateTimePicker.Builder(this.getSupportFragmentManager()).setListener(listener).setInitialDate(new Date())
                .setMinDate(new Date()).setMaxDate(futureDate.getTime())
                .setIndicatorColor(Color.RED).build().show();
    }
    
    public void update_on_server(final String data, final String tag) {

        // This activity is passed as the AsyncTaskDual listener, so results come back to the
        // onTaskComplete methods with the same tag.
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, data, this, true, tag, "Please wait...");

        // A newly built task is still PENDING, so this check lets it start.
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute(new String[]{"https://www.recruitportal.example/recruiterapi/v6"});
        }

        Handler handler = new Handler();
        // After 30 s (30 * 1000 ms), a task that is still running is treated as a lost connection:
        // its progress dialog is closed and it is cancelled with interruption.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30 * 1000);
    }
    
    public void callserviceforRepostJob() {
		JSONObject data = new JSONObject();
		// If building the payload throws, no request is sent.
		try{
			data.put("apicall", "RePostJob");
			data.put("user_id", appsettings.getString("UserId"));
			data.put("job_id", jobId);
			// end_date is whatever the picker last wrote, or empty if no date was picked.
			data.put("end_date", end_date_txt.getText().toString().trim());
		    // The tag "repostJob" matches the "RePostJob" check in the success callback because
		    // that check ignores case.
		    update_on_server(data.toString(),"repostJob");
		}catch(Exception e){
			
		}
	}

    @Override
    public void onTaskCompleteWithError(String data, String tag) {

    }

    @Override
	public void onTaskCompleteWithSuccess(String data, String tag) {
		// A null or empty body means the server gave no reply, so only a toast is shown.
		if(data==null || data.equalsIgnoreCase("")){
			Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT).show();
			
		}else{
			if(tag.equalsIgnoreCase("RePostJob")){
				try{
					JSONObject response = new JSONObject(data);
					String error = response.getString("Error");
					// Any Error value other than "true", in any case, counts as success: the
					// server message is shown, the applications list opens and this screen closes.
					if(!error.equalsIgnoreCase("true")){
						Intent i = new Intent(this, JobApplications.class);
						Utils.toashngts(this, ""+response.getString("Message"));
						startActivity(i);
						finish();
					}else{
						Utils.alertwith_image_dialog(this, response.getString("Message"), "velvatix", R.drawable.cross);
					}
				}catch(Exception e){
					// Invalid JSON or a missing Error or Message key throws here and is only
					// logged.
					e.printStackTrace();
				}
				
			}
		}
	}
}
