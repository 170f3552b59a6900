/*
 * Settings screen with a sliding menu. Its text rows open help pages, contact, abuse reporting,
 * password and alternate-email screens, and its toggle sends the notification preference to the
 * server. Setup runs in a fixed order: views are bound in init, then the inherited sliding menu is
 * built, then listeners are attached. onRestart repeats that order, but without initData. Server
 * replies come back through onTaskCompleteWithSuccess under the tag "one", and each reply is shown
 * in a dialog.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

public class Settings extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String>{
	ImageView imageViewleft;
	TextView txt_rate,txt_contact,txt_dashboard_guide,howit_work_txt,about_app_txt,privacy_policy_txt, about_premium_txt;
	/**
	 * Flipped on every tap of the menu area; only this listener reads or writes it.
	 */
	boolean check_menuopenonstop= false;
	LinearLayout menu_lin_layout;
	ToggleButton toggleButton_notification;
	AppSettings appsettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to come before setContentView, or Android throws.
		setContentView(R.layout.settings_activity);
		init();
		getSlidingMenu();
		getid();
		initData();
		setListner();
	}

	/**
	 * Binds all views into fields, which setListner depends on, and attaches the listeners that do
	 * not go through mclick.
	 */
	public void init() {
		appsettings = new AppSettings(Settings.this);
		//Instance for View
		menu_lin_layout 	= (LinearLayout)findViewById(R.id.menu_lin_layout);
		imageViewleft 		= (ImageView)findViewById(R.id.imageViewleft);
		howit_work_txt 		= (TextView)findViewById(R.id.howit_work_txt);
		txt_rate 			= (TextView)findViewById(R.id.txt_rate);
		txt_contact 		= (TextView)findViewById(R.id.txt_contact);
		txt_dashboard_guide = (TextView)findViewById(R.id.txt_dashboard_guide);
		about_app_txt 		= (TextView)findViewById(R.id.about_app_txt);
		privacy_policy_txt 	= (TextView)findViewById(R.id.privacy_policy_txt);
		about_premium_txt 	= (TextView)findViewById(R.id.about_premium_txt);
		TextView txt_faqs 			= (TextView)findViewById(R.id.txt_faqs);
		TextView txt_abuse   		= (TextView)findViewById(R.id.txt_abuse);
		txt_abuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.this,ReportAbuseActivity.class);
				// Passes the FAQ string as "settingheading" to ReportAbuseActivity.
				intent.putExtra("settingheading", Settings.this.getString(R.string.Faqs ));
				startActivity(intent);
			}
		});
		// set on Faqs Click
		txt_faqs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.this,WebViewActivity.class);
				intent.putExtra("settingheading", Settings.this.getString(R.string.Faqs ));
				startActivity(intent);
			}
		});

		// Bound here but wired in setListner, so init must run first.
		toggleButton_notification    = (ToggleButton) findViewById(R.id.toggleButton_notification);
		((TextView)findViewById(R.id.change_password_txt)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.this, ChangePassword.class));
			}
		});

		((TextView)findViewById(R.id.addalternateemail_txt)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.this, AddAlternateEmailPhone.class));
			}
		});
	}

	/**
	 * Points the shared mclick at each row and wires the toggle; running it before init would
	 * throw NullPointerException on unbound fields.
	 */
	public void setListner() {
		menu_lin_layout.setOnClickListener(mclick);
		howit_work_txt.setOnClickListener(mclick);
		txt_rate.setOnClickListener(mclick);
		txt_contact.setOnClickListener(mclick);
		txt_dashboard_guide.setOnClickListener(mclick);
		about_app_txt.setOnClickListener(mclick);
		privacy_policy_txt.setOnClickListener(mclick);
		about_premium_txt.setOnClickListener(mclick);
		toggleButton_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each change sends "1" for on and "0" for off, but only when connectivity is
				// available. Offline, a dialog carrying a Wi-Fi settings intent is shown and
				// nothing is sent.
				if (Utils.checkConnectivity(Settings.this)) {
					if(isChecked){
						callserviceforfetchdata("1");
					}else{
						callserviceforfetchdata("0");
					}
				} else {
					Intent in = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
					Utils.alertwith_image_dialog_with_intent(Settings.this, Settings.this.getString(R.string.no_internet), "", in, R.drawable.cross);
				}
			}
		});

	}

	// Click Listner of Views
	private View.OnClickListener mclick = new View.OnClickListener() {
		// A single handler serves every row, dispatching on the view id; ids not listed here do
		// nothing.
		public void onClick(View paramView) {
			switch (paramView.getId()) {
				case R.id.menu_lin_layout:
					if (!check_menuopenonstop) {
						check_menuopenonstop = true;
					} else {
						check_menuopenonstop = false;
					}
					slidingMenu.toggle();
					break;
				case R.id.howit_work_txt:
					Intent intent = new Intent(Settings.this, WebViewActivity.class);
					intent.putExtra("settingheading", "How it Works");
					startActivity(intent);
					break;
				case R.id.txt_rate:
					intent = new Intent("android.intent.action.VIEW");
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.velvatix.recruiter.activity"));
					// setPackage limits the VIEW intent to the Play Store app rather than any
					// browser.
					intent.setPackage("com.android.vending");
					startActivity(intent);
					break;
				case R.id.txt_contact:
					intent = new Intent(Settings.this, ContactUsActivity.class);
					startActivity(intent);
					break;
				case R.id.txt_dashboard_guide:
					intent = new Intent(Settings.this, WebViewActivity.class);
					intent.putExtra("settingheading", "" + Settings.this.getString(R.string.dashboard_guide));
					startActivity(intent);
					break;
				case R.id.about_app_txt:
					intent = new Intent(Settings.this, WebViewActivity.class);
					// The heading sent is the row's visible label, so WebViewActivity receives
					// whatever text the layout shows.
					intent.putExtra("settingheading", "" + about_app_txt.getText().toString().trim());
					startActivity(intent);
					break;
				case R.id.privacy_policy_txt:
					intent = new Intent(Settings.this, WebViewActivity.class);
					intent.putExtra("settingheading", "" + privacy_policy_txt.getText().toString().trim());
					startActivity(intent);
					break;
				case R.id.about_premium_txt:
					intent = new Intent(Settings.this, WebViewActivity.class);
					// Unlike the other rows, this one sends a fixed "benefits" heading plus a
					// "pagename" extra.
					intent.putExtra("settingheading", "benefits");
					intent.putExtra("pagename", "setting");
					startActivity(intent);
					break;
			}
		}
	};

	/**
	 * The menu is closed when the screen stops, so a later return finds it closed.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}
	}

	/**
	 * Views and listeners are bound again when coming back from stopped.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		init();
		getSlidingMenu();
		getid();
		setListner();
	}
	public void initData() {
	}
	/**
	 * Builds the NotificationSetting request with "1" or "0" and sends it under the tag "one"; any
	 * exception while building is swallowed and nothing is sent.
	 */
	public void callserviceforfetchdata(String msg) {
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("apicall", "NotificationSetting");
			requestObject.put("notification_setting",msg);
			requestObject.put("user_id", appsetings.getString("UserId"));

			update_on_server(requestObject.toString(), "one");
		} catch (Exception e) {
		}
	}

	/**
	 * Same pattern as elsewhere: a new FetchMyDataTask reports to this activity, and a 30000 ms
	 * watchdog closes the dialog and cancels the task if it is still running.
	 */
	public void update_on_server(String paramString, String tag) {
		final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, paramString, this, true, tag, "Please wait...");
		if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING)
			fetchdata_task.execute("https://api.example/recruiterapi/v6");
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
	 * Any "Error" other than "true" counts as success (rights icon); "true" shows the cross icon;
	 * both show the server's "Message".
	 */
	@Override
	public void onTaskCompleteWithSuccess(String result, String tag) {
		if (result != null && !result.equalsIgnoreCase("")) {
			if (tag.equalsIgnoreCase("one")) {
				try {
					JSONObject jsobj = new JSONObject(result);
					if(!jsobj.getString("Error").equalsIgnoreCase("true")){
						Utils.alertwith_image_dialog(Settings.this, jsobj.getString("Message"), "stagecall", R.drawable.rights);
					}else{
						Utils.alertwith_image_dialog(Settings.this, jsobj.getString("Message"), "stagecall", R.drawable.cross);
					}
				} catch (Exception e) {
					Toast.makeText(Settings.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(Settings.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onTaskCompleteWithError(String result, String tag) {

	}
}
