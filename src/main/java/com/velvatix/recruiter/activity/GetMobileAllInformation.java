package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

/**
 * Feedback screen. It shows the phone's details that go with the feedback and sends both through
 * the "contactus" call, with the signed-in user's name and email.
 */
public class GetMobileAllInformation extends Activity implements AsyncTaskDual<String, String> {

	private static final String FEEDBACK = "FEEDBACK";
	private AppSettings appsettings;
	private EditText editText_feedback;
	private String mobileInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_get_mobile_all_information);
		appsettings = new AppSettings(this);

		mobileInfo = "Manufacturer: " + Build.MANUFACTURER
				+ "\nModel: " + Build.MODEL
				+ "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
				+ "\nApp version: " + Utils.getAppVersion(getApplicationContext());
		((TextView) findViewById(R.id.feedback_mobile_info)).setText(mobileInfo);
		editText_feedback = (EditText) findViewById(R.id.feedback_message);

		findViewById(R.id.feedback_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editText_feedback.getText().toString().trim().isEmpty()) {
					Utils.alertwith_image_dialog(GetMobileAllInformation.this,
							getString(R.string.feedback_empty), "", R.drawable.cross);
				} else {
					callserviceFeedback();
				}
			}
		});
	}

	public void callserviceFeedback() {
		JSONObject serviceparam_obj = new JSONObject();
		try {
			serviceparam_obj.put("apicall", "contactus");
			serviceparam_obj.put("user_id", appsettings.getString("UserId"));
			serviceparam_obj.put("name", appsettings.getString("FirstName"));
			serviceparam_obj.put("email", appsettings.getString("Email"));
			serviceparam_obj.put("message", editText_feedback.getText().toString());
			serviceparam_obj.put("location", appsettings.getString("location"));
			serviceparam_obj.put("phone", "");
			serviceparam_obj.put("device_info", appsettings.getDeviceID(this));
			serviceparam_obj.put("mobile_info", mobileInfo);
			update_on_server(serviceparam_obj.toString(), FEEDBACK);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void update_on_server(String data, String tag) {
		if (Utils.checkConnectivity(this)) {
			final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, data, this, true, tag,
					"Please wait...");
			if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
				fetchdata_task.execute("https://www.recruiterapp.example/recruiterapi/v6");
			}
			// cancel the request if it is still running after 30 seconds
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
						Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
						fetchdata_task.close_progrsdialog();
						fetchdata_task.cancel(true);
					}
				}
			}, 30000);
		} else {
			Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "",
					intent, R.drawable.cross);
		}
	}

	@Override
	public void onTaskCompleteWithSuccess(String result, String tag) {
		if (result == null || result.equalsIgnoreCase("")) {
			Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject response = new JSONObject(result);
			if (response.getString("Error").equalsIgnoreCase("false")) {
				Utils.alertwith_image_dialog_with_finish(this, response.getString("Message"), "",
						R.drawable.rights);
			} else {
				Utils.alertwith_image_dialog(this, response.getString("Message"), "",
						R.drawable.cross);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTaskCompleteWithError(String result, String tag) {
	}
}
