/*
 * Plays a sequence of audition videos from the static data list, starting at the position given in
 * the "pos" extra. The recruiter can step backward and forward, pause and resume, and toggle the
 * shortlist mark on the current entry. The index field is shared by all the click handlers: next
 * and previous move it and reload the video, while play and shortlist read the entry at it. A
 * shortlist toggle flips the entry's flag locally, then updateShortList builds a request and
 * update_on_server sends it. The server's reply reaches onTaskCompleteWithSuccess and is shown as
 * a dialog. The data list must be assigned before this activity starts, because onCreate reads it
 * directly.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.velvatix.recruiter.model.TalentList;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class AuditionsViewer extends Activity implements AsyncTaskDual<String, String> {

	VideoView videoView;
	int index = 0;
	/**
	 * Static list shared with whoever launches this screen; shortlist changes made here are
	 * written into these same objects.
	 */
	public static ArrayList<TalentList> data;
	ImageView preview_img, play_img, next_img;
	ImageView shortListView;
	/**
	 * isPlay tracks whether the button currently shows the pause icon; isPause marks that a video
	 * was paused, so the next play press resumes it instead of reloading the URL.
	 */
	boolean isPause = false,isPlay=false;
	/**
	 * Sent as "job_id" with every shortlist request.
	 */
	private String job_id="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		index = getIntent().getIntExtra("pos", 0);
		job_id = getIntent().getStringExtra("job_id");
		setContentView(R.layout.activity_auditions_viewer);
		videoView = (VideoView) findViewById(R.id.video_view);
		ImageView leftView=(ImageView)findViewById(R.id.imageViewleft);
		leftView.setVisibility(View.GONE);
		preview_img = (ImageView) findViewById(R.id.preview_img);
		play_img = (ImageView) findViewById(R.id.play_img);
		next_img = (ImageView) findViewById(R.id.next_img);

		// The first matching case wins: at index 0 only previous is disabled, and next is disabled
		// only when the start position is the last entry.
		if (index == 0) {
			preview_img.setEnabled(false);
		} else if (index == (data.size() - 1)) {
			next_img.setEnabled(false);
		}
		shortListView=(ImageView)findViewById(R.id.imageViewleft1);
		shortListView.setVisibility(View.VISIBLE);
		// A flag of "1" means shortlisted and picks the filled icon; any other value shows the
		// unshortlisted icon.
		TalentList list = data.get(index);
		shortListView.setImageResource(list.getIs_shortlisted()
						.equalsIgnoreCase("1") ? R.drawable.shortlisticon
						: R.drawable.unshortlist);
		play_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When playing is off and no pause is pending, the current entry's URL is loaded
				// and started; when a pause is pending, the video resumes without reloading. A
				// press while playing pauses and sets isPause, so the following press resumes.
				if (!isPlay) {
					isPlay=true;
					play_img.setImageResource(R.drawable.pause);
					if (isPause) {
						videoView.start();
						isPause=true;
					}else{
					 TalentList list = data.get(index);
					 // The URL is loaded only when it is not blank; otherwise nothing plays.
					 if(Utils.isNotBlank(list.getAudition_video_url())){
					 videoView.setVideoURI(Uri.parse(list
							 .getAudition_video_url()));				
					videoView.start();}
					}
				} else {
					isPlay=false;
					isPause = true;
					videoView.pause();
					play_img.setImageResource(R.drawable.play);

				}

			}
		});
		
		shortListView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TalentList list = data.get(index);
				// isSortListed takes the new state before the string flag flips: a "0" entry
				// becomes true and is sent as an add, and a "1" entry becomes false and is sent as
				// a removal.
				list.setSortListed(list.getIs_shortlisted().equalsIgnoreCase(
						"0") ? true : false);
				if (list.getIs_shortlisted()
						.equalsIgnoreCase("1")) {
					list.setIs_shortlisted("0");
					shortListView.setImageResource(R.drawable.unshortlist);
				} else {
					list.setIs_shortlisted("1");
					shortListView.setImageResource(R.drawable.shortlisticon);
				}
				updateShortList(list);				
				
			}
		});

		next_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves forward only while not already at the last entry; isPause is cleared only
				// when a video was actually loaded.
				if (index < (data.size() - 1)) {
					TalentList list = data.get(++index);
					preview_img.setEnabled(true);
					shortListView.setImageResource(list.getIs_shortlisted()
							.equalsIgnoreCase("1") ? R.drawable.shortlisticon
							: R.drawable.unshortlist);
					if (Utils.isNotBlank(list.getAudition_video_url())) {
						videoView.setVideoURI(Uri.parse(list.getAudition_video_url()));
						videoView.start();
						isPause=false;
					}

				}
				// Re-checked after moving, so reaching the end disables next; for example, index 4
				// of a 5-entry list.
				if (index == (data.size() - 1)) {
					next_img.setEnabled(false);
					preview_img.setEnabled(true);
				}
			}
		});

		preview_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirror of the next handler: it moves back only while above 0 and re-enables
				// next.
				if (index > 0) {
					TalentList list = data.get(--index);
					next_img.setEnabled(true);
					shortListView.setImageResource(list.getIs_shortlisted()
							.equalsIgnoreCase("1") ? R.drawable.shortlisticon
							: R.drawable.unshortlist);
					if (Utils.isNotBlank(list.getAudition_video_url())) {
						videoView.setVideoURI(Uri.parse(list.getAudition_video_url()));
						videoView.start();
						isPause=false;
					}

				}
				if (index == 0) {
					next_img.setEnabled(true);
					preview_img.setEnabled(false);
				}
			}
		});

	}

	@Override
	public void onTaskCompleteWithSuccess(String result, String tag) {
		// Expects a JSON object with a boolean "Error" and a "Message" string. The message is
		// shown with a cross icon on error and a tick icon otherwise; parse failures are only
		// printed.
		if (result != null && !result.equalsIgnoreCase("")) {
			try {
				JSONObject jsonObject_results = new JSONObject(result);
				boolean temp = jsonObject_results.getBoolean("Error");
				if (temp) {
					Utils.alertwith_image_dialog(
							AuditionsViewer.this,
							jsonObject_results.getString("Message"),
							"recruitapp", R.drawable.cross);
				} else {
					Utils.alertwith_image_dialog(
							AuditionsViewer.this,
							jsonObject_results.getString("Message"),
							"recruitapp", R.drawable.rights);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, getString(R.string.resultnotcome),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onTaskCompleteWithError(String result, String tag) {

	}
	
	/**
	 * The apicall name comes from isSortListed, which the click handler has already set. The ids,
	 * the device registration id, os type "2", the job id and the app version go with it. Any
	 * exception while building the request skips it silently.
	 */
	private void updateShortList(TalentList list) {
		try {
			JSONObject object = new JSONObject();
			object.put(
					"apicall",
					list.isSortListed() ? "JobUserShortList"
							: "JobRemoveFromShortlist");
			AppSettings appSettings = new AppSettings(
					AuditionsViewer.this);
			object.put("logged_user_id", appSettings.getString("UserId"));
			object.put("user_id", list.getUserId());
			object.put(
					"device_id",
					new GCMManager(getApplicationContext())
							.getRegistrationId());
			object.put("os_type", "2");
			object.put("job_id",job_id);
			object.put("app_version", Utils.getAppVersion(getApplicationContext()));
			Log.i("request", object.toString());
			update_on_server(object.toString(), "");
		} catch (Exception e) {
		}
	}
	
	/**
	 * Runs the request with a progress dialog and schedules a check 30 seconds later. If the task
	 * is still running then, the dialog is closed and the task is cancelled. The task is freshly
	 * created here, so its status is pending and the execute branch is taken.
	 */
	public void update_on_server(String obj, String from) {
		final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, obj,
				this, true, from, "Please wait...");
		if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
			fetchdata_task.execute("https://www.recruiter.example/recruiterapi/v6");
		}
		Handler asyncTaskHandler = new Handler();
		asyncTaskHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
					Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
					fetchdata_task.close_progrsdialog();
					fetchdata_task.cancel(true);
				}
			}
		}, 30000);
	}

}
