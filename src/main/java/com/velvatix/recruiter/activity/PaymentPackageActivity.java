/*
 * Shows the recruiter package page from the app's website in a WebView and turns a purchase made
 * there into a payment screen. The page calls performPayment through the JavaScript bridge named
 * PaymentController, passing a JSON string that holds an items array. The activity copies the
 * first item's coupon code, checks connectivity and posts a SaveRecruiterTransaction request
 * tagged "one". When that request returns, onTaskCompleteWithSuccess reads the GetKey object and
 * starts PaymentWebViewActivity with the order, key and billing extras. coupon_code is shared
 * between the bridge call and the request it builds, and jobId comes from the launching intent.
 */
package com.velvatix.recruiter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.util.Alert_return_interface;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentPackageActivity extends CommonSlidingMenuActivity implements
		AsyncTaskDual<String, String>, Alert_return_interface {
	public static boolean isOpenDailog;
	WebView webView;
	AppSettings appsettings;
	LinearLayout menu_lin_layout;
	TextView textView_hometitle;
	ImageView help_img;
	String amount = "";
	Bundle oldbundle;
	/**
	 * loadingFinished and redirect are only changed by the MyBrowser callbacks; together they keep
	 * the progress dialog up while a page forwards to another one.
	 */
	private boolean loadingFinished = false;
	private boolean redirect = false;
	/**
	 * Stays empty when the launching intent has no job_id extra; it is sent on to the payment
	 * screen as merchant_param1.
	 */
	private String jobId = "";
	private String jobStatus = "";
	/**
	 * Set by performPayment just before each request is built, so each transaction carries the
	 * coupon from the latest call.
	 */
	String coupon_code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_payment_package);
		appsettings = new AppSettings(this);
		getSlidingMenu();
		getid();
		oldbundle = getIntent().getExtras();
		if (oldbundle != null && oldbundle.containsKey("job_id")) {
			jobId = oldbundle.getString("job_id");
			jobStatus = oldbundle.getString("jobStatus");
		}
		LinearLayout menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
		menu_lin_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			}

		});
		webView = (WebView) findViewById(R.id.go_premium_webview);

		webView.setWebViewClient(new MyBrowser());
		webView.clearCache(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		// Enable javascript for the WebView.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		settings = webView.getSettings();
		// Page script reaches MyJavaScriptInterface under the name PaymentController; only its
		// methods marked @JavascriptInterface are visible to the page.
		webView.addJavascriptInterface(new MyJavaScriptInterface(),
				"PaymentController");
		// Constant.IsCouponCode is appended directly after the user id, with no separator added
		// here.
		webView.loadUrl("https://www.recruiterapp.example/cms/apprecruiterpack?"
				+ "uid=" + appsettings.getString("UserId")
				+ Constant.IsCouponCode);

		ImageView rec_status = (ImageView) findViewById(R.id.img_rec_status);

		rec_status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.toggleBottomSheet_show_bottom(PaymentPackageActivity.this,
						getSupportFragmentManager());
			}
		});

		help_img = (ImageView) findViewById(R.id.help_img);
		findViewById(R.id.help_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// Scans every help entry and opens a popup for each one whose id equals "46"; with
				// an empty list or no match, nothing is shown.
				if(Constant.helpMessArray.size()>0)
				{
					for (int i = 0; i < Constant.helpMessArray.size(); i++) {
						if(Constant.helpMessArray.get(i).getId().equalsIgnoreCase("46"))
						{
							String compressedCode = Constant.helpMessArray.get(i).getShort_answer();
							String code_url = Constant.helpMessArray.get(i).getCode_url();
							Utils.showPopupHelp(PaymentPackageActivity.this, help_img, compressedCode,"",code_url);
						}
					}
				}

			}
		});




	}

	private class MyBrowser extends WebViewClient {
		final Dialog progressDialog = Utils.ProgressDialog(PaymentPackageActivity.this);

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			// Any other scheme or host is handed to an outside app through ACTION_VIEW. If no app
			// can take it, the exception is printed, and returning true still stops the WebView
			// from loading it.
			if (!isPackageSite(uri)) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
			// A new load requested before the current one finished counts as a redirect. Example:
			// page A starts and forwards to B, so redirect becomes true. A's onPageFinished then
			// leaves the dialog up and clears the flag, and B's onPageFinished dismisses it.
			if (!loadingFinished) {
				redirect = true;
			}

			loadingFinished = false;
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loadingFinished = false;
			progressDialog.show();
		}

		private boolean isPackageSite(Uri uri) {
			// Matches only https with exactly this host; plain http or any other host counts as
			// outside.
			return "https".equalsIgnoreCase(uri.getScheme())
					&& "www.recruiterapp.example".equalsIgnoreCase(uri.getHost());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Dismisses the dialog for a failed load whatever state the redirect flags are in.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (!redirect) {
				loadingFinished = true;
			}

			if (loadingFinished && !redirect) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			} else {
				redirect = false;
			}

		}
	}

	private void getids() {
		appsettings = new AppSettings(this);
		menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
		textView_hometitle = (TextView) findViewById(R.id.textView_hometitle);

		menu_lin_layout.setVisibility(LinearLayout.INVISIBLE);
		textView_hometitle.setText(getString(R.string.go_premium));

	}

	/**
	 * Wraps the page's items array in a transaction call together with the user id and the current
	 * coupon_code. If value is not JSON or lacks items, the exception is printed and no request is
	 * sent. The tag "one" routes the reply to the GetKey branch of onTaskCompleteWithSuccess.
	 */
	private void callserviceforfetchdata(String value) {
		JSONObject jobject = new JSONObject();
		try {
			jobject.put("apicall", "SaveRecruiterTransaction");
			jobject.put("user_id", new AppSettings(this).getString("UserId"));
			JSONObject object = new JSONObject(value);
			JSONArray jsonArray = object.getJSONArray("items");
			jobject.put("items", jsonArray);
			jobject.put("coupon_code", coupon_code);

			update_on_server(jobject.toString(), "one");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public String Data(String s, String s1) {
		return null;
	}

	class MyJavaScriptInterface {

		@JavascriptInterface
		public void performPayment(final String printValue) {
			System.out.print("button clicked");
			// Page script calls in on the web engine's thread; the coupon, dialogs and the request
			// are handled on the main thread, one call at a time.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Only the first item's coupon_code is used. optString gives "" when the
						// key is missing, and an empty items array or bad JSON falls into the
						// catch, which also leaves "".
						coupon_code = new JSONObject(printValue).getJSONArray("items").getJSONObject(0).optString("coupon_code");
					}catch (Exception e){
						coupon_code = "";
						e.printStackTrace();
					}
					if (android.os.Build.VERSION.SDK_INT >= 14) { // Android ice_cream
						// When offline, the dialog offers the Wi-Fi settings screen and no request
						// is made.
						if (!Utils
								.checkConnectivity(PaymentPackageActivity.this)) {
							Intent settings_wifi = new Intent(
									Settings.ACTION_WIFI_SETTINGS);

							Utils.alertwith_image_dialog_with_intent(
									PaymentPackageActivity.this,
									getString(R.string.no_internet), "",
									settings_wifi, R.drawable.cross);

						} else {
							callserviceforfetchdata(printValue);
						}

					} else {
						Utils.alertwith_image_dialog(PaymentPackageActivity.this,
								"sdfsdfsdf", "", 0);
					}
				}
			});

		}

	}

	@Override
	public void onTaskCompleteWithError(String result, String where) {

	}

	@Override
	public void onTaskCompleteWithSuccess(String result, String where) {
		// An empty reply only shows a toast; no screen is opened.
		if (result.equalsIgnoreCase("")) {
			Toast.makeText(this, "Server not responding....",
					Toast.LENGTH_SHORT).show();
		} else {
			if (where.equalsIgnoreCase("one")) {
				try {
					// orderid, RSAkey, access_code and price are read with getString, so if any is
					// missing the exception is printed and the payment screen is not started. The
					// billing fields use optString and fall back to "".
					JSONObject job = new JSONObject(result).getJSONObject("GetKey");
					String orderId = job.getString("orderid");
					String RSAkey = job.getString("RSAkey");
					String access_code = job.getString("access_code");
					String price = job.getString("price");
					String billing_country = job.optString("billing_country");
					String billing_email = job.optString("billing_email");
					String billing_tel = job.optString("billing_tel");
					String billing_name = job.optString("billing_name");

					Intent ccavenueintent = new Intent(this,
							PaymentWebViewActivity.class);
					ccavenueintent.putExtra("access_code", access_code);
					ccavenueintent.putExtra("merchant_id", "YOUR_MERCHANT_ID");
					ccavenueintent.putExtra("order_id", orderId);
					ccavenueintent.putExtra("currency", "INR");
					ccavenueintent.putExtra("amount", price);
					ccavenueintent
							.putExtra("redirect_url",
									"https://www.recruiterapp.example/cronjobs/payment_process_recruiter.php");
					ccavenueintent
							.putExtra("cancel_url",
									"https://www.recruiterapp.example/cronjobs/payment_process_recruiter.php");
					ccavenueintent.putExtra("PUBLIC_KEY", RSAkey);
					ccavenueintent.putExtra("merchant_param1", jobId);
					ccavenueintent.putExtra("billing_country",
							billing_country);
					ccavenueintent.putExtra("billing_email", billing_email);
					ccavenueintent.putExtra("billing_tel", billing_tel);
					ccavenueintent.putExtra("billing_name", billing_name);

					startActivity(ccavenueintent);

				} catch (Exception e) {
					e.printStackTrace();
				}


			}

			if (where.equalsIgnoreCase("two")) {

			}

		}

	}

	/**
	 * Builds a new FetchMyDataTask on each call, posting value to the API; flag is the tag handed
	 * back to onTaskCompleteWithSuccess.
	 */
	public void update_on_server(String value, String flag) {
		final FetchMyDataTask fetchdata_task = new FetchMyDataTask(
				PaymentPackageActivity.this, value,
				PaymentPackageActivity.this, true, flag,
				"Please wait...");

		if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
			fetchdata_task.execute("https://www.recruiterapp.example/recruiterapi/v6");
		}

		final Handler handler = new Handler();

		// Cancel the request if it is still running after 30 seconds
		handler.postDelayed(new Runnable() {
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

	@Override
	protected void onStop() {
		super.onStop();
		// Closing an open sliding menu here means it is shut when the activity comes back to the
		// foreground.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}
	}
}
