package com.velvatix.recruiter.activity;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application. Screens reach the shared analytics tracker through getDefaultTracker().
 */
public class AppController extends Application {

	private Tracker mTracker;

	/**
	 * The tracker is created on first use and then shared by every screen.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker(getString(R.string.ga_tracking_id));
		}
		return mTracker;
	}
}
