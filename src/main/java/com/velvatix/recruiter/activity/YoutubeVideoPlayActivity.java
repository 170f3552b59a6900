package com.velvatix.recruiter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the YouTube video whose id comes in the "link" extra, in the embedded web player.
 */
public class YoutubeVideoPlayActivity extends Activity {

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_youtube_video_play);

		webView = (WebView) findViewById(R.id.youtube_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		webView.setWebChromeClient(new WebChromeClient());

		String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
				+ "<body style=\"margin:0;background:#000\"><iframe width=\"100%\" height=\"100%\""
				+ " src=\"https://www.youtube.com/embed/" + TextUtils.htmlEncode(String.valueOf(getIntent().getStringExtra("link")))
				+ "?autoplay=1\" frameborder=\"0\" allowfullscreen></iframe></body></html>";
		webView.loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "UTF-8", null);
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
