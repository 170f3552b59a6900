package com.velvatix.recruiter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * SoundCloud player page: streams the track URL from the "soundClurl" extra in a web audio player.
 */
public class HowAboutPrivacyNew extends Activity {

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_how_about_privacy_new);

		webView = (WebView) findViewById(R.id.soundcloud_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		webView.setWebChromeClient(new WebChromeClient());

		String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
				+ "<body style=\"margin:0;display:flex;align-items:center;justify-content:center;height:100%\">"
				+ "<audio controls autoplay style=\"width:90%\" src=\""
				+ TextUtils.htmlEncode(String.valueOf(getIntent().getStringExtra("soundClurl"))) + "\"></audio></body></html>";
		webView.loadDataWithBaseURL("https://soundcloud.com", html, "text/html", "UTF-8", null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
