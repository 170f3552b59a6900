/*
 * Previews a remote document by building a small HTML page around a Google Docs viewer iframe that
 * points at the "fileUrl" extra, and loading it into a WebView. The title shows the "fileName"
 * extra shortened to 30 characters, or "Preview" when that is empty. A progress dialog follows the
 * page loads with the same redirect flags as the other web screens.
 */
package com.velvatix.recruiter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.view.HelveticaThin;

import java.net.URLEncoder;

public class WebViewPreview extends Activity {
	/**
	 * Together these hold the dialog open until the last page of a redirect chain finishes.
	 */
	private boolean loadingFinished = false;
    private boolean redirect = false;
	@SuppressLint("SetJavaScriptEnabled")@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.preview_web_view);
		HelveticaThin title = (HelveticaThin) findViewById(R.id.textView_hometitle);
		title.setText("Preview");

		Bundle recieverBundle = getIntent().getExtras();
		if(recieverBundle != null) {
			String fileUrl = recieverBundle.getString("fileUrl");
			String fileName = recieverBundle.getString("fileName");

			if(!Utils.stringIsNullOrEmpty(fileName))
				title.setText(Utils.trimString(fileName, 30));


			final WebView mWebview = (WebView) findViewById(R.id.webView);

			// Encode the file URL so it stays a single query value inside the iframe markup
			String encodedFileUrl = fileUrl;
			try {
				// Example: "a b&c" encodes to "a+b%26c", so the "&embedded=true" that follows
				// still reads as a separate parameter. If encoding throws, the raw value is used.
				encodedFileUrl = URLEncoder.encode(fileUrl, "UTF-8");
			} catch (Exception e) {
				encodedFileUrl = fileUrl;
			}

			String url="<iframe src='http://docs.google.com/viewer?url="+encodedFileUrl+
			"&embedded=true' width='100%' height='100%' style='border: none;'></iframe>";
			String html="<html><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><head>" +
					" <title>Title</title></head><body>"+url+"</body></html>";

			mWebview.getSettings().setJavaScriptEnabled(true);

			mWebview.getSettings().setBuiltInZoomControls(true);
			mWebview.getSettings().setLoadWithOverviewMode(true);
			mWebview.getSettings().setUseWideViewPort(true);
			// The charset travels in the MIME type. A null encoding means the HTML is taken as
			// plain text, not base64, and read as percent-encoded, so its own '%' go out as %25.
			mWebview.loadData(html.replace("%", "%25"), "text/html; charset=UTF-8", null);


			final Dialog progressDialog = Utils.ProgressDialog(this);
			mWebview.setWebViewClient(new android.webkit.WebViewClient() {
				// Links and redirects load in the same view; a URL arriving before the current
				// load finished counts as a redirect.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (!loadingFinished) {
						redirect = true;
					}

					loadingFinished = false;
					mWebview.loadUrl(url);
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					loadingFinished = false;
					progressDialog.show();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
											String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					if(progressDialog.isShowing()) progressDialog.dismiss();
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					// The dialog closes only on a finish with no pending redirect, and a finish
					// during a redirect just clears the flag.
					if (!redirect) {
						loadingFinished = true;
					}
					if (loadingFinished && !redirect) {
						if(progressDialog.isShowing()) progressDialog.dismiss();
					} else {
						redirect = false;
					}
				}

			});


		}
	}
}
