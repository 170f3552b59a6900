package com.velvatix.recruiter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvatix.recruiter.payments.PaymentGateway;
import com.velvatix.recruiter.payments.RSAUtility;
import com.velvatix.recruiter.util.Utils;

import java.net.URLEncoder;

/**
 * Payment gateway page. The amount and currency go RSA-encrypted with the order's PUBLIC_KEY; the
 * other extras are posted as they came. When the gateway returns to redirect_url or cancel_url,
 * the page's text gives the order status, which StatusActivity shows.
 */
public class PaymentWebViewActivity extends Activity {

	private static final String[] FORM_EXTRAS = {"access_code", "merchant_id", "order_id",
			"redirect_url", "cancel_url", "merchant_param1", "billing_name", "billing_country",
			"billing_tel", "billing_email"};
	private String redirectUrl, cancelUrl;
	private boolean statusShown = false;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment_web_view);
		findViewById(R.id.payment_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();
		redirectUrl = intent.getStringExtra("redirect_url");
		cancelUrl = intent.getStringExtra("cancel_url");

		// RSAUtility returns null for a key it cannot read; nothing is posted then.
		String encVal = RSAUtility.encrypt("amount=" + intent.getStringExtra("amount")
				+ "&currency=" + intent.getStringExtra("currency"), intent.getStringExtra("PUBLIC_KEY"));
		if (encVal == null) {
			Utils.alertwith_image_dialog_with_finish(this, getString(R.string.payment_not_started), "",
					R.drawable.cross);
			return;
		}

		final WebView webView = (WebView) findViewById(R.id.payment_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new StatusReader(), "HTMLOUT");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (url.startsWith(redirectUrl) || url.startsWith(cancelUrl)) {
					view.loadUrl("javascript:window.HTMLOUT.processHTML(document.body.innerText);");
				}
			}
		});

		try {
			StringBuilder postData = new StringBuilder("enc_val=").append(URLEncoder.encode(encVal, "UTF-8"));
			for (String key : FORM_EXTRAS) {
				String value = intent.getStringExtra(key);
				postData.append('&').append(key).append('=')
						.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
			}
			PaymentGateway.post(webView, postData.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the text of the gateway's final page from the page's script.
	 */
	class StatusReader {
		@JavascriptInterface
		public void processHTML(final String html) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showStatus(html);
				}
			});
		}
	}

	/**
	 * "1" is the only paid status. The screen closes once the status screen is open.
	 */
	void showStatus(String html) {
		if (statusShown) {
			return;
		}
		statusShown = true;
		String status, code;
		if (html.contains("Success")) {
			status = "Transaction Successful!";
			code = "1";
		} else if (html.contains("Failure")) {
			status = "Transaction Declined!";
			code = "2";
		} else if (html.contains("Aborted")) {
			status = "Transaction Cancelled!";
			code = "3";
		} else {
			status = "Status Not Known!";
			code = "0";
		}
		Intent intent = new Intent(this, StatusActivity.class);
		intent.putExtra("transStatus", status);
		intent.putExtra("transStatuscode", code);
		startActivity(intent);
		finish();
	}
}
