/*
 * Shows the artists a recruiter picked for a job, works out how many per-job invitations would
 * remain, and sends the qualifying artists' ids to the server as audition invitations. Counts, job
 * criteria and the artist list all arrive as string extras on the launching Intent, and the artist
 * list is parsed into selectedArtistArray, which every later step reads. Each artist is flagged by
 * getValue against the job's genders and category ids. That flag drives both the comma-joined id
 * list from getSelectedTalent and the visibility of the warning text. A successful send opens
 * SentInviteAuditionScreen with the server's messages.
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
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.adapter.InviteselectedArtistAdapter;
import com.velvatix.recruiter.model.SelectedArtistForInviteAudition;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.CallbackString;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GridViewWithHeaderAndFooter;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeltedArtistInviteAudion extends FragmentActivity implements AsyncTaskDual<String, String>, CallbackString{
	TextView selected_invitation_txt,left_invatation_txt,send_invitation_txt,show_message_txt;
	/**
	 * Counts kept as the raw Intent strings; showArtist parses them with Integer.parseInt, so each
	 * must be a plain integer.
	 */
	String inv_count = "",invite_audition_per_job = "",invite_audition_total ="",inv_count_total="";
	AppSettings appsetings;
	GridViewWithHeaderAndFooter grid_talent;
	/**
	 * Filled once by addSalectedArtist and shared by the adapter, the counters and the id builder.
	 */
	private ArrayList<SelectedArtistForInviteAudition> selectedArtistArray;
	/**
	 * Rebuilt from scratch on each getSelectedTalent call.
	 */
	private ArrayList<String> talentIdsArray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selted_artist_invite_audion);
		// Views and count extras must be bound first, because addSalectedArtist goes on to call
		// showArtist, which writes to those views.
		getidss();
		addSalectedArtist();
	}

	private void getidss() {
		appsetings = new AppSettings(this);
		inv_count = getIntent().getStringExtra("selectedJobInviteCount");
		invite_audition_per_job = getIntent().getStringExtra("invite_audition_per_job");
		invite_audition_total = getIntent().getStringExtra("invite_audition_total");
		inv_count_total = getIntent().getStringExtra("inv_count_total");
		selected_invitation_txt = (TextView) findViewById(R.id.selected_invitation_txt);
		left_invatation_txt = (TextView) findViewById(R.id.left_invatation_txt);
		show_message_txt = (TextView) findViewById(R.id.show_message_txt);
		send_invitation_txt = (TextView) findViewById(R.id.send_invitation_txt);
		grid_talent = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_talent);
		// Sends only when at least one artist qualifies; the isEmpty check itself calls
		// getSelectedTalent, which also dims this button when nothing qualifies.
		send_invitation_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!getSelectedTalent().isEmpty()){
					callserviceforfetchdata();
				}
			}
		});
		// Cancelling goes back to SearchArtistA and finishes this screen, so it is not left in the
		// back stack.
		findViewById(R.id.cancel_txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SeltedArtistInviteAudion.this, SearchArtistA.class));
				finish();
			}
		});
	}

	/**
	 * Receives the reply of the request started in update_on_server; the tag tells which request
	 * it belongs to.
	 */
	@Override
	public void onTaskCompleteWithSuccess(String result, String tag) {
		if (result != null && !result.equalsIgnoreCase("")) {
			if (tag.equalsIgnoreCase("JOBSLITS")) {
				try {
					JSONObject jsobj = new JSONObject(result);
					// The server reports success by the string "false" under "Error"; any other
					// value shows the server's "Message" in an error dialog.
					if (jsobj.getString("Error").equalsIgnoreCase("false")) {
						Intent intent = new Intent(this, SentInviteAuditionScreen.class);
						intent.putExtra("noOfArtist", String.valueOf(selectedArtistArray.size()));
						intent.putExtra("message",jsobj.getString("Message1"));
						// Message2 is always sent, as "" when absent, because
						// SentInviteAuditionScreen calls equalsIgnoreCase on it and a null extra
						// would throw there.
						if(!jsobj.has("Message2")) {
							intent.putExtra("message2", "");
						}else{
							intent.putExtra("message2",jsobj.getString("Message2"));
						}
						intent.putExtra("JobId",getIntent().getStringExtra("selectedJobId"));
						startActivity(intent);
					} else{
						Utils.alertwith_image_dialog(SeltedArtistInviteAudion.this, jsobj.getString("Message"), "", R.drawable.cross);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(SeltedArtistInviteAudion.this, "Server not responding....", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onTaskCompleteWithError(String result, String tag) {
	}

	/**
	 * Builds the SendInviteAudition request; talent_ids is the comma-joined id string from
	 * getSelectedTalent, for example "12,40".
	 */
	public void callserviceforfetchdata() {
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("apicall", "SendInviteAudition");
			requestObject.put("user_id", appsetings.getString("UserId"));
			requestObject.put("device_id", new AppSettings(SeltedArtistInviteAudion.this).getString("FCM_DEVICE_ID"));
			requestObject.put("job_id", getIntent().getStringExtra("selectedJobId"));
			requestObject.put("talent_ids",getSelectedTalent());
			requestObject.put("os_type", "2");
			requestObject.put("offset", "1");
			requestObject.put("app_version", Utils.getAppVersion(getApplicationContext()));

			// Any exception while building the request is swallowed, in which case nothing is
			// sent.
			update_on_server(requestObject.toString(), "JOBSLITS");
		} catch (Exception e) {}
	}

	/**
	 * Runs the request on a new FetchMyDataTask with this activity as its callback and a "Please
	 * wait..." dialog.
	 */
	public void update_on_server(String paramString, String tag) {
		final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, paramString, this, true, tag, "Please wait...");
		if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING)
			fetchdata_task.execute("https://api.example/recruiterapi/v6");
		// Watchdog: if the task is still running after 30000 ms, its dialog is closed and it is
		// cancelled with interruption, so a stalled network cannot leave the dialog up for good.
		Handler hand = new Handler();
		hand.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
					Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
					fetchdata_task.close_progrsdialog();
					fetchdata_task.cancel(true);
				}
			}
		}, 30000L);

	}

	/**
	 * Parses the "selectedArtistList" extra, a JSON object whose "talent" array holds one object
	 * per artist, into selectedArtistArray; any parse failure is printed and leaves the grid
	 * empty.
	 */
	private void addSalectedArtist(){
		selectedArtistArray  = new ArrayList<SelectedArtistForInviteAudition>();
		String jsonFormattedString = getIntent().getStringExtra("selectedArtistList");
		try {
			JSONObject obj = new JSONObject(jsonFormattedString);
			JSONArray jsonArray = obj.getJSONArray("talent");
			if (jsonArray.length() > 0) {
				for (int h = 0; h < jsonArray.length(); h++) {
					JSONObject job = jsonArray.getJSONObject(h);
						String subStringOfCatId		= job.getString("listCatIds");
						// listCatIds arrives as a bracketed list such as "[7, 9]"; stripping the
						// brackets and splitting on commas gives {"7"," 9"}, and getValue trims
						// each entry.
						String arr[] 	 			= subStringOfCatId.replace("[", "").replace("]","").split(",");
						String gender    			= job.getString("gender").trim();
						SelectedArtistForInviteAudition artistForInviteAudition = new SelectedArtistForInviteAudition(job.getString("artistNmae"), job.getString("catNmae"), job.getString("location"), job.getString("userId"), job.getString("gender"), job.getString("listCatIds"), job.getString("profileImage"),getValue(arr,gender));
						selectedArtistArray.add(artistForInviteAudition);
				}
				// The activity is also passed as the adapter's CallbackString, so onSuccess is
				// where counts and the warning get refreshed.
				InviteselectedArtistAdapter talentsAdapter = new InviteselectedArtistAdapter(this, selectedArtistArray,this);
				grid_talent.setAdapter(talentsAdapter);
				// showArtist throws NumberFormatException on a non-numeric count extra, and the
				// catch below then skips the steps after it.
				showArtist();
				sowMesgforInactiveArtist();
				getSelectedTalent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only if the artist's gender equals one of the job's comma-separated genders
	 * (case-insensitive, trimmed) and at least one category id is shared. Example: job genders
	 * "Male, Female", categories "[3,7]", artist "female" with {"7"," 9"} gives true, through the
	 * match on 7.
	 */
	private boolean getValue(String artistCategoryIds[],String artistGender){
		String allJobsCat  = 	getIntent().getStringExtra("selectedJobcategory");
		String allJobGenders = 	getIntent().getStringExtra("selectedJobGender");
		boolean isMatched = false,matchedGender = false;
		String arrGender[] = allJobGenders.split(",");
		String arr[] = allJobsCat.replace("[", "").replace("]", "").split(",");
		for (int i = 0; i <arrGender.length ; i++) {
			if(artistGender.equalsIgnoreCase(arrGender[i].trim())){
				matchedGender = true;
				break;
			}
		}
		// Category ids are compared only after a gender match, so a gender mismatch always yields
		// false.
		if(matchedGender) {
			for (int i = 0; i < arr.length; i++) {
				for (int j = 0; j < artistCategoryIds.length; j++) {
					if (arr[i].trim().equalsIgnoreCase(artistCategoryIds[j].trim())) {
						isMatched = true;
						break;
					}
				}
			}
		}
		return isMatched;
	}

	/**
	 * Joins the ids of artists whose isNotmached() is true; ArrayList.toString gives "[12, 40]",
	 * which the replaces turn into "12,40", and no qualifying artist gives "".
	 */
	private String getSelectedTalent(){
		String selectedartist = "";
		talentIdsArray = new ArrayList<String>();
		for (int k = 0; k < selectedArtistArray.size(); k++) {
			if(selectedArtistArray.get(k).isNotmached()) {
				talentIdsArray.add(selectedArtistArray.get(k).getUserId());
			}
		}
		selectedartist = talentIdsArray.toString().replace("[", "").replace("]", "").replace(", ",",");
		// Alpha is only lowered here, never set back to full.
		if(selectedartist.isEmpty()){
			send_invitation_txt.setAlpha((float) .5);
		}
		return selectedartist;
	}

	/**
	 * Left count = per-job allowance − (already sent for this job + selected now); for example 10
	 * − (3 + 2) = 5. The result can go negative, and the two total extras are parsed but not used
	 * in the text.
	 */
	private void showArtist() {
		int remaining_invite_allow_per_job = 0 ;
		int inv_count_per_job;
		remaining_invite_allow_per_job = Integer.parseInt(invite_audition_per_job);
		inv_count_per_job =  Integer.parseInt(inv_count);
		int total_remaining = Integer.parseInt(invite_audition_total);
		int total_inv_send = Integer.parseInt(inv_count_total);
		int selected_iteam = selectedArtistArray.size();
		int finally_remain_per_job= remaining_invite_allow_per_job-(inv_count_per_job+selected_iteam);
		selected_invitation_txt.setText(selected_iteam+" artists selected");
		left_invatation_txt.setText(finally_remain_per_job+" invitations left");
	}

	/**
	 * Callback from the adapter; both counters and the warning are recomputed from the current
	 * state of selectedArtistArray.
	 */
	@Override
	public void onSuccess(String result, String task, String method) {
		showArtist();
		sowMesgforInactiveArtist();
	}

	/**
	 * Shows the message when any artist has isNotmached() false and hides it otherwise; an empty
	 * list hides it.
	 */
	private void sowMesgforInactiveArtist() {
		boolean isActive  = false;
		for (int i = 0; i < selectedArtistArray.size(); i++) {
			if(!selectedArtistArray.get(i).isNotmached()){
				isActive = true;
				break;
			}
		}
		if(isActive){
			show_message_txt.setVisibility(View.VISIBLE);
		}else{
			show_message_txt.setVisibility(View.GONE);
		}
	}
}
