/*
 * Stand-in for Google Analytics (play-services-analytics). The real 8.4.0 library needs the
 * play-services-basement of its own release, while firebase-messaging needs a newer one, so it
 * cannot run beside it. This keeps the calls the app makes, with no reporting service behind them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
