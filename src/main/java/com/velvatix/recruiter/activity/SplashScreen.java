/*
 * Shows a full-screen splash, resets a set of shared counters in Constant, and after a 3000 ms
 * delay routes the user by stored login state. A FLAG_LOGIN of "0" leads to the account screen, a
 * logged-in user goes to the dashboard, and anyone else sees the tour screen. A help-message path
 * also exists: gethelpMessage sends a HelpList call through update_on_server, and
 * onTaskCompleteWithSuccess parses the reply into Constant.helpMessArray before routing the same
 * way.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.velvatix.recruiter.model.HelpMesModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity implements AsyncTaskDual<String, String> {

	AppSettings appsetting;
	private final Handler splashHandler = new Handler();
	private Runnable splashRunnable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_layout);
		appsetting = new AppSettings(SplashScreen.this);

		// Reset here so each launch through this screen starts with zeroed view and artist counts
		// and no pending update check.
		Constant.check_update = false;
		Constant.CONTACT_VIEW_COUNT = 0;
		Constant.PORTFOLIO_VIEW_COUNT = 0;
		Constant.short_artist_count = 0;
		Constant.my_artist_count = 0;


		gethaskey();


		splashRunnable = new Runnable() {
			@Override
			public void run() {
			   getScreen();
			}
		};
		// Navigation is posted on a field handler so onDestroy can withdraw it.
		splashHandler.postDelayed(splashRunnable, 3000);

	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable stops getScreen from opening another activity after this
		// one is gone.
		splashHandler.removeCallbacks(splashRunnable);
		super.onDestroy();
	}


	@Override
	public void onTaskCompleteWithSuccess(String result, String server_flag) {
		// A null or empty reply shows a toast and does not navigate.
		if (result != null && !result.equalsIgnoreCase("")) {

			if (server_flag.equalsIgnoreCase("HELPMESSAGE")) {

				try {
					JSONObject jsonResult = new JSONObject(result);

					// Only an Error value of "false" proceeds. A missing key throws JSONException,
					// which is printed, and the screen stays in place.
					if (jsonResult.getString("Error").equalsIgnoreCase("false")) {

						JSONArray dataArray = jsonResult.getJSONArray("HelpListData");
						// An empty HelpListData keeps any earlier helpMessArray, but routing still
						// happens.
						if(dataArray.length() > 0) {

							Constant.helpMessArray = new ArrayList<>();

							for (int i = 0; i < dataArray.length(); i++) {

								JSONObject jsonObject = dataArray.getJSONObject(i);

								Constant.helpMessArray.add(new HelpMesModel(jsonObject.getString("id"), jsonObject.getString("ques_code"),
										jsonObject.getString("short_answer"), jsonObject.getString("code_url")));
							}
						}
						getScreen();
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}






			}

		} else {
			Toast.makeText(SplashScreen.this, "Server not responding....", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onTaskCompleteWithError(String result, String server_flag) {

	}




		/**
		 * Unlike the registration screens, this does not check connectivity. After 30000 ms, a
		 * task still running has its progress dialog closed before it is cancelled, so the dialog
		 * does not stay on screen.
		 */
		public void update_on_server(String server_param, String server_flag) {
			final FetchMyDataTask fetchdata_task = new FetchMyDataTask(SplashScreen.this, server_param, SplashScreen.this, true, server_flag, "Please wait...");
			if (!fetchdata_task.getStatus().equals(AsyncTask.Status.RUNNING)) {
				fetchdata_task.execute("https://www.recruitportal.example/recruiterapi/v6");
			}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// check async task status if running then manage handler
					if (fetchdata_task.getStatus().equals(AsyncTask.Status.RUNNING)) {
						Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
						fetchdata_task.close_progrsdialog();
						fetchdata_task.cancel(true);

					}
				}
			}, 30000L);


	}

	private void gethelpMessage(){

		try{
			JSONObject jsonObject = new JSONObject();
			// The reply is tagged HELPMESSAGE so onTaskCompleteWithSuccess parses it in the
			// help-message branch.
			jsonObject.put("apicall","HelpList");
			update_on_server(jsonObject.toString(),"HELPMESSAGE");
		}catch (Exception e){

		}
	}

	private void getScreen() {
		try {
			// Routing: FLAG_LOGIN "0" opens the account screen. Otherwise login_or_not true opens
			// the dashboard and false opens the tour. Any exception is printed and no activity
			// starts.
			if (appsetting.getString("FLAG_LOGIN").equalsIgnoreCase("0")) {
				Intent intent = new Intent(SplashScreen.this,
						RecruiterAccountActivity.class);
				startActivity(intent);
				finish();
			} else {
				if(appsetting.getBoolean("login_or_not")) {
					if (appsetting.getString("FLAG_LOGIN").equalsIgnoreCase("0")) {
						Intent intent = new Intent(SplashScreen.this,
								RecruiterAccountActivity.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(SplashScreen.this,
								DashboardNew.class);
						startActivity(intent);
						finish();
					}
				}else{
					Intent intent = new Intent(SplashScreen.this,
							TourScreen.class);
					startActivity(intent);
					finish();
				}
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void gethaskey() {
	}

}
