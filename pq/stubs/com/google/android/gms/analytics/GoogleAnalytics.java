/*
 * Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics), see Tracker. Hands out
 * the trackers the application keeps (PQApplication.getDefaultTracker()).
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
