/*
 * Shows and edits a recruiter's account: on creation it fetches the profile from the server, fills
 * the form, and sends edits back. Every request is a JSON body with an "apicall" name plus a tag,
 * sent through update_on_server or update_on_server_without_progress, which run a FetchMyDataTask
 * with this activity as its AsyncTaskDual callback; onTaskCompleteWithSuccess then branches on the
 * tag to parse the reply. Saving validates the form, and a changed mobile number must pass an OTP
 * dialog before the EditAccount request goes out. The location comes from server suggestions and
 * is held in selectedLocation, while picked profile images are scaled, Base64-encoded and
 * uploaded. The FLAG_LOGIN preference, copied from the server's full_info, blocks the side menu
 * and the back button until the account is complete.
 */
package com.velvatix.recruiter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.AutoSuggestAdapter;
import com.velvatix.recruiter.models.CategoryList;
import com.velvatix.recruiter.model.CategoryListArraylist;
import com.velvatix.recruiter.model.CategoryListModel;
import com.velvatix.recruiter.model.Location;
import com.velvatix.recruiter.model.RepresentListModel;
import com.velvatix.recruiter.util.Alert_return_interface;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccount extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String>,
		Alert_return_interface {
	/**
	 * Request tags passed with each server call and matched case-insensitively in
	 * onTaskCompleteWithSuccess to choose how the reply is parsed.
	 */
	private static final String EDITACCOUNT = "EDITACCOUNT";
	private static final String SAVEMYPORTFOLIA = "SAVEMYPORTFOLIA";
	private static final String RESENDOTP = "RESENDOTP";
	private static final String VERIFYOTP = "VERIFYOTP";
	private static final String LOGOUT = "LOGOUT";
	private static final String SAVEIMAGE = "SAVEIMAGE";
	private static final String SEARCHAUTO = "SEARCHAUTO";
	private static final String REPRESENTLIST = "REPRESENTLIST";
	private static final String CATEGORYLIST = "CATEGORYLIST";
	/**
	 * Request code for the image chooser opened from the profile picture; onActivityResult uploads
	 * only for this code with RESULT_OK.
	 */
	static final int YOUR_UPLOAD_PICTURE_REQUEST_CODE = 6;
	/**
	 * Request code whose result rebuilds the screen through init, initData and setListner.
	 */
	static final int YOUR_ACTIVITY_RESULT = 7;
	AppSettings appsetings;
	Activity activity;
	LinearLayout menu_lin_layout;
	ImageView imageViewleft;
	EditText editText_Name, editText_Gender, editText_Mobile;
	AutoCompleteTextView autoComplete_TextView_Location;
	ImageView imageview_profile, imageview_mod;
	EditText editText_Email, company_profile_edt, edit_facebookurl;
	EditText edit_companyname;
	TextView textView_Edit;
	LinearLayout LinearLayout_Save;
	Typeface types;
	View seprator;
	RelativeLayout relativeLayout_Textview_Emailsend, relativeLayout_Logout,
			relativelayout_profile;
	/**
	 * Request code passed with the runtime permission request in onCreate.
	 */
	int PERMISSION_ALL = 1;
	/**
	 * Set true once an OTP is verified, just before the account update is sent.
	 */
	private boolean isPageRefresh = false;
	Dialog dialog, dialogOtp;
	LinearLayout linearlayout_dob;
	ProgressBar progressbar;
	/**
	 * Base64 text of the last JPEG built in onActivityResult and sent as the profile image.
	 */
	String encode_String = "";
	/**
	 * Set once the first account fetch has been started; after that, an empty server reply closes
	 * the screen.
	 */
	boolean check_firstcome = false;
	/**
	 * Id and name picked in the choice dialog; both are reset each time the dialog opens, and the
	 * adapter draws a row as checked when its id equals check_id_for_select.
	 */
	String check_id_for_select = "";
	CategoryListArraylist categorylistarray;
	String check_name_for_select = "";
	CategoryListArraylist alertcategorylistarray;
	ChoiceListAdapter choiceadapter;
	/**
	 * True until the location field sees its first text change, so that the field being filled
	 * with the saved location does not start a suggestion search.
	 */
	Boolean iscreated = true;
	/**
	 * The location sent on save. It is set only from the account fetch or from a picked
	 * suggestion, never from typed text.
	 */
	private Location selectedLocation;
	/**
	 * Starts as an empty ArrayAdapter and is replaced by a new AutoSuggestAdapter on every search
	 * reply.
	 */
	private ArrayAdapter<Location> adapter;
	/**
	 * Phone number last loaded from the server or verified by OTP. A save whose number differs
	 * from it goes through OTP first.
	 */
	String Mobileno_old = "";
	TextView text_representfor, text_lookingfor;
	/**
	 * True when the location text came from a pick or from the saved value, and false once the
	 * user edits it; on focus loss a false value restores stringOldLocationSaved.
	 */
	Boolean boolean_SearchClick = true;
	/**
	 * Location name from the last account fetch, used to undo unpicked typing in the location
	 * field.
	 */
	String stringOldLocationSaved = "";
	String uerNameEditable = "";
	/**
	 * Flipped each time the menu button toggles the sliding menu.
	 */
	boolean check_menuopenonstop = false;
	/**
	 * Uri of the last image picked or taken, read into a bitmap in onActivityResult.
	 */
	public static Uri uri1;
	private Bitmap ThumbImage;
	/**
	 * Represent and category ids, filled from the account fetch and sent unchanged with the
	 * EditAccount request. Being static, they are shared by all instances.
	 */
	public static String represent_id = "";
	public static String cat_id = "";
	private String fname;
	/**
	 * Cached option lists. Each is fetched on the first tap of its field and reused on later taps.
	 */
	ArrayList<RepresentListModel> representArray;
	ArrayList<CategoryListModel> catlistArray;
	/**
	 * File the camera is asked to write into. initmethod sets it before the chooser opens, and it
	 * is used when the result carries no data Uri.
	 */
	public static Uri outputFileUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Window features must be requested before setContentView adds content, so this call has
		// to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_account);
		String[] PERMISSIONS = {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
		// The permission request runs asynchronously, and setup below continues whether or not it
		// is granted.
		if (!hasPermissions(this, PERMISSIONS)) {
			ActivityCompat.requestPermissions(this, PERMISSIONS,
					PERMISSION_ALL);
		}
		// init must run first because initData and setListner use the views it looks up.
		// appsetings is created inside initData, so the overlay flag check below has to come after
		// it.
		init();
		getSlidingMenu();
		getid();
		initData();
		setListner();
		// Records that the overlay screen for this page counts as shown from the first visit on.
		if (!appsetings.getBoolean("overlay_screen_my_account")) {

			appsetings.saveBoolean("overlay_screen_my_account", true);
		}
	}

	public void init() {
		// Fresh lists on every call, so re-running init from onRestart or onActivityResult empties
		// the caches and the next tap fetches the options again.
		catlistArray = new ArrayList<>();
		representArray = new ArrayList<>();
		activity = this;
		// A failed lookup only prints a stack trace, so any views after it stay null.
		try {
			linearlayout_dob = (LinearLayout) findViewById(R.id.linearlayout_dob);
			imageview_profile = (ImageView) findViewById(R.id.imageview_profile);
			imageViewleft = (ImageView) findViewById(R.id.imageViewleft);
			menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
			editText_Name = (EditText) findViewById(R.id.textView_name);

			autoComplete_TextView_Location = (AutoCompleteTextView) findViewById(R.id.textView_location);
			editText_Gender = (EditText) findViewById(R.id.textView_gender);
			textView_Edit = (TextView) findViewById(R.id.textView_edit);
			relativeLayout_Textview_Emailsend = (RelativeLayout) findViewById(R.id.relative_feedback);
			editText_Email = (EditText) findViewById(R.id.textView_emailid);
			editText_Mobile = (EditText) findViewById(R.id.textView_mobile);
			edit_companyname = (EditText) findViewById(R.id.edit_companyname);
			LinearLayout_Save = (LinearLayout) findViewById(R.id.linearlayout_save);
			relativeLayout_Logout = (RelativeLayout) findViewById(R.id.relative_Login);
			relativelayout_profile = (RelativeLayout) findViewById(R.id.relativelayout_profile);
			seprator = (View) findViewById(R.id.seprator);
			progressbar = (ProgressBar) findViewById(R.id.progressbar);
			// Hidden until a location search starts; the SEARCHAUTO reply hides it again.
			progressbar.setVisibility(View.INVISIBLE);
			text_representfor = (TextView) findViewById(R.id.text_representfor);

			text_lookingfor = (TextView) findViewById(R.id.text_lookingfor);
			company_profile_edt = (EditText) findViewById(R.id.company_profile_edt);
			edit_facebookurl = (EditText) findViewById(R.id.edit_facebookurl);
			// Stops the parent from stealing scroll gestures inside the summary field. Each event
			// is passed to the view itself and then reported as consumed.
			company_profile_edt.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {

					// Keep the parent from stealing scroll gestures while the field is touched
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
					v.onTouchEvent(event);
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initData() {
		// An empty adapter gives the field something to show before any search reply arrives.
		adapter = new ArrayAdapter<Location>(this, R.layout.autocomplete_text);
		// appsetings is created here, so it is null until initData has run once.
		appsetings = new AppSettings(this);
		types = Utils.typeface(this);
		editText_Name.setTypeface(null, Typeface.BOLD);

		autoComplete_TextView_Location.setTypeface(types);
		editText_Gender.setTypeface(types);

		// Listeners on the location field are set only when online. Offline, the screen shows only
		// the settings dialog.
		if (Utils.checkConnectivity(MyAccount.this)) {
			callserviceforfetchdata();
			check_firstcome = true;
			adapter.setNotifyOnChange(true);
			autoComplete_TextView_Location.setThreshold(0);
			autoComplete_TextView_Location.setAdapter(adapter);

			autoComplete_TextView_Location.setOnClickListener(mclick);
			autoComplete_TextView_Location
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						// Focus clears the field for a new search. On focus loss, text that was
						// typed but not picked (boolean_SearchClick false) is replaced by
						// stringOldLocationSaved, e.g. typing "Lon" and then leaving brings back
						// the saved city.
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								Log.e("", "");
								// Clearing the text also fires onTextChanged, which sets
								// boolean_SearchClick to false once the first change has been
								// consumed.
								autoComplete_TextView_Location.setText("");

							} else {
								if (!boolean_SearchClick) {
									autoComplete_TextView_Location
											.setText(stringOldLocationSaved);
								}

							}
						}
					});
			autoComplete_TextView_Location
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {

							// Marks the text as picked and turns off touch focus, so the field
							// holds the choice until it is clicked again.
							boolean_SearchClick = true;
							disableAutoSearch(false);
							autoComplete_TextView_Location.setFocusable(false);
							// Only an AutoSuggestAdapter installed by a search reply can offer
							// items to click, because the initial ArrayAdapter is empty.
							selectedLocation = ((AutoSuggestAdapter) adapter)
									.getLocation(position);
							autoComplete_TextView_Location
									.setText(selectedLocation.locationName);

						}
					});

			autoComplete_TextView_Location.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {

				}

				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {
					Log.e("beforeTextChanged", s.toString());
				}

				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {
					// Any edit, whether typed or set by code, marks the text as not picked unless
					// a branch below sets the flag back.
					int length = s.toString().length();
					boolean_SearchClick = false;
					// The first change after (re)creation comes from filling in the saved location
					if (iscreated) {
						// A first change that starts past the third character keeps the flag set
						// to picked, so focus loss leaves the text alone.
						if (start > 2) {
							boolean_SearchClick = true;
						}
						iscreated = false;
					} else {
						// Searches only for texts over two characters long whose change is a
						// deletion, a single-character insert, or a replacement of a different
						// length. For example, typing "n" into "Lo" (before 0, count 1) searches
						// for "Lon", and setText("London") over "Lon" (before 3, count 6)
						// searches. Pasting "London" into an empty field (before 0, count 6) does
						// not search, and neither does replacing one character with one (before 1,
						// count 1).
						if (length > 2
								&& ((before >= 1 || count <= 1) && before != count)) {

							progressbar.setVisibility(View.VISIBLE);
							Log.d("onTextChanged", "onTextChanged");
							// Old suggestions are cleared at once; the reply installs a new
							// adapter.
							adapter.clear();
							JSONObject params = new JSONObject();
							try {
								params.put("apicall", "SearchAuto");
								params.put("tag", autoComplete_TextView_Location
										.getText().toString());

								// Sent through the variant that passes false where
								// update_on_server passes true, so the request runs without the
								// "Please wait..." flag.
								update_on_server_without_progress(params.toString(),
										SEARCHAUTO);

							} catch (Exception ex) {

							}
						}
					}
				}
			});
		} else {
			Intent viewIntent = new Intent(
					android.provider.Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(MyAccount.this,
					getString(R.string.no_internet), "", viewIntent,
					R.drawable.cross);
		}
	}

	public void setListner() {
		// All clicks go to the shared mclick listener, which dispatches on the view id.
		text_representfor.setOnClickListener(mclick);
		text_lookingfor.setOnClickListener(mclick);
		menu_lin_layout.setOnClickListener(mclick);
		textView_Edit.setOnClickListener(mclick);
		relativeLayout_Logout.setOnClickListener(mclick);
		imageview_profile.setOnClickListener(mclick);
		LinearLayout_Save.setOnClickListener(mclick);
		textView_Edit.setOnClickListener(mclick);
		editText_Gender.setOnClickListener(mclick);
		relativeLayout_Textview_Emailsend.setOnClickListener(mclick);
		relativeLayout_Textview_Emailsend.setVisibility(View.VISIBLE);

		// Touching the name field turns focus back on, since editable_all_edittext may have turned
		// it off. Returning false lets the normal touch handling place the cursor.
		editText_Name.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				return false;
			}
		});

	}

	private View.OnClickListener mclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// The first tap fetches the categories, and the CATEGORYLIST reply fills catlistArray
			// and opens the popup; later taps open the popup from the cache.
			case R.id.text_lookingfor:

				if (Utils.checkConnectivity(MyAccount.this)) {
					if (catlistArray.isEmpty()) {
						callserviceforfetchdatarepresent("CategoryList", "CATEGORYLIST");
					} else {
						Utils.showPopupCategory(MyAccount.this, text_lookingfor,
								catlistArray, "catlist");

					}
				} else {
					Intent viewIntent = new Intent(
							android.provider.Settings.ACTION_WIFI_SETTINGS);
					Utils.alertwith_image_dialog_with_intent(MyAccount.this,
							getString(R.string.no_internet), "", viewIntent,
							R.drawable.cross);

				}

				break;
			// Same flow as the category field, using the RepresentList call and representArray.
			case R.id.text_representfor:

				if (Utils.checkConnectivity(MyAccount.this)) {
					if (representArray.isEmpty()) {
						callserviceforfetchdatarepresent("RepresentList", "REPRESENTLIST");
					} else {
						Utils.showPopupCategory(MyAccount.this, text_representfor,
								representArray, "RepresentList");

					}
				} else {
					Intent viewIntent = new Intent(
							android.provider.Settings.ACTION_WIFI_SETTINGS);
					Utils.alertwith_image_dialog_with_intent(MyAccount.this,
							getString(R.string.no_internet), "", viewIntent,
							R.drawable.cross);

				}
				break;
			case R.id.linearlayout_save:
				// Fields are locked while the save is checked. Every failing check in
				// validate_account_data unlocks them, and the EDITACCOUNT reply unlocks them after
				// the request.
				editable_all_edittext(false);
				validate_account_data();
				editText_Gender.setClickable(true);
				break;

			case R.id.imageview_profile:
				// initmethod has to run first so that fname and outputFileUri name the new file
				// the chooser is given.
				initmethod();
				Utils.openImageIntent(MyAccount.this.fname, outputFileUri,
						MyAccount.this, YOUR_UPLOAD_PICTURE_REQUEST_CODE);
				break;

			case R.id.relative_Login:
				// The answer comes back through Data with the flag "logout".
				Utils.alert_for_for_two_button(
						MyAccount.this,
						false,
						"no",
						"yes",
						"are you sure you want to logout ?",
						MyAccount.this, "logout");
				break;
			case R.id.relative_feedback:
				Intent i1 = new Intent(MyAccount.this,
						GetMobileAllInformation.class);
				startActivity(i1);
				break;

			case R.id.menu_lin_layout:
				// "0" is the server's full_info for an incomplete account, so the menu stays
				// closed until the profile is finished.
				if (appsetings.getString("FLAG_LOGIN").equalsIgnoreCase("0")) {
					Utils.alertwith_image_dialog(MyAccount.this,
                            "please take a few moments to complete your account information.", "", R.drawable.cross);
				} else {
					check_menuopenonstop = !check_menuopenonstop;
					slidingMenu.toggle();
					// Hides the soft keyboard for whichever view has focus, so it is not left over
					// the opened menu.
					View view = activity.getCurrentFocus();
					if (view != null) {
						InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(
								view.getWindowToken(), 0);
					}
				}
				break;
			// Clicking the location field clears it and turns touch focus back on, undoing what a
			// suggestion pick turned off.
			case R.id.textView_location:
				autoComplete_TextView_Location.setText("");
				autoComplete_TextView_Location.setFocusable(true);
				disableAutoSearch(true);
				break;
			default:
				break;

			}
		}

	};

	void initmethod() {

		// Images go into a folder under external storage, which mkdirs creates if missing.
		final File root = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "jobsdesk" + File.separator);
		root.mkdirs();
		fname = Utils.createImageFile();

		outputFileUri = Uri.fromFile(new File(root, fname));

	}

	@Override
	public void onTaskCompleteWithSuccess(String result, String usedFor) {
		{

			// A null or empty reply shows a toast and, once the first fetch has started, closes
			// the screen.
			if (result != null && !result.equalsIgnoreCase("")) {
				try {
					JSONObject jObject = new JSONObject(result);
					// Every reply must carry "Error". Without it, getString throws, and the outer
					// catch shows the "result not come" toast.
					String Error = jObject.getString("Error");

					// Reply to the MyAccountRecruiter fetch. Each field is read with getString, so
					// a missing key throws into the inner catch and leaves the form partly filled.
					if (usedFor.equalsIgnoreCase(SAVEMYPORTFOLIA)) {
						try {
							if (Error.equalsIgnoreCase("false")) {
								JSONObject mJSONObject = jObject
										.getJSONObject("MyAccountRecruiter");
								String email = mJSONObject.getString("email");
								String name = mJSONObject.getString("name");
								selectedLocation = new Location();
								selectedLocation.locationId = mJSONObject
										.getString("city_id");
								selectedLocation.locationName = mJSONObject
										.getString("location");
								String phone = mJSONObject.getString("phone");
								String company_name = mJSONObject
										.getString("company_name");
								String profile_image = mJSONObject
										.getString("profile_image");
								String my_cat_name = mJSONObject
										.getString("cat_name");
								String represent_name = mJSONObject
										.getString("represent_name");
								String full_info = mJSONObject
										.getString("full_info");

								String facebook_url = mJSONObject
										.getString("facebook_url");
								edit_facebookurl.setText(facebook_url);
								String summary = mJSONObject
										.getString("summary");
								company_profile_edt.setText(summary);
								// Server ids overwrite the shared static fields that the save
								// request later sends.
								cat_id = mJSONObject.getString("cat_id");
								represent_id = mJSONObject
										.getString("represent_id");

								String premium_date = "";

								if (uerNameEditable.equalsIgnoreCase("yes")) {
									InputFilter[] filterArray = new InputFilter[1];
									filterArray[0] = new InputFilter.LengthFilter(
											40);

								}
								if (premium_date != null
										&& !premium_date.equalsIgnoreCase("")
										&& !premium_date
												.equalsIgnoreCase("0")) {
									Constant.isPremium = true;

								} else {
									Constant.isPremium = false;
								}

								editText_Name.setText(name);

								// Becomes the value restored when the user leaves the location
								// field without picking.
								stringOldLocationSaved = selectedLocation.locationName;

								appsetings.saveString("FirstName", name);

								appsetings.saveString("MY_CAT_ID", cat_id);
								appsetings.saveString("location",
										selectedLocation.locationName);
								appsetings.saveString("UserImage",
										profile_image);
								// Stores full_info as FLAG_LOGIN; "0" locks the menu and the back
								// button and shows the server message.
								appsetings.saveString("FLAG_LOGIN", full_info);
								if (full_info.equals("0")) {
									Utils.alertwith_image_dialog(
											MyAccount.this, jObject.getString("Message"), "jobsdesk", R.drawable.rights);

								}

								// The first time, this setText is consumed by the iscreated branch
								// of the text watcher, so it does not trigger a search.
								autoComplete_TextView_Location
										.setText(selectedLocation.locationName);
								if (selectedLocation.locationName
										.equalsIgnoreCase("")) {
									autoComplete_TextView_Location
											.setHint("location");
								}
								editText_Email.setText(email);
								editText_Mobile.setText(phone);
								edit_companyname.setText(company_name);
								text_lookingfor.setText(my_cat_name);
								if (represent_name != null
										|| !represent_name
												.equalsIgnoreCase("")) {
									text_representfor.setText(represent_name);
								}
								// Baseline compared against the mobile field on save to decide
								// whether OTP is needed.
								Mobileno_old = phone;

								try {
									// An empty URL shows the upload placeholder. Otherwise Picasso
									// loads the URL, showing the loading image until it arrives
									// and if the load fails.
									if (profile_image.equalsIgnoreCase("")) {
										imageview_profile
												.setImageResource(R.drawable.upload_img);
									} else {

										Picasso.with(MyAccount.this)
												.load(profile_image)
												.error(R.drawable.profileloading)
												.placeholder(
														R.drawable.profileloading)
												.noFade()
												.into(imageview_profile);
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}

							} else {
								Utils.alertwith_image_dialog(MyAccount.this, jObject.getString("Message"), "jobsdesk", R.drawable.rights);
							}
						} catch (Exception ex) {
							ex.printStackTrace();

						}

					}

					else if (usedFor.equalsIgnoreCase(SAVEIMAGE)) {
						Log.e("result", result);
						if (Error.equalsIgnoreCase("false")) {
							try {

								// The same reply is parsed again. On success, full_info is stored
								// because a new image can complete the profile.
								JSONObject jsonObject = new JSONObject(result);
								String errorNotification = jsonObject
										.getString("Error");

								if (!errorNotification
										.equalsIgnoreCase("true")) {
									String value = jObject
											.getString("full_info");
									appsetings.saveString("FLAG_LOGIN", value);
								}
							} catch (Exception ex) {
							}
							Utils.alertwith_image_dialog(MyAccount.this, jObject.getString("Message"),
									"jobsdesk", R.drawable.rights);
							// optString gives "" when profile_image is missing, and that value is
							// still saved as UserImage.
							Constant.user_image_url = jObject
									.optString("profile_image");
							appsetings.saveString("UserImage",
									Constant.user_image_url);
							appsetings.saveBoolean("CheckImageUpdate", true);

						} else {
							Utils.alertwith_image_dialog(MyAccount.this, jObject.getString("Message"),
									"jobsdesk", R.drawable.rights);
						}

					} else if (usedFor.equalsIgnoreCase(LOGOUT)) {
						// Whatever its Error value, a parsed reply clears every saved preference
						// and restarts at TourScreen. The flags clear the task, so back cannot
						// return to this screen.
						try {

							appsetings.clearSharedpref();
							Intent intent = new Intent(MyAccount.this,
									TourScreen.class);
							intent.putExtra("signout", "signout");
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					} else if (usedFor.equalsIgnoreCase(EDITACCOUNT)) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							String errorNotification = jsonObject
									.getString("Error");

							if (!errorNotification.equalsIgnoreCase("true")) {
								String value = "";
								try {
									// On success the category id, name and location are taken from
									// the reply and saved. Any of these reads may fail without
									// stopping the flow.
									cat_id = jObject.optString("cat_id");
									value = jObject.getString("full_info");
									try {
										Constant.user_name = jObject
												.optString("name");
										Constant.user_location_name = jObject
												.optString("location");

										appsetings.saveString("FirstName",
												Constant.user_name);

										appsetings.saveString("MY_CAT_ID", cat_id);

									} catch (Exception ex) {
									}
								} catch (Exception e) {
								}
								Log.e("result", result);
								// Only full_info "1" leads on: after the dialog, DashBoard opens
								// in a cleared task. Other values keep the user on this screen.
								if (value.equalsIgnoreCase("1")) {
									Intent intent = new Intent(MyAccount.this,
											DashBoard.class);
									intent.putExtra("signout", "signout");
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TASK);
									Utils.alertwith_image_dialog_with_intent_with_finish_with_intent(
											MyAccount.this,
											jsonObject.getString("Message"),
											"", intent, R.drawable.rights);
								}

							} else {
								Utils.alertwith_image_dialog(MyAccount.this,
										jsonObject.getString("Message"), "",
										R.drawable.cross);
							}
							// Reached on both success and error replies, so the fields unlock
							// after every parsed EditAccount reply.
							editable_all_edittext(true);
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					} else if (usedFor.equalsIgnoreCase(SEARCHAUTO)) {

						// The spinner shown when the search started is hidden once its reply
						// arrives.
						if (progressbar.getVisibility() == View.VISIBLE) {
							progressbar.setVisibility(View.INVISIBLE);
						}
						ArrayList<Location> listArray = new ArrayList<Location>();
						try {

							JSONArray jsonArrayListArray = jObject
									.getJSONArray("SearchAuto");
							// A parse failure part way through keeps the entries read so far.
							for (int i = 0, size = jsonArrayListArray.length(); i < size; i++) {
								JSONObject jsonObject = jsonArrayListArray
										.getJSONObject(i);
								Location obj = new Location();
								obj.locationId = jsonObject.getString("id");
								obj.locationName = jsonObject
										.getString("location");
								listArray.add(obj);
							}

						} catch (Exception ex) {
						}
						// A new AutoSuggestAdapter on every reply replaces the field's adapter,
						// and the item click listener casts to that type.
						adapter = new AutoSuggestAdapter(getBaseContext(),
								R.layout.autocomplete_text, listArray);

						adapter.setNotifyOnChange(true);
						autoComplete_TextView_Location.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						Log.d("YourApp", "onPostExecute : autoCompleteAdapter"
								+ adapter.getCount());

					} else if (usedFor.equalsIgnoreCase(RESENDOTP)) {

						JSONObject jsonObject = new JSONObject(result);
						String errorNotification = jsonObject.getString("Error");

						// On success the OTP dialog opens for the number typed at save time. Its
						// resend button uses a different tag, so resends do not open a second
						// dialog.
						if (!errorNotification.equalsIgnoreCase("true")) {

							alertforotp(MyAccount.this,
									appsetings.getString("UserId"),
									"we have sent you an SMS with a one time password. please enter the one time password below to verify and update your mobile number.",
									editText_Mobile.getText().toString());

						} else {
							Utils.alertwith_image_dialog(MyAccount.this,
									jsonObject.getString("Message"),
									"jobsdesk", R.drawable.rights);

						}

					} else if (usedFor.equalsIgnoreCase(VERIFYOTP)) {

						JSONObject jsonObject = new JSONObject(result);
						String errorNotification = jsonObject.getString("Error");
						if (!errorNotification.equalsIgnoreCase("true")) {
							// The verified number becomes the baseline. Cancelling fires the
							// dismiss listener, which puts Mobileno_old back into the mobile
							// field. Dialog delivers that listener through its message queue, so
							// the update request built just below still reads the new, verified
							// number.
							Mobileno_old = editText_Mobile.getText().toString().trim();
							if (dialogOtp.isShowing()) {
								dialogOtp.cancel();
							}

							isPageRefresh = true;
							call_service_for_update_account();

						} else {

							// On failure the dialog stays open so the code can be entered again.
							Toast.makeText(MyAccount.this,
									jObject.getString("Message"),
									Toast.LENGTH_LONG).show();
						}
					} else if (usedFor.equalsIgnoreCase(REPRESENTLIST)) {

						JSONObject jsonObject = new JSONObject(result);
						String error = jsonObject.getString("Error");
						// Entries are appended and then the popup opens. An empty list opens no
						// popup and leaves the cache empty, so the next tap fetches again.
						if (error.equalsIgnoreCase("false")) {
							JSONArray yourArray = jsonObject
									.getJSONArray("RepresentList");
							if (yourArray.length() > 0) {
								for (int i = 0; i < yourArray.length(); i++) {
									JSONObject obj = yourArray
											.getJSONObject(i);
									representArray
											.add(new RepresentListModel(
													obj.getString("rep_id"),
													obj.getString("rep_name")));
								}

								Utils.showPopupCategory(MyAccount.this,
										text_representfor, representArray,
										"RepresentList");
							}
						}
					} else if (usedFor.equalsIgnoreCase(CATEGORYLIST)) {

						JSONObject jsonObject = new JSONObject(result);
						String error = jsonObject.getString("Error");
						// Same as the represent list: appended to catlistArray, then the popup
						// opens if any entries came back.
						if (error.equalsIgnoreCase("false")) {
							JSONArray jsonArrayListArray = jsonObject
									.getJSONArray("CategoryList");
							if (jsonArrayListArray.length() > 0) {

								for (int i = 0, size = jsonArrayListArray
										.length(); i < size; i++) {
									JSONObject objJson = jsonArrayListArray
											.getJSONObject(i);
									CategoryListModel objItem = new CategoryListModel(
											objJson.getString("cat_id"),
											objJson.getString("cat_name"),
											objJson.getString("category_image"),
											objJson.getString("no_of_users"));
									catlistArray.add(objItem);
								}

								Utils.showPopupCategory(MyAccount.this,
										text_lookingfor, catlistArray,"catlist");
							}

						}
					}

				} catch (Exception ex) {
					// Any parse error lands here, hides the spinner and shows the "result not
					// come" toast.
					ex.printStackTrace();
					progressbar.setVisibility(View.INVISIBLE);
					Toast.makeText(MyAccount.this, getString(R.string.resultnotcome),
							Toast.LENGTH_SHORT).show();
				}

			} else {

				Toast.makeText(MyAccount.this, getString(R.string.resultnotcome),
						Toast.LENGTH_SHORT).show();
				if (check_firstcome) {
					finish();
				}
			}

		}
	}

	@Override
	public void onTaskCompleteWithError(String result, String usedFor) {
		// Only logs the error; the spinner and the field locks are left as they are.
		Log.e("" + result, "" + result);
	}

	public void callserviceforfetchdata() {
		JSONObject params = new JSONObject();
		try {
			// Initial profile fetch, tagged SAVEMYPORTFOLIA. It carries the user id, the device's
			// registration id, os_type "2" and the app version.
			params.put("apicall", "MyAccountRecruiter");
			params.put("user_id", appsetings.getString("UserId"));
			params.put("device_id", new GCMManager(getApplicationContext())
					.getRegistrationId());
			params.put("os_type", "2");
			params.put("app_version", Utils.getAppVersion(getApplicationContext()));

			update_on_server(params.toString(), SAVEMYPORTFOLIA);
		} catch (Exception ex) {

		}

	}

	public void callserviceforfetchdatarepresent(String apicall, String useFor) {
		JSONObject params = new JSONObject();
		try {
			// Only the call name is sent. The useFor tag picks the reply branch that fills the
			// matching list.
			params.put("apicall", apicall);
			update_on_server(params.toString(), useFor);
		} catch (Exception ex) {

		}

	}

	public void validate_account_data() {

		// Checks run in order, and the first failure shows its alert and unlocks the fields: name,
		// location (text and a picked or fetched selectedLocation), mobile, then looking-for.
		if (editText_Name.getText().toString().equalsIgnoreCase("")) {
			editable_all_edittext(true);

			Utils.alertwith_image_dialog(MyAccount.this, "enter name", "",
					R.drawable.cross);

		} else if (autoComplete_TextView_Location.getText().toString()
				.equalsIgnoreCase("") || selectedLocation == null) {
			editable_all_edittext(true);

			Utils.alertwith_image_dialog(MyAccount.this, " enter location",
					"", R.drawable.cross);
		} else if (Utils.Nullorempty(editText_Mobile.getText().toString())) {
			editable_all_edittext(true);

			Utils.alertwith_image_dialog(MyAccount.this, "enter mobile", "",
					R.drawable.cross);
		} else if (text_lookingfor.getText().toString().trim()
				.equalsIgnoreCase("")) {
			editable_all_edittext(true);

			Utils.alertwith_image_dialog(MyAccount.this,
					"please select looking for", "", R.drawable.cross);
		}

		else {

			if (autoComplete_TextView_Location.getText().toString()
					.equalsIgnoreCase("")) {
				autoComplete_TextView_Location.setHint("location");
			}
			if (editText_Name.getText().toString().equalsIgnoreCase("")) {
				editText_Name.setHint("name");
			}

			String KEY_USER = editText_Mobile.getText().toString();

			// Counts every character, so "98765" fails while "98765 43210" passes.
			if (KEY_USER.length() < 10) {

				editable_all_edittext(true);
				Utils.alertwith_image_dialog(MyAccount.this,
						"please enter valid phone number", "",
						R.drawable.cross);

			} else {
				// A changed number has to be verified by OTP before the account is updated
				if (Mobileno_old.trim().equalsIgnoreCase(KEY_USER)) {
					// For example, with Mobileno_old "9876543210" and the same number in the
					// field, the update is sent at once. Any other number requests an OTP for it
					// first.
					call_service_for_update_account();
				} else {
					callserviceForOtpReSend1(appsetings.getString("UserId"),
							KEY_USER);
				}

			}

		}

	}

	private void call_service_for_update_account() {
		JSONObject params = new JSONObject();
		try {

			// Built from the current form. cat_id and represent_id come from the shared static
			// fields, not from the text fields.
			params.put("apicall", "EditAccount");
			params.put("name", editText_Name.getText().toString().trim());
			params.put("company_name", edit_companyname.getText().toString()
					.trim());
			params.put("email", editText_Email.getText().toString());
			// The location sent is the last selectedLocation, taken from the account fetch or a
			// suggestion pick, not from the field text, so typing without picking keeps the old
			// city. validate_account_data refuses to save while selectedLocation is null.
			params.put("location", selectedLocation.locationName);
			params.put("city_id", selectedLocation.locationId);
			params.put("phone", editText_Mobile.getText().toString().trim());
			params.put("cat_id", cat_id);
			params.put("represent_id", represent_id);
			params.put("user_id", appsetings.getString("UserId"));
			params.put("device_id", new GCMManager(getApplicationContext())
					.getRegistrationId());
			params.put("os_type", "2");
			params.put("app_version", Utils.getAppVersion(getApplicationContext()));
			params.put("summary", company_profile_edt.getText().toString()
					.trim());
			params.put("facebook_url", edit_facebookurl.getText().toString()
					.trim());
			update_on_server(params.toString(), EDITACCOUNT);
		} catch (Exception ex) {

		}

	}

	public void callservicefor_image_upload(String image_Data) {
		JSONObject params = new JSONObject();
		try {
			params.put("apicall", "ProfileImageUpload");
			// The whole Base64 JPEG travels inside the JSON body.
			params.put("profile_image", image_Data);
			params.put("user_id", appsetings.getString("UserId"));
			params.put("device_id", new GCMManager(getApplicationContext())
					.getRegistrationId());
			params.put("os_type", "2");
			params.put("app_version", Utils.getAppVersion(getApplicationContext()));
			update_on_server(params.toString(), SAVEIMAGE);

		} catch (Exception ex) {

		}

	}

	public void update_on_server_without_progress(String params, String usedFor) {

		if (Utils.checkConnectivity(MyAccount.this)) {
			// Handler() takes the calling thread's looper, so this method must be called on the
			// main thread.
			final FetchMyDataTask fetchdata_task = new FetchMyDataTask(
					MyAccount.this, params, MyAccount.this, false, usedFor,
					"Please wait...");

			if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
				fetchdata_task
						.execute("https://www.jobsdesk.example/recruiterapi/v6");
			}
			// The timeout checks only this task's status, so a request that has already finished
			// is left alone.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					// Cancel the request if it is still running after 30 seconds
					if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
						Log.e("NETWORK NOT FOUND",
								"Handler for async Task manage");
						fetchdata_task.cancel(true);
					}
				}
			}, 30000L);

		} else {
			// Common Method call for show "NoInternetAlert"
			Intent viewIntent = new Intent(
					android.provider.Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(MyAccount.this,
					getString(R.string.no_internet), "", viewIntent,
					R.drawable.cross);
		}

	}

	public void update_on_server(String params, String usedFor) {

		if (Utils.checkConnectivity(MyAccount.this)) {
			// Same as update_on_server_without_progress, except that it passes true for the dialog
			// flag.
			final FetchMyDataTask fetchdata_task = new FetchMyDataTask(
					MyAccount.this, params, MyAccount.this, true, usedFor,
					"Please wait...");

			if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
				fetchdata_task
						.execute("https://www.jobsdesk.example/recruiterapi/v6");
			}
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					// Cancel the request if it is still running after 30 seconds
					if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
						Log.e("NETWORK NOT FOUND",
								"Handler for async Task manage");
						fetchdata_task.cancel(true);
					}
				}
			}, 30000L);

		} else {
			// Common Method call for show "NoInternetAlert"
			Intent viewIntent = new Intent(
					android.provider.Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(MyAccount.this,
					getString(R.string.no_internet), "", viewIntent,
					R.drawable.cross);
		}

	}

	/**
	 * Turns focus, touch focus and clicks on or off together for the name, location and gender
	 * fields only; the other fields keep their state.
	 */
	public void editable_all_edittext(boolean data) {

		editText_Name.setFocusable(data);
		editText_Name.setFocusableInTouchMode(data);
		editText_Name.setClickable(data);

		autoComplete_TextView_Location.setFocusable(data);
		autoComplete_TextView_Location.setFocusableInTouchMode(data);
		autoComplete_TextView_Location.setClickable(data);

		editText_Gender.setFocusable(data);
		editText_Gender.setFocusableInTouchMode(data);
		editText_Gender.setClickable(data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent reqdata) {
		super.onActivityResult(requestCode, resultCode, reqdata);
		Log.e("data", "data");
		if (requestCode == YOUR_UPLOAD_PICTURE_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			try {

				final boolean isCamera;
				// A null result intent, or one with the capture action, is treated as a camera
				// result whose image is in outputFileUri. Otherwise the gallery's data Uri is
				// used.
				if (reqdata == null) {
					isCamera = true;
				} else {
					final String action = reqdata.getAction();
					if (action == null) {
						isCamera = false;
					} else {
						isCamera = action
								.equals(MediaStore.ACTION_IMAGE_CAPTURE);
					}
				}
				Uri selectedImageUri;
				if (isCamera) {
					selectedImageUri = outputFileUri;
				} else {
					selectedImageUri = reqdata == null ? null : reqdata
							.getData();
				}
				uri1 = selectedImageUri;
				// A null Uri or an unreadable image throws here, and the catch below only logs it.
				ThumbImage = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), uri1);

				// The preview shows the full-size bitmap before any scaling.
				imageview_profile.setImageBitmap(ThumbImage);
				if (ThumbImage != null) {
					int Width = ThumbImage.getWidth();
					int Height = ThumbImage.getHeight();
					// Only an image larger than 700 pixels on some side is scaled, and always to
					// 700x700: 1200x800 becomes 700x700 (aspect not kept), while 600x500 is sent
					// as is.
					if (Height > 700 || Width > 700) {
						ThumbImage = Bitmap.createScaledBitmap(ThumbImage,
								700, 700, true);
					}
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					ThumbImage.compress(Bitmap.CompressFormat.JPEG, 100,
							stream);
					// Base64.DEFAULT adds line breaks to the encoded text.
					encode_String = Base64.encodeToString(
							stream.toByteArray(), Base64.DEFAULT);

					callservicefor_image_upload(encode_String);

				} else {
					Toast.makeText(getApplicationContext(),
							"No Image Found       ", Toast.LENGTH_SHORT)
							.show();
				}

			} catch (Exception ex) {
				Log.e("", "" + ex);
			}

		}

		if (requestCode == YOUR_ACTIVITY_RESULT) {

			try {
				// Reset first so that refilling the location field does not start a search. Both
				// branches below rebuild the screen and fetch the account again.
				iscreated = true;
				Bundle extras = reqdata.getExtras();
				if (extras.containsKey("result")) {
					String result = extras.getString("result");
					if (result.equalsIgnoreCase("")) {
						init();
						initData();
						setListner();

					} else {

						init();
						initData();
						setListner();

					}

				}
			} catch (Exception ex) {
			}

		}
	}

	// Alert for choice list

	public void AlertDialog_for_choice(Context context, String title,
									   CategoryListArraylist data, boolean multiple,
									   final Alert_return_interface callback) {

		// Opens a full-screen choice dialog over data that cannot be dismissed by back. It clears
		// the previous selection so no row starts checked.
		alertcategorylistarray = data;
		dialog = new Dialog(context,
				android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		check_id_for_select = "";
		dialog.setContentView(R.layout.alert_dialog_for_select_choice);
		dialog.setCancelable(false);
		check_name_for_select = "";

		TextView cross_cancel = (TextView) dialog
				.findViewById(R.id.imageViewleft);
		TextView checkButton = (TextView) dialog
				.findViewById(R.id.imageViewright);
		TextView textView = (TextView) dialog
				.findViewById(R.id.textView_hometitle);
		ListView listView_choice = (ListView) dialog
				.findViewById(R.id.listView_choice);
		cross_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Closing the dialog reports an empty value under the flag "talent".
				callback.Data("talent", "");
			}
		});

		checkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String value = check_name_for_select.trim();
				// Confirm does nothing without a selection. "others" clears the selection, and any
				// other name asks for confirmation with the flag "talent"; Data acts only on
				// "logout".
				if (!value.equalsIgnoreCase("")) {
					if (value.equalsIgnoreCase("others")) {
						check_name_for_select = "";
						check_id_for_select = "";
						alertcategorylistarray.getCategoryList().get(0)
								.setGradeType("asa");
						choiceadapter.notifyDataSetChanged();
					} else {
						check_name_for_select = value;
						String str1 = "<font  size='40' color='#e6333b' >"
								+ value + "</font>";
						str1 = " \"" + value + "\" ";
						String message = "currently the app allows you to register under only one category. would you like to choose <font size=\"20\" color=\"#e6333b\">"
								+ value + "</font> as your default talent category?";

						Utils.alert_for_for_two_button(MyAccount.this, false,
								"no", "confirm", message, MyAccount.this,
								"talent");
					}
				}
			}
		});

		choiceadapter = new ChoiceListAdapter(context, alertcategorylistarray,
				multiple);
		listView_choice.setAdapter(choiceadapter);
		dialog.show();
		listView_choice
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						// Tapping a row stores its id and name. Rows draw their check by comparing
						// ids with check_id_for_select, so notifyDataSetChanged repaints the new
						// choice.
						String value = alertcategorylistarray.getCategoryList()
								.get(arg2).getCatName();
						if (value.equalsIgnoreCase("others")) {
							check_name_for_select = "";
							check_id_for_select = "";
							alertcategorylistarray.getCategoryList().get(arg2)
									.setGradeType("asa");
							choiceadapter.notifyDataSetChanged();
						} else {
							String value_for_id = alertcategorylistarray
									.getCategoryList().get(arg2).getCatId();
							check_name_for_select = value;
							check_id_for_select = value_for_id;
							alertcategorylistarray.getCategoryList().get(arg2)
									.setGradeType("asa");
							choiceadapter.notifyDataSetChanged();
						}
					}

					private void setallchecked(boolean value, int selectview) {
						int count = alertcategorylistarray.getCategoryList()
								.size();
						for (int i = 0; i < count; i++) {
							if (selectview != i) {
								alertcategorylistarray.getCategoryList().get(i);
							}
						}
						choiceadapter.notifyDataSetChanged();
					}

				});

	}

	@Override
	public String Data(String flag, String value) {
		Log.e(flag, value);
		// Any answer to the logout prompt other than "no" sends the logout request.
		if (flag.equalsIgnoreCase("logout")) {
			if (!value.equalsIgnoreCase("no")) {
				callserviceForLogout();
			}
		}
		return null;
	}

	@Override
	public void callserviceForLogout() {
		JSONObject params = new JSONObject();
		try {
			// Tagged LOGOUT, whose reply clears preferences and returns to TourScreen.
			params.put("apicall", "Logout");
			params.put("logged_user_id", appsetings.getString("UserId"));
			params.put("os_type", "2");
			params.put("device_id", new GCMManager(getApplicationContext())
					.getRegistrationId());
			params.put("app_version", Utils.getAppVersion(getApplicationContext()));

			update_on_server(params.toString(), LOGOUT);
		} catch (Exception ex) {

		}

	}

	public void callservicefo_change_catid(String cat_id) {
		JSONObject params = new JSONObject();
		try {
			// Sends the new category id for this user under the tag "eleven".
			params.put("apicall", "UpdateCategory");
			params.put("cat_id", cat_id);
			params.put("user_id", appsetings.getString("UserId"));

			update_on_server(params.toString(), "eleven");
		} catch (Exception ex) {

		}

	}

	@Override
	public void onBackPressed() {
		// While the account is incomplete ("0"), back is blocked. The message asks for a profile
		// image if none is saved, and for the remaining details otherwise.
		if (appsetings.getString("FLAG_LOGIN").equalsIgnoreCase("0")) {
			if (appsetings.getString("UserImage").equalsIgnoreCase("")) {
				Utils.alertwith_image_dialog(
						MyAccount.this,
						"please upload profile image to complete your profile",
						"", R.drawable.cross);

			} else {
				Utils.alertwith_image_dialog(
						MyAccount.this,
						"please take a few moments to complete your account information.",
						"", R.drawable.cross);
			}

		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Rows for the choice dialog. A row is checked when its category id equals
	 * check_id_for_select, so one selection is shown whatever selectmultiple holds.
	 */
	public class ChoiceListAdapter extends BaseAdapter {
		CategoryListArraylist listiem;
		Context context;
		boolean selectmultiple;

		public ChoiceListAdapter(Context context) {
			this.context = context;
		}

		public ChoiceListAdapter(Context context, CategoryListArraylist list,
								 boolean selectmultiple) {

			this.listiem = list;
			this.context = context;
			this.selectmultiple = selectmultiple;
		}

		public int getCount() {

			return listiem.getCategoryList().size();
		}

		/**
		 * Returns null and 0; the dialog's item click works from the position alone.
		 */
		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertview, ViewGroup parent) {
			MyViewHolder holder;
			// Rows are recycled through the holder stored as the view tag, but the views are
			// looked up again on every call.
			if (convertview == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				convertview = inflater.inflate(
						R.layout.list_choice_on_profile_page, null);

				holder = new MyViewHolder();
				convertview.setTag(holder);
			} else {

				holder = (MyViewHolder) convertview.getTag();
			}
			final CategoryList item = listiem.getCategoryList().get(position);
			holder.category_image = (ImageView) convertview
					.findViewById(R.id.imageView_check);

			holder.choice_name = (TextView) convertview
					.findViewById(R.id.textView_name);
			holder.choice_name.setText(item.getCatName());
			// The "" prefix turns the selection into a string, so a null id is compared as the
			// text "null".
			boolean status = item.getCatId().equalsIgnoreCase(
					"" + check_id_for_select);
			try {
				if (status) {
					holder.category_image
							.setImageResource(R.drawable.red_chech);
				} else {
					holder.category_image
							.setImageResource(R.drawable.red_uncheck);
				}
			} catch (Exception ex) {
				holder.category_image.setImageResource(R.drawable.red_uncheck);
			}

			return convertview;
		}

		class MyViewHolder {
			TextView choice_name;
			ImageView category_image;

		}
	}

	/**
	 * Changes only touch focus and clickability; the plain focusable flag is set separately by the
	 * callers.
	 */
	public void disableAutoSearch(Boolean data) {
		autoComplete_TextView_Location.setFocusableInTouchMode(data);
		autoComplete_TextView_Location.setClickable(data);
	}

	public void alertforotp(Activity activity, final String user_id,
							final String message, final String KEY_USER) {

		// A new dialog on every call replaces dialogOtp. Back dismisses it, but a touch outside
		// does not.
		dialogOtp = new Dialog(activity);
		dialogOtp.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogOtp.setContentView(R.layout.alertforotpend);
		dialogOtp.setCancelable(true);
		dialogOtp.setCanceledOnTouchOutside(false);

		final Button cancel = (Button) dialogOtp.findViewById(R.id.textView_cancel);
		Button send = (Button) dialogOtp.findViewById(R.id.textView_send);

		TextView textView1 = (TextView) dialogOtp.findViewById(R.id.textView1);
		TextView textView2 = (TextView) dialogOtp.findViewById(R.id.textView2);
		TextView textView_login = (TextView) dialogOtp
				.findViewById(R.id.textView_login);
		textView1.setText("jobsdesk");
		textView2.setText(message);
		// The layout's buttons are relabelled: the left one resends the code, the right one
		// verifies it.
		cancel.setText("resend OTP");
		send.setText("verify");
		// The login link is hidden, but its listener stays attached.
		textView_login.setVisibility(View.INVISIBLE);
		final EditText edit_email = (EditText) dialogOtp
				.findViewById(R.id.edittext_emailid);

		textView_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyAccount.this, SignActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Resends use the tag "eight", which no reply branch handles, so only the first
				// send opens this dialog.
				cancel.setClickable(false);
				callserviceForOtpReSend(user_id, KEY_USER);

				// Disable the resend button for 30 seconds
				cancel.setEnabled(false);
				cancel.invalidate();
				cancel.setTextColor(Color.parseColor("#999999"));
				cancel.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							cancel.setEnabled(true);
							cancel.setClickable(true);
							cancel.invalidate();
							cancel.setTextColor(Color.parseColor("#e6333b"));
						} catch (Exception ex) {

						}
					}
				}, 30000L);

			}
		});
		// However the dialog closes, the saved number is put back; after a successful
		// verification that is the verified number, so an unverified number never stays in the field.
		dialogOtp.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				editText_Mobile.setText(Mobileno_old);

			}
		});

		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Rejects only an empty code; anything else goes to verifyOtp together with the
				// number typed at save time.
				if (edit_email.getText().toString().length() < 1) {
					Toast.makeText(MyAccount.this, "otp is required",
							Toast.LENGTH_LONG).show();

				} else {
					callserviceForOtpSend(user_id, edit_email.getText()
							.toString(), KEY_USER);
				}

			}
		});

		dialogOtp.show();
	}

	/**
	 * Tagged VERIFYOTP, whose success branch updates Mobileno_old, closes the dialog and sends the
	 * account update.
	 */
	public void callserviceForOtpSend(String user_id, String otp, String phone) {
		JSONObject params = new JSONObject();
		try {
			params.put("apicall", "verifyOtp");
			params.put("user_id", user_id);
			params.put("otp", otp);
			params.put("phone", phone);
			update_on_server(params.toString(), VERIFYOTP);
		} catch (Exception ex) {

		}

	}

	public void callserviceForOtpReSend(String user_id, String phone) {
		JSONObject params = new JSONObject();
		try {
			params.put("apicall", "resendOtp");
			params.put("user_id", user_id);
			params.put("phone", phone);
			update_on_server(params.toString(), "eight");
		} catch (Exception ex) {

		}

	}

	/**
	 * Same request as callserviceForOtpReSend, but tagged RESENDOTP, so its reply opens the OTP
	 * dialog.
	 */
	public void callserviceForOtpReSend1(String user_id, String phone) {
		JSONObject params = new JSONObject();
		try {
			params.put("apicall", "resendOtp");
			params.put("user_id", user_id);
			params.put("phone", phone);
			update_on_server(params.toString(), RESENDOTP);
		} catch (Exception ex) {

		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds the views and listeners without initData, so the profile is not fetched again.
		// init does empty the cached option lists.
		init();
		getSlidingMenu();
		getid();
		setListner();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the sliding menu when the screen leaves view, so it is not left open on return.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}
	}

	/**
	 * Before Android M, or with a null context or permission list, returns true. Otherwise it
	 * returns false at the first permission not granted.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}
}
