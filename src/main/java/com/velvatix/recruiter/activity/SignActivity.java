/*
 * Runs the recruiter sign-in screen, covering email and password login, Facebook login, a
 * forgot-password request and OTP verification. Each path builds a JSON body and passes it with a
 * type tag to update_on_server. That method runs a FetchMyDataTask with this activity as the
 * callback. onTaskCompleteWithSuccess then branches on the same tag strings to save the session in
 * AppSettings, open a follow-up dialog or move to the next screen. Views, the Facebook helper and
 * the OTP dialog are held in fields, so init must run before initData and setListner.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.google.android.gms.analytics.Tracker;
import com.velvatix.recruiter.R;
import com.velvatix.recruiter.model.Callback;
import com.velvatix.recruiter.model.SocialMedia;
import com.velvatix.recruiter.socialMedia.FacebookProcess;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

/**
 * Implements Callback<SocialMedia> to receive the Facebook profile through onSuccess and onError.
 * It implements AsyncTaskDual so that the server replies it starts come back to
 * onTaskCompleteWithSuccess.
 */
@SuppressWarnings("deprecation")
public class SignActivity extends Activity implements Callback<SocialMedia>,
		AsyncTaskDual<String, String> {
	/**
	 * Starts as "android" and is set to "facebook" only by the Facebook click. onActivityResult
	 * forwards results only while it contains "facebook", and onSuccess sends it as login_type.
	 */
	String login_Type = "android";
	FacebookProcess facebookProcess;
	Typeface types;
	AppSettings appsettings;
	Context context;
	/**
	 * Holds the last active Facebook session. onActivityResult replaces it with a new session when
	 * it is null or closed.
	 */
	Session currentSession;
	int PERMISSION_ALL = 1;
	/**
	 * Kept as a field so the VERIFYOTP branch can dismiss it. alertforotp assigns it, and
	 * callserviceForOtpSend is only reached from that dialog's button.
	 */
	Dialog dialogOtp;

	private Tracker mTracker;
	private AppController application;
	private static final int RC_SIGN_IN = 0;

	/**
	 * The tag strings sent with each request. onTaskCompleteWithSuccess compares them
	 * case-insensitively, and the resend reply uses the literal "four".
	 */
	private static final String USERLOGIN = "USERLOGIN";
	private static final String FORGETPASSWORD = "FORGETPASSWORD";
	private static final String VERIFYOTP = "VERIFYOTP";
	private static final String EXISTINGUSER = "EXISTINGUSER";


	TextView txt_ForgatPassword, txt_Signup,textView_otp_login;

	EditText edit_EmailID, edit_Password;

	LinearLayout btn_Login;

	/**
	 * One shared listener routes every click by view id. setListner attaches it to five views.
	 */
	private View.OnClickListener mclick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textView_forgatpassword:
				alert_for_forgot_password(SignActivity.this);
				break;
			// finish() takes sign-in off the back stack after sign-up starts. The OTP-login branch
			// does not finish, so Back returns here.
			case R.id.textView_SignUp:
				startActivity(new Intent(SignActivity.this,
						SignupRecruiterNew.class));
				finish();
				break;
			case R.id.linerlayout_signin:
				if (checkLoginValidation(
						edit_EmailID.getText().toString().trim(), edit_Password
								.getText().toString().trim())) {
					doLoginWithServer();
				}
				break;
			// login_Type is set before proceedLogin, so onActivityResult forwards the Facebook
			// result. isFaceBookWorking arms a single Graph request.
			case R.id.relative_facebook:
				login_Type = "facebook";
				facebookProcess.isFaceBookWorking =true;
				facebookProcess.proceedLogin();
				break;
			case R.id.textView_otp_login:
				startActivity(new Intent(SignActivity.this,
						OtpLoginActivity.class));
			}
		}
	};

	private boolean checkLoginValidation(String emailid, String password) {
		boolean validatation = false;
		if (Utils.isValidEmail(emailid) == false) {
			Utils.alertwith_image_dialog(SignActivity.this,
					"Please enter a valid e-mail id.", "", R.drawable.cross);
		} else if (Utils.isNotBlank(password) == false) {
			Utils.alertwith_image_dialog(SignActivity.this,
					"Please enter password.", "", R.drawable.cross);
		} else {
			validatation = true;
		}
		return validatation;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Called when the activity is no longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sign);
		// If init or setListner throws, the exception is only printed, and the steps after it,
		// including analytics, are skipped.
		try {
		// The application context is later used to build a new Facebook Session in
		// onActivityResult.
		context = getApplicationContext();
		appsettings = new AppSettings(this);
		init();
		initData();
		setListner();

		// Has its own catch so an analytics failure stays local and is only printed.
		try {
			application = (AppController) getApplication();
			mTracker = application.getDefaultTracker();
			Utils.gaVisitScreen(mTracker,"Signin in visit","SigninActivity");
		} catch (Exception e) {
			e.printStackTrace();
		}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must run before initData and setListner, which use these views.
	 */
	public void init() {
		facebookProcess = new FacebookProcess(this, this);
		txt_ForgatPassword = (TextView) findViewById(R.id.textView_forgatpassword);
		txt_Signup = (TextView) findViewById(R.id.textView_SignUp);
		textView_otp_login = (TextView) findViewById(R.id.textView_otp_login);
		edit_EmailID = (EditText) findViewById(R.id.editText_email);
		edit_Password = (EditText) findViewById(R.id.editText_password);
		btn_Login = (LinearLayout) findViewById(R.id.linerlayout_signin);

	}

	public void initData() {
		types = Utils.typeface(this);

		edit_EmailID.setTypeface(types);
		edit_Password.setTypeface(types);

	}

	public void setListner() {
		txt_ForgatPassword.setOnClickListener(mclick);
		txt_Signup.setOnClickListener(mclick);
		btn_Login.setOnClickListener(mclick);
		textView_otp_login.setOnClickListener(mclick);
		findViewById(R.id.relative_facebook).setOnClickListener(mclick);
	}

	/**
	 * An empty or null result shows a toast before any parsing. A missing key read with getString
	 * throws, and the outer catch only prints it, so the screen stays as it was.
	 */
	@Override
	public void onTaskCompleteWithSuccess(String result, String type) {
		try {
			if (result == null || result.equalsIgnoreCase("")) {
				Toast.makeText(SignActivity.this,
						getResources().getString(R.string.resultnotcome),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Error "false" means success. OtpFlag "1" then requires an OTP, and any other value
			// completes the login.
			if (type.equalsIgnoreCase(USERLOGIN)) {
				JSONObject json = null;
				json = new JSONObject(result);

				String Message = null;
                String Error = json.getString("Error");
				if (Error.equalsIgnoreCase("false")) {
					String OtpFlag = json.getString("OtpFlag");
					if (OtpFlag.equalsIgnoreCase("1")) {
						String userID = json.getString("user_id"); // user_id
						String accesstoken = json.getString("accesstoken"); // accesstoken
						String accesstime = json.getString("accesstime");

						// The user id, token and access time are stored before the OTP is
						// verified.
						appsettings.saveString("UserId", userID);
						appsettings.saveString("access_token", accesstoken);
						appsettings.saveString("ACCESS_TIME", accesstime);

						alertforotp(SignActivity.this,
								json.getString("user_id"),
								json.getString("Message"),
								json.getString("phone"));

                    } else {
                        // Each getString throws if its key is missing, which aborts the whole
                        // login through the outer catch.
                        String userID = json.getString("user_id"); // user_id
                        String UserType = json.getString("Type"); // type
                        String flag = json.getString("full_info"); // user
																	// details
																	// flag
																	// 1=full,0=not
                        String cat_id = json.getString("cat_id");

                        String accesstoken = json.getString("accesstoken"); // accesstoken
                        String accesstime = json.getString("accesstime");
                        String Name =  "";
                        String Email =  "";
						// A missing "Email" or "name" leaves only that value empty.
						try {
							Email =  json.optString("Email");
							Name = json.optString("name");
						} catch (Exception e) {
						}

                        // "UserId" is written twice with the same value. full_info is stored under
                        // both FULL_INFO and FLAG_LOGIN.
                        appsettings.saveString("UserId", userID);
                        appsettings.saveString("access_token", accesstoken);
                        appsettings.saveString("ACCESS_TIME", accesstime);
                        appsettings.saveString("FirstName", Name);
                        appsettings.saveString("Email", Email);
                        appsettings.saveString("UserId", userID);
                        appsettings.saveString("I_AM_TALENT", UserType);
                        appsettings.saveString("FULL_INFO", flag);
                        appsettings.saveString("MY_CAT_ID", cat_id);
                        appsettings.saveBoolean("login_or_not", true);
                        appsettings.saveString("FLAG_LOGIN", flag);

                        // A full_info of "0" opens RecruiterAccountActivity; any other value, such
                        // as "1", opens DashboardNew. finish() removes sign-in from the back
                        // stack.
                        Intent i = new Intent(this, DashboardNew.class);
                        if (flag.equalsIgnoreCase("0")) {
                            i = new Intent(this, RecruiterAccountActivity.class);
                        }

                        startActivity(i);
                        finish();
                    }

				} else if(Error.equalsIgnoreCase("true") && json.has("user_type")){
					alert_for_for_two_button(
							SignActivity.this, json.optString("user_id"),
							json.optString("Message"),json.optString("MessageTalent"));
				} else {
					Message = json.getString("Message");
					Utils.alertwith_image_dialog(SignActivity.this, Message,
							"", R.drawable.cross);
				}

			} else if (type.equalsIgnoreCase(FORGETPASSWORD)) {
				JSONObject json = null;
				json = new JSONObject(result);

				String Error = json.getString("Error");
				String Message = null;
				if (Error.equalsIgnoreCase("false")) {
					Utils.alertwith_image_dialog(SignActivity.this,
							json.getString("Message"), "",
							R.drawable.rights);

				} else {
					Message = json.getString("Message");
					Utils.alertwith_image_dialog(SignActivity.this, Message,
							"", R.drawable.cross);
				}

			}else if (type.equalsIgnoreCase(VERIFYOTP)) {
				JSONObject json = null;
				json = new JSONObject(result);

				String Error = json.getString("Error");

				if (Error.equalsIgnoreCase("false")) {
					if (dialogOtp.isShowing()) {
						dialogOtp.dismiss();
					}
					doLoginWithServer();

				} else {
					Utils.alertwith_image_dialog(SignActivity.this,
							json.getString("Message"), "hirehub",
							R.drawable.cross);
				}

			}else if (type.equalsIgnoreCase("four")) {
				JSONObject json = null;
				json = new JSONObject(result);

				String Error = json.getString("Error");

				if (Error.equalsIgnoreCase("false")) {
					Toast.makeText(this, json.getString("Message"),
							Toast.LENGTH_SHORT).show();

				} else {
					Utils.alertwith_image_dialog(SignActivity.this,
							json.getString("Message"), "", R.drawable.cross);
				}

			} else if (type.equalsIgnoreCase(EXISTINGUSER)) {
				JSONObject json = null;
				json = new JSONObject(result);

				String Message = null;
				String Error = json.getString("Error");
				if (Error.equalsIgnoreCase("false")) {
					String OtpFlag = json.getString("OtpFlag");
					if (OtpFlag.equalsIgnoreCase("1")) {
						String userID = json.getString("user_id"); // user_id
						String accesstoken = json.getString("accesstoken"); // accesstoken
						String accesstime = json.getString("accesstime");
						appsettings.saveString("UserId", userID);
						appsettings.saveString("access_token", accesstoken);
						appsettings.saveString("ACCESS_TIME", accesstime);

						alertforotp(SignActivity.this,
								json.getString("user_id"),
								json.getString("Message"),
								json.getString("phone"));
					} else {
						String userID = json.getString("user_id"); // user_id
						String UserType = json.getString("Type"); // type
						String flag = json.getString("full_info"); // user
																	// details
																	// flag
																	// 1=full,0=not
						String cat_id = json.getString("cat_id");

						String accesstoken = json.getString("accesstoken"); // accesstoken
						String accesstime = json.getString("accesstime");
						String Email = "";
						String Name =  "";
						try {
							Email = json.optString("Email");
							Name = json.optString("name");
						} catch (Exception e) {
						}
						appsettings.saveString("UserId", userID);
						appsettings.saveString("access_token", accesstoken);
						appsettings.saveString("ACCESS_TIME", accesstime);
						appsettings.saveString("FirstName", Name);
						appsettings.saveString("Email", Email);
						appsettings.saveString("UserId", userID);
						appsettings.saveString("I_AM_TALENT", UserType);
						appsettings.saveString("FULL_INFO", flag);
						appsettings.saveString("MY_CAT_ID", cat_id);
						appsettings.saveBoolean("login_or_not", true);
						appsettings.saveString("FLAG_LOGIN", flag);

						Intent i = new Intent(this, DashboardNew.class);
						if (flag.equalsIgnoreCase("0")) {
							i = new Intent(this, RecruiterAccountActivity.class);
						}
						startActivity(i);
						finish();

					}

				} else {
					Message = json.getString("Message");
					Utils.alertwith_image_dialog(SignActivity.this, Message,
							"", R.drawable.cross);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog cannot be cancelled by Back, so it closes only through Cancel or a send with a
	 * valid email. An invalid email shows an alert on top and leaves the dialog open.
	 */
	public void alert_for_forgot_password(Activity App) {

		final Dialog dialog = new Dialog(App);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_for_forgotpassword);
		dialog.setCancelable(false);
		Button textView_cancel = (Button) dialog
				.findViewById(R.id.textView_cancel);
		Button textView_send = (Button) dialog.findViewById(R.id.textView_send);

		final EditText edittext_emailid = (EditText) dialog
				.findViewById(R.id.edittext_emailid);

		textView_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		textView_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String EmailId = edittext_emailid.getText().toString().trim();
				if (Utils.isValidEmail(EmailId)) {
					callservicefor_forget_password(EmailId);
					dialog.dismiss();
				} else {
					Utils.alertwith_image_dialog(SignActivity.this,
							"Please enter a valid e-mail ID.", "",
							R.drawable.cross);
				}
			}
		});

		dialog.show();
	}

	/**
	 * Acts only after a Facebook click. It forwards the result to the active Session and then
	 * reads its token. A null session makes getAccessToken throw, which the inner catch prints.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (login_Type.contains("facebook")) {
				{
					if (Session.getActiveSession() != null) {
						Session.getActiveSession().onActivityResult(this,
								requestCode, resultCode, data);
					}
					currentSession = Session.getActiveSession();
					try {
						String accessToken = currentSession.getAccessToken();

						if (accessToken != null
								&& accessToken.equalsIgnoreCase("") == false) {
							// Clearing the flag before executing limits each Facebook click to one
							// profile request, even if more results arrive. The Graph /me call
							// asks for id, name, email, gender and birthday.
							if (facebookProcess.isFaceBookWorking) {
								facebookProcess.isFaceBookWorking = false;
								String fields = "?fields=id,name,email,gender,birthday"
										+ "&access_token=";
								final String url = "https://graph.facebook.com/me"
										+ fields + accessToken;
								facebookProcess.execute(url);
							}

						}
					} catch (Exception exception) {
						exception.printStackTrace();
					}

					// When there is no session or it is closed, a new unopened one is set as
					// active, so Session.getActiveSession() is non-null afterwards.
					if (currentSession == null
							|| currentSession.getState().isClosed()) {
						currentSession = new Session.Builder(context).build();
						Session.setActiveSession(currentSession);

					}
					return;
				}

			}

		} catch (Exception e) {
		}
	}

	/**
	 * Sends the raw, untrimmed field text. login_type is always "android" and cat_id "0". It is
	 * called from the login button and again after OTP verification.
	 */
	public void doLoginWithServer() {
		JSONObject dataobj = new JSONObject();
		try {
			dataobj.put("apicall", "UserLogin");
			dataobj.put("email", edit_EmailID.getText().toString());
			dataobj.put("login_type", "android");
			dataobj.put("cat_id", "0");
			dataobj.put("password", edit_Password.getText().toString());
			// device_id is the stored FCM_DEVICE_ID, and device_info comes from
			// AppSettings.getDeviceID.
			dataobj.put("device_id",
					(new AppSettings(this)).getString("FCM_DEVICE_ID"));
			dataobj.put("os_type", "2");
			dataobj.put("app_version",
					Utils.getAppVersion(getApplicationContext()));
			dataobj.put("device_info", appsettings.getDeviceID(this));
			update_on_server(dataobj.toString(), USERLOGIN,
					false);

		} catch (Exception v) {

		}
	}

	/**
	 * The tasktype string travels with the request, and onTaskCompleteWithSuccess branches on
	 * these same tags. SecurityToken is copied onto the task's isAddSecurityToken.
	 */
	public void update_on_server(final String data, String tasktype,
			boolean SecurityToken) {
		// When offline, nothing is sent. Instead, an alert carries an intent to the Wi-Fi settings
		// screen.
		if(Utils.checkConnectivity(this)){
			final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, data , (this),
					true, tasktype, "Please wait...");
			fetchdata_task.isAddSecurityToken = SecurityToken;
			// Each call builds a new task, which starts PENDING, so execute runs once per call.
			if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
				fetchdata_task.execute("https://api.hirehub.example/recruiterapi/v6");
			}
			final Handler handler = new Handler();
			// cancels the request if it is still running after 30 seconds
			final Runnable r = new Runnable() {
				public void run() {
					if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
						Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
						fetchdata_task.cancel(true);
					}
				}
			};
			// 30 * 1000 gives 30000 ms. If the task is still RUNNING at that point, cancel(true)
			// is called on it.
			handler.postDelayed(r, 30 * 1000);
		}else{
			Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(SignActivity.this,
					getString(R.string.no_internet), "", intent, R.drawable.cross);
		}
	}

	/**
	 * Only reached from the forgot-password dialog after the email passes validation. app_version
	 * is the literal "1.0" here, while the other requests use Utils.getAppVersion.
	 */
	public void callservicefor_forget_password(String emailid) {
		JSONObject dataobj = new JSONObject();
		try {
			dataobj.put("apicall", "ForgotPassword");
			dataobj.put("email", emailid);
			dataobj.put("device_id",
					new AppSettings(this).getString("FCM_DEVICE_ID"));
			dataobj.put("os_type", "2");
			dataobj.put("app_version", "1.0");
			dataobj.put("device_info", appsettings.getDeviceID(this));
			update_on_server(dataobj.toString(), FORGETPASSWORD,
					false);

		} catch (Exception v) {

		}
	}
	/**
	 * Replaces the reference in dialogOtp. The dialog closes with Back but not with a touch
	 * outside it. It reuses the two-button layout: Cancel becomes "resend OTP", Send becomes
	 * "verify", and edittext_emailid holds the OTP.
	 */
	public void alertforotp(Activity context,final String user_id,String message,final String phone) {

		dialogOtp = new Dialog(context);
		dialogOtp.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogOtp.setContentView(R.layout.alertforotpend);
		dialogOtp.setCancelable(true);
		dialogOtp.setCanceledOnTouchOutside(false);

		final Button textView_cancel = (Button) dialogOtp
				.findViewById(R.id.textView_cancel);
		final Button textView_send = (Button) dialogOtp
				.findViewById(R.id.textView_send);
		final TextView textView1 = (TextView) dialogOtp
				.findViewById(R.id.textView1);
		final TextView textView2 = (TextView) dialogOtp
				.findViewById(R.id.textView2);
		final TextView textView_login = (TextView) dialogOtp
				.findViewById(R.id.textView_login);

		textView1.setText("hirehub");
		textView2.setText(message);
		textView_cancel.setText("resend OTP");
		textView_send.setText("verify");
		textView_login.setVisibility(View.INVISIBLE);

		final EditText edittext_emailid = (EditText) dialogOtp
				.findViewById(R.id.edittext_emailid);

		textView_cancel.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				// A resend disables and greys the button. After 30000 ms, the postDelayed runnable
				// re-enables it and restores the heading_backGround color, and any exception there
				// is only printed.
				textView_cancel.setClickable(false);
				callserviceForOtpReSend(user_id,phone);

				textView_cancel.setEnabled(false);
				textView_cancel.invalidate();

				textView_cancel.setTextColor(Color.parseColor("#999999"));

				textView_cancel.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							textView_cancel.setEnabled(true);
							textView_cancel.setClickable(true);
							textView_cancel.invalidate();
							textView_cancel.setTextColor(getResources().getColor(
									R.color.heading_backGround));

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 30000);
			}
		});

		textView_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only emptiness is checked, so any non-empty text, even "12", is sent as the OTP.
				if (edittext_emailid.getText().toString().length() < 1){
					Toast.makeText(SignActivity.this, "otp is required", Toast.LENGTH_LONG).show();
				} else {
					callserviceForOtpSend(user_id, edittext_emailid.getText().toString(),phone);
				}

			}
		});

		dialogOtp.show();
	}

	/**
	 * Sends verifyOtp with the security-token flag set. The reply is handled under VERIFYOTP.
	 */
	public void callserviceForOtpSend(String user_id,String otp,String phone) {
		JSONObject dataobj = new JSONObject();
		try {
			dataobj.put("apicall", "verifyOtp");
			dataobj.put("user_id", user_id);
			dataobj.put("otp", otp);
			dataobj.put("phone", phone);
			dataobj.put("device_info", appsettings.getDeviceID(this));

			update_on_server(dataobj.toString(), VERIFYOTP, true);

		} catch (Exception v) {

		}
	}

	/**
	 * Sends resendOtp with resend "0" and the security-token flag set. The reply comes back under
	 * the "four" tag.
	 */
	public void callserviceForOtpReSend(String user_id,String phone) {
		JSONObject dataobj = new JSONObject();
		try {
			dataobj.put("apicall", "resendOtp");
			dataobj.put("user_id", user_id);
			dataobj.put("phone", phone);
			dataobj.put("resend", "0");
			dataobj.put("device_info", appsettings.getDeviceID(this));


			update_on_server(dataobj.toString(), "four", true);

		} catch (Exception v) {

		}
	}

	/**
	 * Error results get no handling here, so the screen shows nothing for them.
	 */
	@Override
	public void onTaskCompleteWithError(String result, String type) {

	}

	/**
	 * Maps the Facebook profile into a UserLogin request with user_type "recruiter" and location
	 * left empty. If any step throws, the catch swallows it and nothing is sent.
	 */
	@Override
	public void onSuccess(SocialMedia socialMedia) {

		try {
			JSONObject dataobj = new JSONObject();

			dataobj.put("apicall", "UserLogin");
			dataobj.put("email", socialMedia.email_id);
			dataobj.put("login_type", login_Type);
			dataobj.put("user_type", "recruiter");
			dataobj.put("cat_id", "0");
			dataobj.put("social_id", socialMedia.id);
			dataobj.put("name", socialMedia.person_name);
			// A birth date containing "0000", such as "0000-00-00", is sent as an empty string. A
			// null date_of_birth throws here instead, and no request is sent.
			if (socialMedia.date_of_birth.contains("0000")) {
				socialMedia.date_of_birth = "";
			}
			dataobj.put("dob", socialMedia.date_of_birth);
			dataobj.put("phone", socialMedia.phone_number);
			dataobj.put("sex", socialMedia.gender);
			dataobj.put("location", "");
			dataobj.put("profile_image", socialMedia.imageInByte);
			dataobj.put("device_id",
					new AppSettings(this).getString("FCM_DEVICE_ID"));
			dataobj.put("os_type", "2");
			dataobj.put("app_version",
					Utils.getAppVersion(getApplicationContext()));

			dataobj.put("device_info", appsettings.getDeviceID(this));

			update_on_server(dataobj.toString(), USERLOGIN,
					false);
		} catch (Exception e) {

		}
	}

	/**
	 * Shows the error text from the Facebook flow in an alert with the cross icon.
	 */
	@Override
	public void onError(String error) {
		Utils.alertwith_image_dialog(SignActivity.this, error,
				"", R.drawable.cross);
	}
	/**
	 * Talent shows messageTalent and finishes the passed activity. Recruiter sends
	 * existingUserLogin for userid. With neither radio button checked, a toast appears and the
	 * dialog stays open.
	 */
	public void alert_for_for_two_button(Activity context, final String  userid,String messageRecruiter,final String messageTalent) {
		final Dialog dialog = new Dialog(context);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.check_recruiter_or_talent);
		dialog.setCancelable(true);

		final RadioButton recruiter_radio_btn = (RadioButton) dialog
				.findViewById(R.id.recruiter_radio_btn);
		final RadioButton talent_radio_btn = (RadioButton) dialog
				.findViewById(R.id.talent_radio_btn);

		Button done_btn = (Button) dialog
				.findViewById(R.id.done_btn);
		final Activity act = context;
		done_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(talent_radio_btn.isChecked()){
					Toast.makeText(SignActivity.this,messageTalent,Toast.LENGTH_LONG).show();
					dialog.dismiss();
					act.finish();

				}else if (recruiter_radio_btn.isChecked()){
					getRequestLogin(userid);
					dialog.dismiss();
				} else {
					Toast.makeText(SignActivity.this,"please select user type",Toast.LENGTH_LONG).show();
				}
			}
		});
		dialog.show();
	}
	/**
	 * Sends only the user id, with no password. The reply is handled under EXISTINGUSER, and any
	 * exception while building the body is swallowed without sending.
	 */
	private void getRequestLogin(String userId){
		try {
			JSONObject dataobj = new JSONObject();
			dataobj.put("apicall", "existingUserLogin");
			dataobj.put("user_id", userId);
			dataobj.put("device_id",
					(new AppSettings(this)).getString("FCM_DEVICE_ID"));
			dataobj.put("os_type", "2");
			dataobj.put("app_version",
					Utils.getAppVersion(getApplicationContext()));
			dataobj.put("device_info", appsettings.getDeviceID(this));
			update_on_server(dataobj.toString(), EXISTINGUSER, false);

		}catch (Exception e){

		}
	}
}
