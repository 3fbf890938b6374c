package com.melsalix.adIntegration;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Melsalix
 *
 * Core class of Melsalix. Used to manage the debugging state and shared AdRequest builder.
 */
public class Melsalix {
    /**
     * Private singleton instance of Melsalix
     */
    private static Melsalix MelsalixInstance = null;

    /**
     * debug mode
     */
    public boolean debug = false;

    /**
     * shared AdRequest builder object
     */
    public com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder publisherAdRequestBuilder = new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder();

    /**
     * test ad units to mirror Yieldloves ad unit format
     */
    public String[] testAdUnits = {
        "/6499/example/banner",
        "/6499/example/interstitial",
        "/6499/example/native",
        "/6499/example/rewarded-video"
    };

    /**
     * Melsalix constructor
     */
    private Melsalix() {
        // Only the first constructed object is registered. getInstance constructs only while the
        // field is null, so later calls keep returning that one.
        if(MelsalixInstance == null)
            MelsalixInstance = this;
    }

    /**
     * Gets Melsalix singleton instance
     *
     * @return MelsalixInstance Melsalix singleton instance
     */
    public static Melsalix getInstance() {
        if(MelsalixInstance != null)
            return MelsalixInstance;
        else
            return new Melsalix();
    }

    /**
     * Gets global store AdRequest builder used by all Melsalix AdViews
     *
     * @return publisherAdRequestBuilder Google AdMobs AdRequest builder object
     */
    com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder getPublisherAdRequestBuilder() {
            // The test device is added to the shared builder itself. Every later request built
            // from it keeps it, even after debug is set back to false.
            if(debug)
                publisherAdRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        return publisherAdRequestBuilder;
    }

    /**
     * Checks if passed context is an instance of Activity
     *
     * @param context the context to verify an Activity with
     * @return Boolean Flag if context is an instance of Activity
     */
    public boolean verifyActivityContext(Context context) {
        // A null context is not an Activity, so it also logs the error and returns false.
        if(context instanceof Activity)
            return true;

        Log.e("Ads/Melsalix", "The passed context should be an instance of Activity");
        return false;
    }

    /**
     * Writes logs to the console
     *
     * @param message the message to write
     */
    public void log(String message) {
        // Info logs appear only in debug mode. The Log.e calls elsewhere always log.
        if(debug)
            Log.i("Ads/Melsalix", message);
    }
}
