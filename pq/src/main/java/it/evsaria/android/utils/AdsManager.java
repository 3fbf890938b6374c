package it.evsaria.android.utils;

import android.content.Context;

/**
 * The user's advertising choice (settings toggle, on by default, kept by PreferenceHelper): the leaflet banner and
 * the home feed's native ads show only while it is on.
 */
public class AdsManager {

    private final PreferenceHelper preferences;

    public AdsManager(Context context) {
        preferences = new PreferenceHelper(context);
    }

    public boolean userAdvertisingEnabled() {
        return preferences.advetisingEnabled();
    }

    public void enableUserAdvertising() {
        preferences.enableAdvertising();
    }

    public void disableUserAdvertising() {
        preferences.disableAdvertising();
    }

    public boolean bannerIsEnabled() {
        return userAdvertisingEnabled();
    }
}
