package com.melmerio.engage;

import java.util.Locale;

/** Gives the ad page the last known device location (MRAID getLocation), when there is one. */
public final class LocationJsBridge {
    public final LocationFetcher client;

    public LocationJsBridge(LocationFetcher client) {
        this.client = client;
    }

    public final String getLocationScript() {
        LocationSnapshot location = client.lastLocation;
        if (location == null) {
            return null;
        }
        return String.format(Locale.US, "window.mraidbridge && window.mraidbridge.setLocation(%f, %f);",
                location.getLatitude(), location.getLongitude());
    }
}
