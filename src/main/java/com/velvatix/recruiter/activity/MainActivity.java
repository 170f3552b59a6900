/*
 * Shows one talent's portfolio: a header with photo, name, category, location, view count and
 * share, contact and shortlist buttons, above a three-tab pager. onCreate sends a "gallery"
 * request through update_on_server. Every request runs as a FetchMyDataTask whose result returns
 * to onTaskCompleteWithSuccess, which branches on the tag it was sent with. The gallery reply is
 * parsed into the static galleryData; loadData fills the header, then loadImage waits for layout
 * to size the scroll range before initMethod builds the pager and tabs. Shortlist and contact
 * requests reuse the same path and read the userTalentid and ismyTalent values that loadData sets.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.model.PortfoliaGallery;
import com.velvatix.recruiter.model.PortfoliaInfo;
import com.velvatix.recruiter.scrollHeader.CanScrollVerticallyDelegate;
import com.velvatix.recruiter.scrollHeader.OnScrollChangedListener1;
import com.velvatix.recruiter.scrollHeader.ScrollableLayout;
import com.velvatix.recruiter.scrollHeader.SlidingTabLayout;
import com.velvatix.recruiter.tabactivty.BaseFragment;
import com.velvatix.recruiter.tabactivty.BioFragment;
import com.velvatix.recruiter.tabactivty.Experience;
import com.velvatix.recruiter.tabactivty.FragmentPagerAdapterExt;
import com.velvatix.recruiter.tabactivty.GellaryFragment;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CommonSlidingMenuActivity  implements AsyncTaskDual<String, String>{
	
	private ViewPager mViewPager;
	private ScrollableLayout mScrollableLayout;
	private int mHeaderHeight;
	private View mHeaderLayoutView;
	
	private static final String ARG_LAST_SCROLL_Y = "arg.LastScrollY";
	/**
	 * Starts empty and is filled by initMethod with the three pager fragments; onActivityResult
	 * indexes it by the current page.
	 */
	List<BaseFragment> fragments = new Vector<BaseFragment>();
	/**
	 * Class-level field; each gallery response replaces it before loadData reads it.
	 */
	public static PortfoliaGallery galleryData;
	SlidingTabLayout tabs;
	AppSettings appsettings;
	TextView username_txt,
	cat_loc_txt, no_view_txt;
	ImageView shareurllo_img, imageset_img,contact_img, sortlist_img;
	/**
	 * These tags travel with each request and are compared, ignoring case, in
	 * onTaskCompleteWithSuccess to choose the response handler.
	 */
	private static final String FETCH_DATA = "FETCH_DATA";
	private static String SHORTLIST = "SHORTLIST";
	private static String SHOWCONTACT = "SHOWCONTACT";
	/**
	 * True from onCreate until onStop.
	 */
	public static boolean only_check=false;
	Bundle savedInstanceState;
	/**
	 * Filled from the gallery response in loadData. Until then, shortlist clicks return early and
	 * contact requests carry an empty talent id.
	 */
	String userTalentid="", ismyTalent="",shareurl="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept so that initMethod, which runs later once the image has loaded, can restore the
		// saved scroll position.
		this.savedInstanceState = savedInstanceState;
		super.onCreate(savedInstanceState);
		only_check=true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.portfolianew);
		initView(savedInstanceState);
		getSlidingMenu();
		getid();
		
		fetchDataFromServer();

	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The saved scroll offset is reapplied through post in initView and again in initMethod.
		outState.putInt(ARG_LAST_SCROLL_Y, mScrollableLayout.getScrollY());
		super.onSaveInstanceState(outState);
	}

	public void initView(Bundle savedInstanceState) {
		appsettings = new AppSettings(this);	
		shareurllo_img = (ImageView) findViewById(R.id.shareurllo_img);
		imageset_img = (ImageView) findViewById(R.id.imageset_img);
		username_txt = (TextView) findViewById(R.id.username_txt);
		cat_loc_txt = (TextView) findViewById(R.id.cat_loc_txt);
		no_view_txt = (TextView) findViewById(R.id.no_view_txt);
		contact_img=(ImageView) findViewById(R.id.contact_img);
		sortlist_img=(ImageView) findViewById(R.id.sortlist_img);
		mHeaderHeight = (int) getResources().getDimension(R.dimen.viewpager_header_height);
		tabs = (SlidingTabLayout) this.findViewById(R.id.tabs);
		mHeaderLayoutView = findViewById(R.id.first_layout);
		mViewPager = (ViewPager) findViewById(R.id.view_pager);		
		mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
		// Returns true, which marks touches delivered to the tab strip view as handled.
		tabs.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mScrollableLayout.setDraggableView(tabs);
		if (savedInstanceState != null) {
			final int y = savedInstanceState.getInt(ARG_LAST_SCROLL_Y);
			// post defers the scroll until queued layout work has run.
			mScrollableLayout.post(new Runnable() {
				@Override
				public void run() {
					mScrollableLayout.scrollTo(0, y);
				}
			});
		}
		
		contact_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showContactTalent();
				
			}
		});
		sortlist_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty ismyTalent means no gallery data has loaded yet, so nothing is sent.
				// Otherwise, "0" adds the talent to the shortlist and any other number removes it,
				// as addmyTalent shows.
				if (ismyTalent == null || ismyTalent.equalsIgnoreCase(""))
					return;
				addmyTalent(Integer.parseInt(ismyTalent));
				
			}
		});
		shareurllo_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareIt(shareurl);
				
			}
		});
	}

	
	@Override
	public void onResume() {
		super.onResume();
	}
	private void loadData(){
		PortfoliaInfo info=galleryData.getGallery().getInfo();
		// An empty image URL skips Picasso and sets the placeholder directly. Either way
		// loadImage(true) runs, so the tabs are built even if the image fails to load.
		if(!info.getProtfolia_Image().equalsIgnoreCase("")){
			
			Picasso
			.with(this)
			.load(info.getProtfolia_Image())
			.error(R.drawable.loadingimgwatch_bigger)
			.placeholder(R.drawable.loadingimgwatch_bigger).noFade()
			.into(imageset_img, new Callback() {
				@Override
				public void onSuccess() {
					loadImage(true);
				}

				@Override
				public void onError() {
					loadImage(true);
				}
			});
		}else{
			imageset_img.setImageResource(R.drawable.loadingimgwatch_bigger);
			loadImage(true);
		}
		
		username_txt.setText(info.getName());
		// For example, category "Singer" and location "Delhi" display as "Singer | Delhi".
		String loca = info.getCategory() + " | "
				+ info.getLocation();
		cat_loc_txt.setText(loca);
		no_view_txt.setText(info.getNo_of_Views());
		shareurl=info.getShare_url();
		userTalentid=info.getTalentid();
		ismyTalent=info.getIsMyTalent();
		// "1" shows the already-added icon; any other value shows the add icon.
		if(ismyTalent.equalsIgnoreCase("1"))
		sortlist_img.setImageResource(R.drawable.addedtocontact);
		else
		sortlist_img.setImageResource(R.drawable.addtocontact);
	}
	private void loadImage(final boolean isTab){
		// The height is read inside post so it is taken after layout. The header height then
		// becomes the scroll layout's maximum scroll.
		mHeaderLayoutView.post(new Runnable() {
			@Override
			public void run() {
				mHeaderHeight = mHeaderLayoutView.getHeight();
				mScrollableLayout.setMaxScrollY(mHeaderHeight);
				if(isTab)
				initMethod();
			}
		});
	}
	/**
	 * Page order here matches the titles in getPageTitle and the tab icons in initMethod: gallery,
	 * bio, experience.
	 */
	private List<BaseFragment> getFragments() {
		List<BaseFragment> fList = new ArrayList<BaseFragment>();

		fList.add(GellaryFragment.newInstance(0));
		fList.add(BioFragment.newInstance(1));
		fList.add(Experience.newInstance(2));
		return fList;
	}

	/**
	 * Runs only after the header is measured. It looks the views up again and attaches the pager,
	 * the scroll delegate, the scroll listener and the tab icons.
	 */
	private void initMethod() {
			final View header = findViewById(R.id.first_layout);
			final SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tabs);
			mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
			mScrollableLayout.setDraggableView(tabs);
			fragments = getFragments();
			mViewPager = (ViewPager) findViewById(R.id.view_pager);
			// With three pages and a limit of 3, paging does not destroy any of the fragments.
			mViewPager.setOffscreenPageLimit(3);
			final ViewPagerAdapter adapter = new ViewPagerAdapter(
					getSupportFragmentManager(), this, fragments);
			mViewPager.setAdapter(adapter);
			// This only reassigns the field; the maximum scroll was already set from the measured
			// height in loadImage.
			mHeaderHeight = (int) getResources().getDimension(R.dimen.header_height);
			// The scroll layout asks the fragment on the current page whether it can still scroll
			// in the given direction.
			mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
				@Override
				public boolean canScrollVertically(int direction) {
					return adapter.canScrollVertically(mViewPager.getCurrentItem(), direction);
				}
			});
			mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener1() {
				@Override
				public void onScrollChanged(int y, int oldY, int maxY) {
					float tabsY = 0;				
				
					// The tabs stay put until the scroll reaches maxY, then move by the overshoot:
					// maxY 300 and y 340 give 40. The header moves at half the scroll, so y 101
					// gives 50 by integer division.
					tabsY = (y < maxY) ? 0 : y - maxY;				
					tabs.setTranslationY(tabsY);
					header.setTranslationY(y / 2);
				}
			});
			// One icon per page, in page order.
			List<Integer> illist=new ArrayList<Integer>();
			illist.add(R.drawable.gall_unsel);
			illist.add(R.drawable.bio_unsel);
			illist.add(R.drawable.exp_unsel);
			tabs.setDrawables(illist);
			tabs.setViewPager(mViewPager);
			tabs.setSelected(0);
			// Restores the scroll again because the pager is built only after the data and image
			// arrive.
			if (savedInstanceState != null) {
				final int y = savedInstanceState.getInt(ARG_LAST_SCROLL_Y);
				mScrollableLayout.post(new Runnable() {
					@Override
					public void run() {
						mScrollableLayout.scrollTo(0, y);
					}
				});
			}

		}

	
	/**
	 * Serves the prebuilt fragment list by index; getItem never creates fragments.
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapterExt {
		private final List<BaseFragment> mFragments;
		private final Context context;

		public ViewPagerAdapter(FragmentManager fm, Context context, List<BaseFragment> fList) {
			super(fm);
			this.context = context;
			this.mFragments = fList;
		}

		@Override
		public BaseFragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			// The fixed count of 3 matches the three fragments from getFragments; a list of
			// another length would not change it.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = "";
			// Positions outside 0 to 2 get an empty title.
			switch (position) {
			case 0:
				title = context.getString(R.string.gellery_tab);
				break;
			case 1:
				title = context.getString(R.string.bio);
				break;
			case 2:
				title = context.getString(R.string.exp_tab);
				break;

			}
			return title;
		}

		@Override
		public String makeFragmentTag(int position) {
			// Each page is tagged with its fragment's own getSelfTag value.
			return mFragments.get(position).getSelfTag();
		}

		public boolean canScrollVertically(int position, int direction) {
			BaseFragment fragment = getItem(position);
			return fragment.canScrollVertically(direction);
		}
	}

	@Override
	public void onTaskCompleteWithSuccess(String response, String tag) {	
		// A null or empty reply to any request shows a toast and closes the screen.
		if (response == null || response.equalsIgnoreCase("")) {
			Toast.makeText(MainActivity.this, "Server not responding....", Toast.LENGTH_SHORT).show();
			finish();
		} else{
			if(tag.equalsIgnoreCase(FETCH_DATA)){
			try {	
				Gson gson = new Gson();
				// Gson maps the whole reply onto PortfoliaGallery; a parse failure is printed and
				// leaves the header unfilled.
				galleryData = gson.fromJson(response, PortfoliaGallery.class);
				String	error=galleryData.getError();
				// Saved before the error check, so IS_SHOW_DOC is stored even when the server
				// reports an error.
				appsettings.saveString("IS_SHOW_DOC", galleryData.getIs_show_doc());
				// Any Error value other than "true" counts as success.
				if (!error.equalsIgnoreCase("true")) {
					loadData();
				} else {
					Utils.alertwith_image_dialog(MainActivity.this,
							galleryData.getMessage(), "",
							R.drawable.cross);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}else	if(tag.equalsIgnoreCase(SHORTLIST)){
				try {
					JSONObject jobj = new JSONObject(response);
					// get returns the raw JSON value, so this matches only when Error arrives as
					// the string "false"; a JSON boolean goes to the else branch. Both branches
					// show the Message, but only success updates ismyTalent and the icon.
					if (jobj.get("Error").equals("false")) {
					
						ismyTalent = jobj.optString("isMyTalent");
						if(ismyTalent.equalsIgnoreCase("1"))
							sortlist_img.setImageResource(R.drawable.addedtocontact);
							else
							sortlist_img.setImageResource(R.drawable.addtocontact);
							Utils.alertwith_image_dialog(MainActivity.this ,jobj.getString("Message"), "castlink", R.drawable.rights);
					}else {
						Utils.alertwith_image_dialog(MainActivity.this,jobj.getString("Message"), "castlink", R.drawable.rights);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else	if(tag.equalsIgnoreCase(SHOWCONTACT)){
				try {
					JSONObject jobj = new JSONObject(response);
					String mess= jobj.getString("Message");
					if (jobj.get("Error").equals("false")) {
						// "0" clears all saved preferences and returns to sign-in, "1" opens the
						// contact dialog with the status code, and any other value only shows the
						// message.
						if(jobj.get("is_user_moderated").equals("0")){
							AppSettings appsettings = new AppSettings (MainActivity.this);
							appsettings.clearSharedpref();
							startActivity(new Intent(MainActivity.this, SignActivity.class));
							finish();
						}else if(jobj.get("is_user_moderated").equals("1")){
						String 	stutus_code= jobj.getString("contact_status_code");
						String email= jobj.getString("email");
						String	phone=jobj.getString("phone");
						showContact(MainActivity.this, email, phone, stutus_code,mess);
							}else{
								Utils.alertwith_image_dialog(MainActivity.this, mess, "castlink", R.drawable.rights);
						}
					}else {
						Utils.alertwith_image_dialog(MainActivity.this, mess, "castlink", R.drawable.rights);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			}
		}	
	public void fetchDataFromServer() {
		JSONObject json = new JSONObject();
		try {
			json.put("apicall", "gallery");
			json.put("user_id", new AppSettings(this).getString("UserId"));
			// The talent id comes from the intent extra "user_id". Any exception while building
			// the request, such as missing extras, is swallowed, and then no request is sent.
			json.put("talent_id", getIntent().getExtras().getString("user_id"));
			GCMManager gcm = new GCMManager(getApplicationContext());
			String devId = gcm.getRegistrationId();
			json.put("device_id",devId);
			json.put("os_type", "2");
			json.put("app_version",Utils.getAppVersion(getApplicationContext()));
			json.put("device_type", "android");
				update_on_server(json.toString(), FETCH_DATA);

		} catch (Exception e) {

		}
	}

	@Override
	public void onTaskCompleteWithError(String error, String tag) {
		
	}
	public void update_on_server(final String values, final String tag) {

		// Each call builds a new task that shows "Please wait..." and posts the JSON. Its result
		// comes back through this activity's AsyncTaskDual callbacks.
		final FetchMyDataTask fetchdata_task =new FetchMyDataTask(this,values,
				this, true, tag, "Please wait...");

		// A newly built task is never RUNNING, so this check always passes and the task executes.
		if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
			fetchdata_task.execute("https://www.recruit-portal.example/recruiterapi/v6");
		}
		// cancel the request if it is still running after 30 seconds
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The progress dialog is closed before cancelling so that it does not stay on
				// screen.
				if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
					Log.e("NETWORK NOT FOUND","Handler for async Task manage");
					fetchdata_task.close_progrsdialog();
					fetchdata_task.cancel(true);
				}
			}
		}, 30000);
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Forwards the result to the fragment on the current page. This depends on fragments already
      // holding the pager's list, which initMethod sets.
      fragments.get(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }
	@Override
	protected void onStop() {
		super.onStop();
		only_check=false;
	}
	/**
	 * The dialog cannot be cancelled, so only the close icon or the package button dismisses it.
	 */
	private void showContact(final Activity act, final String email, final String phone, final String stutus_code,String mess) {
		final Dialog dialog = new Dialog(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.gallery_add_items_popup);
		dialog.setCancelable(false);
		LinearLayout contactview_lyt=(LinearLayout)dialog.findViewById(R.id.contactview_lyt);
		LinearLayout goprimier_lyt=(LinearLayout)dialog.findViewById(R.id.goprimier_lyt);
		TextView mess_txt=(TextView)dialog.findViewById(R.id.mess_txt);
		LinearLayout getpackage_btn_layout=(LinearLayout)dialog.findViewById(R.id.getpackage_btn_layout);
		TextView email_txt=(TextView)dialog.findViewById(R.id.email_txt);
		TextView phno_txt=(TextView)dialog.findViewById(R.id.phno_txt);
		ImageView close_img=(ImageView)dialog.findViewById(R.id.close_img);
		// "1" shows email and phone, "2" shows the upgrade panel without the package button, and
		// "3" shows it with the button. Other codes leave the layout's default visibilities.
		if(stutus_code.equalsIgnoreCase("1")){
			contactview_lyt.setVisibility(View.VISIBLE);
			goprimier_lyt.setVisibility(View.GONE);
			email_txt.setText("email: "+email);
			phno_txt.setText("phone number: "+phone);
			}else 
				if(stutus_code.equalsIgnoreCase("2")){
					contactview_lyt.setVisibility(View.GONE);
					goprimier_lyt.setVisibility(View.VISIBLE);
					getpackage_btn_layout.setVisibility(View.GONE);
				}else
					if(stutus_code.equalsIgnoreCase("3")){
						contactview_lyt.setVisibility(View.GONE);
						goprimier_lyt.setVisibility(View.VISIBLE);
						getpackage_btn_layout.setVisibility(View.VISIBLE);
					}
			
			mess_txt.setText(mess);
			getpackage_btn_layout.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
						startActivity(new Intent(act, PaymentPackageActivity.class));
						dialog.dismiss();
				}
			});
			close_img.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					dialog.dismiss();		
			}
		});
		dialog.show();
	}
	private void addmyTalent(int  addShortList){
		JSONObject json = new JSONObject();
		try {
			json.put(
					"apicall",
					addShortList == 0 ? "UserShortList"
							: "RemoveUserShortList");
			json.put("logged_user_id", appsettings.getString("UserId"));
			json.put("talent_id", userTalentid);
			GCMManager gcm = new GCMManager(getApplicationContext());
			String devId = gcm.getRegistrationId();
			json.put("device_id", devId);
			json.put("os_type", "2");
			json.put("app_version", Utils.getAppVersion(getApplicationContext()));
			Log.i("request", json.toString());			
			update_on_server(json.toString(), SHORTLIST);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a viewcontact request whose reply is handled by the SHOWCONTACT branch.
	 */
	private void showContactTalent(){
		JSONObject json;
		json = new JSONObject();
		try {
			json.put("apicall", "viewcontact");
			json.put("user_id",appsettings.getString("UserId"));
			json.put("talent_id", userTalentid);
			json.put("device_type", "android");
			GCMManager gcm = new GCMManager(getApplicationContext());
			String devId = gcm.getRegistrationId();
			json.put("device_id", devId);
			json.put("os_type", "2");
			json.put("app_version", Utils.getAppVersion(getApplicationContext()));

			Log.i("request", json.toString());

			update_on_server(json.toString(),SHOWCONTACT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} 	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	   super.onWindowFocusChanged(hasFocus);
	   View imgview = findViewById(R.id.imageset_img);
	   String width=Integer.toString(imgview.getWidth());
	   String height=Integer.toString(imgview.getHeight());
	   
	}
	private void shareIt(String url) {
		// Shares the portfolio URL as plain text with an empty subject through the system chooser.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	}
