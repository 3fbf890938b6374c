/*
 * Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics). Only 8.4.0 is served,
 * which needs play-services-basement 8.4.0 (the program uses maps/location on basement 18) and has no
 * screen-name getter the Kotlin callers need. Hits are accepted and sent nowhere; the screen name is kept.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private volatile String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** No analytics server: the hit is dropped. */
    public void send(Map<String, String> hit) {
    }
}
