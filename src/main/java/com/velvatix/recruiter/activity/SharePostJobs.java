/*
 * Lets a recruiter share a just-posted job's link, read from AppSettings under "SHAREJOBURL",
 * through Android's share chooser, or skip straight to JobApplications.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvatix.recruiter.util.AppSettings;

public class SharePostJobs extends CommonSlidingMenuActivity {
	String shareUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen awake while this activity is in front; the window feature is requested
		// before setContentView, which Android requires.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sharepostjob_layout);
		getids();
		getSlidingMenu();
		getid();
	}

	private void getids() {
		// Read once at creation, so a URL stored later is not picked up until the activity is
		// recreated.
		shareUrl = new AppSettings(this).getString("SHAREJOBURL");
		((TextView)findViewById(R.id.sharejob_txt)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareIt("share this job", "");
			}
		});
		((TextView)findViewById(R.id.skip_share_txt)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skipping finishes this screen, so back from JobApplications does not return
				// here.
				startActivity(new Intent(SharePostJobs.this,JobApplications.class));
				finish();
			}
		});
	}

	/**
	 * The shared text is tag followed by shareUrl; with the "" tag used above it is just the URL,
	 * and heading becomes the subject for apps that use one.
	 */
	public void shareIt(String heading, String tag) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, heading);
		sendIntent.putExtra(Intent.EXTRA_TEXT,tag+ shareUrl);
		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}
}
