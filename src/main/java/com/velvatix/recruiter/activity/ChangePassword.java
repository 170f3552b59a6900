/*
 * Changes the signed-in user's password. The submit button validates the three fields and checks
 * connectivity, then sends a "changepassword" request tagged "chnagepass" through
 * update_on_server, using the stored user id. onTaskCompleteWithSuccess reads the "Error" and
 * "Message" fields and shows the message, using the dialog variant that finishes the activity on
 * success. The menu button toggles slidingMenu, which is inherited from the parent activity. A
 * screen visit is also reported to the analytics tracker.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

public class ChangePassword extends CommonSlidingMenuActivity implements
		AsyncTaskDual<String, String> {

	AppSettings appsettings;
	EditText edittext_oldpassword, edittext_newpassword, edittext_repetpassword;
	private AppController application;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_password);
		init();
		getSlidingMenu();
		getid();

		// Tracker setup is wrapped so that a failure does not stop the screen from opening; the
		// exception is only printed.
		try {
			application = (AppController) getApplication();
			mTracker = application.getDefaultTracker();
			Utils.gaVisitScreen(mTracker, getString(R.string.change_password),
					"change_password");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		appsettings = new AppSettings(this);
		edittext_oldpassword = (EditText) findViewById(R.id.edittext_oldpassword);
		edittext_newpassword = (EditText) findViewById(R.id.edittext_newpassword);
		edittext_repetpassword = (EditText) findViewById(R.id.edittext_repetpassword);
		LinearLayout linear_layout_menu = (LinearLayout) findViewById(R.id.menu_lin_layout);
		linear_layout_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			}
		});
		LinearLayout linear_layout_submit = (LinearLayout) findViewById(R.id.linearLayout_submit);
		linear_layout_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are trimmed before validation and before sending, so leading or trailing
				// spaces never count toward the 8-character minimum.
				if (checkforgotPassValidation(edittext_oldpassword.getText()
						.toString().trim(), edittext_newpassword.getText()
						.toString().trim(), edittext_repetpassword.getText()
						.toString().trim())) {

					// A dialog that opens the Wi-Fi settings is shown instead of the request when
					// there is no connection.
					if (Utils.checkConnectivity(ChangePassword.this)) {
						callserviceforfetchdata(edittext_oldpassword.getText()
								.toString().trim(), edittext_newpassword
								.getText().toString().trim());
					} else {
						Intent intent = new Intent(
								Settings.ACTION_WIFI_SETTINGS);
						Utils.alertwith_image_dialog_with_intent(
								ChangePassword.this,
								getString(R.string.no_internet), "", intent,
								R.drawable.cross);
					}

				}

			}
		});

	}

	@Override
	public void onTaskCompleteWithSuccess(String result, String tag) {
		if (result != null && !result.equalsIgnoreCase("")) {
			JSONObject jsonObject_results;
			// Only replies tagged "chnagepass" are handled. Error is compared as text to "true",
			// and anything else counts as success and finishes the screen after the dialog.
			if (tag.equalsIgnoreCase("chnagepass")) {
				try {
					jsonObject_results = new JSONObject(result);
					String values = jsonObject_results.getString("Error");
					if (values.equalsIgnoreCase("true")) {
						Utils.alertwith_image_dialog(ChangePassword.this,
								jsonObject_results.getString("Message"),
								"recruitapp", R.drawable.cross);
					} else {
						Utils.alertwith_image_dialog_with_finish(
								ChangePassword.this,
								jsonObject_results.getString("Message"),
								"recruitapp", R.drawable.rights);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			// Shown when the reply is null or empty, whatever the tag.
			Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onTaskCompleteWithError(String result, String tag) {
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the sliding menu if it is open, so it is not still showing when the user returns.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}
	}

	/**
	 * Runs the request with a progress dialog; after 30 seconds, a task that is still running has
	 * its dialog closed and is cancelled.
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

	/**
	 * Checks run in order and only the first failure is alerted. The old-password alert fires when
	 * it is blank.
	 */
	private boolean checkforgotPassValidation(String old_password,
			String new_password, String repet_password) {
		boolean valid = false;
		if (!Utils.isNotBlank(old_password)) {
			Utils.alertwith_image_dialog(ChangePassword.this,
					"please enter old password", "", R.drawable.cross);
		} else if (new_password.length() < 8) {
			Utils.alertwith_image_dialog(ChangePassword.this,
					"please enter minimum 8 character password", "",
					R.drawable.cross);
		} else if (!Utils.isSame(new_password, repet_password)) {
			Utils.alertwith_image_dialog(ChangePassword.this,
					"confirm password does not match", "", R.drawable.cross);
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * A JSON error while building the request skips the call without any message to the user.
	 */
	public void callserviceforfetchdata(String old_pass, String new_pass) {
		JSONObject object = new JSONObject();
		try {
			object.put("apicall", "changepassword");
			object.put("user_id", appsettings.getString("UserId"));
			object.put("current_password", old_pass);
			object.put("new_password", new_pass);
			update_on_server(object.toString(), "chnagepass");

		} catch (Exception e) {
		}

	}

}
