/*
 * Builds a left-side sliding navigation drawer for subclasses, fills its header with the stored
 * first name and profile image, and sends each menu-row tap to another screen. getSlidingMenu must
 * run before getid: getid finds every view inside slidingMenu and creates appsetings, and the open
 * and close listeners read both. Several rows build a JSON request with the user id, device
 * registration id, os_type "2", offset 1 and app version, pass it as the "request" extra to
 * TalentsList, and set the shared static Constant.MYART. Logout goes through a confirm dialog,
 * then AsyncCaller posts the request and, on success, resets settings and restarts at TourScreen
 * in a cleared task.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.R;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.util.WebServiceHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonSlidingMenuActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Assigned only by getSlidingMenu; getid and every view lookup depend on it being non-null.
	 */
	public SlidingMenu slidingMenu;
	ImageView slidmenu_imag_username;
	TextView slidmenu_txt_username;
	TextView slidmenu_txt_user_address;
	LinearLayout sliding_top_layout, logout_layout, home_layout,
			account_layout, notification_layout, shortlist_layout,
			settings_layout, invitetalent_layout, showpurchage_his_layout,
			tranjection_his_layout, purchage_package_layout,
			feature_list_layout, platum_list_layout, myjobs_layout,
			search_layout, postjobs_layout, viewappli_layout, layout_faqs,
			notifications_layout;
	/**
	 * Set in both getSlidingMenu and getid; AsyncCaller and searchTalentPreferences use it, so one
	 * of those must have run first.
	 */
	Context mContext;
	/**
	 * Stays null until getid runs, yet the open and close listeners and onClick read it, so getid
	 * must be called before the menu can open or be tapped.
	 */
	AppSettings appsetings;
	/**
	 * Created and shown in AsyncCaller.onPreExecute and dismissed in onPostExecute; it is only
	 * non-null after the first logout attempt.
	 */
	private Dialog pDialog;
	/**
	 * Carries the logout request JSON from callserviceForLogout to the background thread of
	 * AsyncCaller; it must be assigned before execute() is called.
	 */
	private String urlconnn = "";
	/**
	 * Fixed subtitle text under the user name; it is written on open, on close and in setloc.
	 */
	String viewYourProfile = "View your profile";
	protected String str;

	private LinearLayout lnl_recent_artists;
	private LinearLayout lnl_cnt_recommended;
	private String SHAREJOB = "SHAREJOB";
	private Handler handler;

	/**
	 * Creates and configures the drawer and attaches it to this activity. It also registers
	 * listeners that refresh the header each time the menu opens or closes. The caller keeps the
	 * returned menu, which is also stored in slidingMenu.
	 */
	public SlidingMenu getSlidingMenu() {
		mContext = this;

		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		// With TOUCHMODE_NONE a swipe over the content does not open the menu, so it opens only
		// when code toggles it.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// The offset resource sets how much of the content stays visible beside the open menu.
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);

		// SLIDING_CONTENT slides only the content area under the action bar, not the whole window.
		slidingMenu.attachToActivity(CommonSlidingMenuActivity.this,
				SlidingMenu.SLIDING_CONTENT);
		// Inflates the menu layout; every findViewById in getid searches this layout.
		slidingMenu.setMenu(R.layout.slidingmenu_activity);

		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
				try {
					// An empty stored UserImage shows the local placeholder. Otherwise Picasso
					// loads the stored URL and shows loadingimgwatch while it loads and again if
					// the load fails. If getString returns null, equalsIgnoreCase throws, the
					// catch below absorbs it, and the image stays unchanged.
					if (appsetings.getString("UserImage").equalsIgnoreCase("")) {
						slidmenu_imag_username
								.setImageResource(R.drawable.profileloading);
					} else {
						slidmenu_imag_username.setVisibility(View.VISIBLE);
						Picasso.with(CommonSlidingMenuActivity.this)
								.load(appsetings.getString("UserImage"))
								.error(R.drawable.loadingimgwatch)
								.placeholder(R.drawable.loadingimgwatch)
								.noFade().into(slidmenu_imag_username);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The name is refreshed on every open, so a FirstName saved elsewhere shows the
				// next time the menu opens.
				slidmenu_txt_username.setText(""
						+ Utils.getCapitalize(appsetings
								.getString("FirstName")));
				slidmenu_txt_user_address.setText("" + viewYourProfile);

				// The CheckImageUpdate flag is set back to false once the menu has been opened;
				// nothing else in this class reads it.
				if (appsetings.getBoolean("CheckImageUpdate")) {
					appsetings.saveBoolean("CheckImageUpdate", false);
				}
				// A flag of "0" hides the purchase-history row and gives the logout row the
				// alternative background. Nothing here makes the row visible again if the flag
				// changes later.
				if(appsetings.getString("SHOW_TRANSACTION_FLAG").equalsIgnoreCase("0")){
					showpurchage_his_layout.setVisibility(View.GONE);
					logout_layout.setBackgroundResource(R.drawable.actionbarselectoralternative);
				}
				
			}
		});
		// Closing repeats the header refresh, so name and image changes made while the menu was
		// open are in place for the next open.
		slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
				slidmenu_txt_username.setText(Utils.getCapitalize(appsetings
						.getString("FirstName")));
				slidmenu_txt_user_address.setText("" + viewYourProfile);

				try {
					if (appsetings.getString("UserImage").equalsIgnoreCase("")) {
						slidmenu_imag_username
								.setImageResource(R.drawable.profileloading);
					} else {
						slidmenu_imag_username.setVisibility(View.VISIBLE);
						Picasso.with(CommonSlidingMenuActivity.this)
								.load(appsetings.getString("UserImage"))
								.error(R.drawable.loadingimgwatch)
								.placeholder(R.drawable.loadingimgwatch)
								.noFade().into(slidmenu_imag_username);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return slidingMenu;

	}

	/**
	 * Binds every menu view and routes each row's clicks to onClick. It must follow
	 * getSlidingMenu, because each lookup runs on slidingMenu. It also creates appsetings and
	 * fills the header once, before the first open.
	 */
	public void getid() {
		mContext = this;

		appsetings = new AppSettings(CommonSlidingMenuActivity.this);
		// set sliding menu id

		slidmenu_imag_username = (ImageView) slidingMenu
				.findViewById(R.id.slidmenu_imag_username);
		slidmenu_txt_username = (TextView) slidingMenu
				.findViewById(R.id.slidmenu_txt_username);
		slidmenu_txt_user_address = (TextView) slidingMenu
				.findViewById(R.id.slidmenu_txt_user_address);
		sliding_top_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.sliding_top_layout);
		logout_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.logout_layout);
		home_layout = (LinearLayout) slidingMenu.findViewById(R.id.home_layout);
		account_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.account_layout);
		notification_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.notification_layout);
		shortlist_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.shortlist_layout);
		settings_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.settings_layout);
		invitetalent_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.invitetalent_layout);

		feature_list_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.feature_list_layout);
		platum_list_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.platuim_list_layout);
		lnl_recent_artists = (LinearLayout) slidingMenu
				.findViewById(R.id.lnl_recent_artists);
		lnl_cnt_recommended = (LinearLayout) slidingMenu
				.findViewById(R.id.lnl_cnt_recommended);
		myjobs_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.myjobs_layout);
		viewappli_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.viewappli_layout);
		search_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.searchtalents_layout);
		postjobs_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.postjobs_layout);
		showpurchage_his_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.showpurchage_his_layout);
		tranjection_his_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.tranjection_his_layout);
		purchage_package_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.purchage_package_layout);
		layout_faqs = (LinearLayout) slidingMenu.findViewById(R.id.layout_faqs);
		notifications_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.notifications_layout);

		// set sliding menu on click listener

		tranjection_his_layout.setOnClickListener(this);
		purchage_package_layout.setOnClickListener(this);
		account_layout.setOnClickListener(this);
		showpurchage_his_layout.setOnClickListener(this);
		notification_layout.setOnClickListener(this);
		shortlist_layout.setOnClickListener(this);
		settings_layout.setOnClickListener(this);
		home_layout.setOnClickListener(this);
		sliding_top_layout.setOnClickListener(this);
		platum_list_layout.setOnClickListener(this);
		lnl_recent_artists.setOnClickListener(this);
		lnl_cnt_recommended.setOnClickListener(this);
		feature_list_layout.setOnClickListener(this);
		logout_layout.setOnClickListener(this);
		myjobs_layout.setOnClickListener(this);
		viewappli_layout.setOnClickListener(this);
		search_layout.setOnClickListener(this);
		postjobs_layout.setOnClickListener(this);
		layout_faqs.setOnClickListener(this);
		notifications_layout.setOnClickListener(this);
		invitetalent_layout.setOnClickListener(this);

		// set sliding menu data

		slidmenu_txt_username.setText(Utils.getCapitalize(appsetings
				.getString("FirstName")));

		// Sets the subtitle under the name; it needs appsetings and the views bound above.
		setloc();

		try {

			if (appsetings.getString("UserImage").equalsIgnoreCase("")) {
				slidmenu_imag_username
						.setImageResource(R.drawable.profileloading);
			} else {
				slidmenu_imag_username.setVisibility(View.VISIBLE);
				Picasso.with(CommonSlidingMenuActivity.this)
						.load(appsetings.getString("UserImage"))
						.error(R.drawable.loadingimgwatch)
						.placeholder(R.drawable.loadingimgwatch).noFade()
						.into(slidmenu_imag_username);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View click) {

		// Dispatches on the tapped row's id; an unknown id does nothing.
		switch (click.getId()) {
		// The header area and the account row both open the same account screen.
		case R.id.sliding_top_layout:
			startActivity(new Intent(CommonSlidingMenuActivity.this,
					RecruiterAccountActivity.class));
			break;
		case R.id.home_layout:
			Utils.openDashBoard(CommonSlidingMenuActivity.this);
			break;
		case R.id.account_layout:
			startActivity(new Intent(CommonSlidingMenuActivity.this,
					RecruiterAccountActivity.class));
			break;
		case R.id.shortlist_layout:
			try {

				// The shared search state is reset first, so the list starts without filters left
				// over from an earlier search.
				Constant.clearSearcModel();

				Intent showTalentList = new Intent(CommonSlidingMenuActivity.this, TalentsList.class);
				showTalentList.putExtra("title", getString(R.string.MyTalent));
				showTalentList.putExtra("isShowFilter", true);

				JSONObject tempRequest = new JSONObject();
				tempRequest.put("apicall", "MyTalent");
				// The request is handed to TalentsList as a string extra; this activity sends
				// nothing itself. Offset 1 asks for the first page.
				tempRequest.put("logged_user_id", new AppSettings(CommonSlidingMenuActivity.this).getString("UserId"));
				tempRequest.put("cat_id", "");
				tempRequest.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
				tempRequest.put("os_type", "2");
				tempRequest.put("offset", 1);
				tempRequest.put("app_version", Utils.getAppVersion(getApplicationContext()));

				showTalentList.putExtra("request", tempRequest.toString());
				showTalentList.putExtra("isPageRefreshAfterShortList", true);
				// Only this list passes pageName "mytalent"; the featured, platinum, fresh and
				// recommended lists leave it out.
				showTalentList.putExtra("pageName", "mytalent");
				Constant.MYART = "myart";
				startActivity(showTalentList);
			} catch (Exception e) {
			}
			break;
		case R.id.settings_layout:
			startActivity(new Intent(CommonSlidingMenuActivity.this,
					Settings.class));
			break;
		case R.id.invitetalent_layout:
			Constant.MYART = "invitedart";
			startActivity(new Intent(CommonSlidingMenuActivity.this,
					ContactsList.class));
			break;
		case R.id.layout_faqs:
			Intent faqintent = new Intent(CommonSlidingMenuActivity.this,
					WebViewActivity.class);
			faqintent.putExtra("settingheading", "" + getString(R.string.Faqs));
			startActivity(faqintent);
			break;

		// Two different row ids, notifications_layout and notification_layout, open the same
		// notification list.
		case R.id.notifications_layout:
			startActivity(new Intent(CommonSlidingMenuActivity.this,
					NotificationListAll.class));
			break;

		case R.id.notification_layout:
			startActivity(new Intent(CommonSlidingMenuActivity.this,
					NotificationListAll.class));
			break;
		case R.id.feature_list_layout:
			try {
				Constant.clearSearcModel();
				Intent it = new Intent(CommonSlidingMenuActivity.this,
						TalentsList.class);
				it.putExtra("title", getString(R.string.featured_talent_title));
				it.putExtra("isShowFilter", true);

				JSONObject request = new JSONObject();
				// This has the same request shape as the shortlist case; only apicall, the title
				// and the MYART value differ.
				request.put("apicall", "TalentListFeatured");
				request.put(
						"logged_user_id",
						new AppSettings(CommonSlidingMenuActivity.this)
								.getString("UserId"));
				request.put("cat_id", "");
				request.put("device_id",
						new GCMManager(getApplicationContext())
								.getRegistrationId());
				request.put("os_type", "2");
				request.put("offset", 1);
				request.put("app_version",
						Utils.getAppVersion(getApplicationContext()));
				it.putExtra("request", request.toString());
				it.putExtra("isPageRefreshAfterShortList", true);
				Constant.MYART = "featuredart";
				startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.platuim_list_layout:
			try {

				Constant.clearSearcModel();
				Intent platiumtalent = new Intent(
						CommonSlidingMenuActivity.this, TalentsList.class);
				platiumtalent.putExtra("title",
						getString(R.string.platinum_tal_title));
				platiumtalent.putExtra("isShowFilter", true);

				JSONObject platiumRequest = new JSONObject();
				platiumRequest.put("apicall", "TalentListPlatinum");
				platiumRequest.put(
						"logged_user_id",
						new AppSettings(CommonSlidingMenuActivity.this)
								.getString("UserId"));
				platiumRequest.put("cat_id", "");
				platiumRequest.put("device_id",
						new GCMManager(getApplicationContext())
								.getRegistrationId());
				platiumRequest.put("os_type", "2");
				platiumRequest.put("offset", 1);
				platiumRequest.put("app_version",
						Utils.getAppVersion(getApplicationContext()));
				platiumtalent.putExtra("request", platiumRequest.toString());
				platiumtalent.putExtra("isPageRefreshAfterShortList", true);
				Constant.MYART = "platinumart";
				startActivity(platiumtalent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.lnl_recent_artists:
			try {
				Constant.clearSearcModel();
				Intent it = new Intent(CommonSlidingMenuActivity.this,
						TalentsList.class);
				it.putExtra("title", getString(R.string.new_artists));
				it.putExtra("isShowFilter", true);

				JSONObject request = new JSONObject();
				request.put("apicall", "FreshTalent");
				request.put(
						"logged_user_id",
						new AppSettings(CommonSlidingMenuActivity.this)
								.getString("UserId"));
				request.put("cat_id", "");
				request.put("device_id",
						new GCMManager(getApplicationContext())
								.getRegistrationId());
				request.put("os_type", "2");
				request.put("offset", 1);
				request.put("app_version",
						Utils.getAppVersion(getApplicationContext()));
				it.putExtra("request", request.toString());
				it.putExtra("isPageRefreshAfterShortList", true);
				// Here MYART takes a localized string resource rather than a fixed token like the
				// other rows.
				Constant.MYART = "" + getString(R.string.fresh_artists);
				startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.lnl_cnt_recommended:
			try {
				Constant.clearSearcModel();
				Intent it = new Intent(CommonSlidingMenuActivity.this,
						TalentsList.class);
				it.putExtra("title", getString(R.string.recommended_talent));
				it.putExtra("isShowFilter", true);

				JSONObject request = new JSONObject();
				request.put("apicall", "RecommendedArtistList");
				request.put(
						"logged_user_id",
						new AppSettings(CommonSlidingMenuActivity.this)
								.getString("UserId"));
				request.put("cat_id", "");
				request.put("device_id",
						new GCMManager(getApplicationContext())
								.getRegistrationId());
				request.put("os_type", "2");
				request.put("offset", 1);
				request.put("app_version",
						Utils.getAppVersion(getApplicationContext()));
				it.putExtra("request", request.toString());
				it.putExtra("isPageRefreshAfterShortList", true);
				Constant.MYART = "recoart";
				startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Both job rows open JobApplications, but only viewappli_layout sets MYART. After tapping
		// myjobs_layout, MYART keeps whatever value the last row set.
		case R.id.myjobs_layout:
			startActivity(new Intent(CommonSlidingMenuActivity.this,
					JobApplications.class));
			break;
		case R.id.viewappli_layout:
			Constant.MYART = "applicationart";
			startActivity(new Intent(CommonSlidingMenuActivity.this,
					JobApplications.class));
			break;
		case R.id.searchtalents_layout:
			Constant.MYART = "searchart";
			// The stored MY_CAT_ID becomes the search category; the other filters are left open.
			searchTalentPreferences(appsetings
					.getString("MY_CAT_ID"));
			break;
		case R.id.postjobs_layout:
			// Utils.PostDataCler runs before the post-job screen opens, so it starts from a
			// cleared draft.
			Utils.PostDataCler();
			startActivity(new Intent(CommonSlidingMenuActivity.this,
					PostJobActivity.class));
			break;

		case R.id.tranjection_his_layout:
			Constant.MYART = "transactnart";
			startActivity(new Intent(CommonSlidingMenuActivity.this,
					TransactionHisActivity.class));

			break;
		case R.id.showpurchage_his_layout:

			startActivity(new Intent(CommonSlidingMenuActivity.this,
					PackagePurchageHistory.class));

			break;

		case R.id.purchage_package_layout:
			startActivity(new Intent(CommonSlidingMenuActivity.this,
					PaymentPackageActivity.class));
			break;

		case R.id.logout_layout:
			// Nothing is sent yet; callserviceForLogout runs only when the user taps "Yes".
			alert_for_for_two_button(CommonSlidingMenuActivity.this, false,
					"No", "Yes", "Are you sure you want to logout ?", "Logout");
			break;

		default:
			break;
		}

	}

	/**
	 * Builds the Logout request, stores it in urlconnn for AsyncCaller, and starts the task. If
	 * building the JSON throws, the empty catch means no request is sent and the user sees
	 * nothing.
	 */
	public void callserviceForLogout() {
		JSONObject parameters = new JSONObject();
		try {
			parameters.put("apicall", "Logout");

			parameters.put("logged_user_id",
					appsetings.getString("UserId"));
			parameters.put("os_type", "2");
			parameters.put("device_id",
					new GCMManager(getApplicationContext()).getRegistrationId());
			parameters.put("app_version",
					Utils.getAppVersion(getApplicationContext()));

			urlconnn = parameters.toString();
			new AsyncCaller().execute();
		} catch (Exception e) {

		}
	}

	/**
	 * The logout round trip. onPreExecute shows a progress dialog on the UI thread, doInBackground
	 * posts the request and stores any returned token, and onPostExecute signs out or shows an
	 * error.
	 */
	private class AsyncCaller extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = Utils.ProgressDialog(CommonSlidingMenuActivity.this);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			// addSecurityToken turns the request string into what is posted; the raw JSON in
			// urlconnn is never sent directly.
			String url = new AppSettings(mContext).addSecurityToken(mContext,
					urlconnn);
			String responce = (String) WebServiceHandler.getInstance().CallHTTP(
					url, "POST");
			// The reply is parsed, and its accesstoken and accesstime stored, only when
			// Utils.isNotBlank(responce) is true. A parse failure only logs, and the raw reply is
			// still returned.
			if (Utils.isNotBlank(responce)) {
				try {
					JSONObject js = new JSONObject(responce);
					AppSettings appsetting = new AppSettings(mContext);
					appsetting.saveString("access_token",
							js.getString("accesstoken"));
					appsetting.saveString("ACCESS_TIME",
							js.getString("accesstime"));

				} catch (Exception e) {
					Log.d("error", "JsonExec");
				}
			}

			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (pDialog != null) {
				pDialog.dismiss();
			}

			try {
				JSONObject js = new JSONObject(result);

				// Any Error value other than "false" (case-insensitive) shows the server Message
				// and returns, leaving the user signed in with settings untouched. A null or
				// non-JSON reply throws here and is caught below, which shows an error message
				// after the progress dialog closes.
				if (!js.getString("Error").equalsIgnoreCase("false")) {
					Utils.alertwith_image_dialog(CommonSlidingMenuActivity.this,
							js.getString("Message"), "castingdesk",
							R.drawable.rights);
					return;
				}

				// Cancelling notifications has its own try, so a failure here does not stop the
				// sign-out below.
				try {
					((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
							.cancelAll();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// keep the rating popup state across the preference reset
					String ratingcheck = appsetings
							.getString("RATING_POPUP_30DAY");
					// Everything saved is cleared except RATING_POPUP_30DAY, which is read before
					// the clear and written back after it.
					appsetings.clearSharedpref();
					appsetings.saveString("RATING_POPUP_30DAY",
							ratingcheck);
					Intent inte = new Intent(CommonSlidingMenuActivity.this,
							TourScreen.class);
					inte.putExtra("signout", "signout");
					// NEW_TASK together with CLEAR_TASK starts TourScreen in a fresh task, so Back
					// cannot return to signed-in screens.
					inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(inte);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.alertwith_image_dialog(CommonSlidingMenuActivity.this,
						"Unable to logout. Please try again.", "",
						R.drawable.cross);
			}
		}
	}

	/**
	 * Shows a two-button confirm dialog built from the alert_with_two_button layout. Cancel only
	 * dismisses it; the send button dismisses it and starts logout. This dialog always leads to
	 * logout and passes the title to no view.
	 */
	private void alert_for_for_two_button(final Activity activity,
			boolean isCancelabel, String btn_cencel, String btn_Send,
			String msg, String title) {
		final Dialog dialog = new Dialog(activity);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_with_two_button);
		// The dialog is made non-cancelable whatever isCancelabel says, so only the two buttons
		// close it.
		dialog.setCancelable(false);

		final Button cencelBtn = (Button) dialog
				.findViewById(R.id.textView_cancel);
		final Button sendBtn = (Button) dialog.findViewById(R.id.textView_send);
		TextView createjob = (TextView) dialog.findViewById(R.id.textView1);
		cencelBtn.setText(btn_cencel);

		// The message is parsed as HTML only when the send label contains "con". The logout caller
		// passes "Yes", so its question is shown as plain text.
		if (btn_Send.contains("con"))
			createjob.setText(Html.fromHtml(msg), TextView.BufferType.SPANNABLE);
		else
			createjob.setText(msg);
		sendBtn.setText(btn_Send);

		cencelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				callserviceForLogout();
			}
		});
		dialog.show();
	}

	/**
	 * Checks the fields in order and shows the message for the first one that fails. It returns
	 * true only when the old and new passwords are non-blank and the new password equals the
	 * confirmation. For example, ("a", "", "") shows "please enter new password" and returns
	 * false.
	 */
	private boolean checkforgotPassValidation(String Passold, String Passnew,
			String cnfrmpass) {
		boolean ok = false;
		if (!Utils.isNotBlank(Passold)) {
			Utils.alertwith_image_dialog(CommonSlidingMenuActivity.this,
					"please enter old password", "", R.drawable.cross);

		} else if (!Utils.isNotBlank(Passnew)) {
			Utils.alertwith_image_dialog(CommonSlidingMenuActivity.this,
					"please enter new password", "", R.drawable.cross);
		} else if (!Utils.isSame(Passnew, cnfrmpass)) {

			Utils.alertwith_image_dialog(CommonSlidingMenuActivity.this,
					"please enter same password", "", R.drawable.cross);

		} else {
			ok = true;
		}
		return ok;
	}

	/**
	 * In either branch the subtitle ends up visible and showing viewYourProfile; represent_name
	 * does not change the result. Any exception is swallowed and leaves the subtitle as it was.
	 */
	public void setloc() {

		try {
			String strid = "" + appsetings.getString("represent_name");

			if (strid.equalsIgnoreCase("null")) {
				slidmenu_txt_user_address.setVisibility(View.VISIBLE);
			} else {
				slidmenu_txt_user_address.setVisibility(View.VISIBLE);
			}
			slidmenu_txt_user_address.setText("" + viewYourProfile);
		} catch (Exception e) {
		}
	}

	/**
	 * Opens TalentsList with a SearchTalent request in which every filter is open: an empty
	 * UserAttribute array, city "0", and "all" for location, sex and age. Only the given category
	 * narrows it. Unlike the menu-row requests, offset is the string "1", and no device id or app
	 * version is sent. It uses mContext, so getSlidingMenu or getid must have run first.
	 */
	public void searchTalentPreferences(String strid) {
		JSONArray skillsArray = new JSONArray();
		JSONObject param = new JSONObject();
		try {

			Constant.clearSearcModel();

			param.put("apicall", "SearchTalent");
			param.put("UserAttribute", skillsArray);
			param.put("available_in", "");
			param.put("city_id", "0");
			param.put("location", "all");
			param.put("sex", "all");
			param.put("age", "all");
			param.put("cat_id", strid);
			param.put("offset", "1");
			param.put("algo", "");
			param.put("logged_user_id",
					new AppSettings(mContext).getString("UserId"));
			Intent intent = new Intent(mContext, TalentsList.class);
			intent.putExtra("title", "Search Artists");
			intent.putExtra("isShowBauge", true);
			intent.putExtra("isShowFilter", true);
			intent.putExtra("request", param.toString());
			intent.putExtra("pageName","DashbordNew");
			startActivity(intent);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	
}
