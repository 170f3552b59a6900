/* Stand-in for the Google Analytics tracker: see GoogleAnalytics. With no reporting service, hits go nowhere. */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker(String trackingId) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
