/*
 * Stand-in for Crashlytics of the Fabric SDK (com.crashlytics.sdk.android:crashlytics), which no registry
 * here serves. Nothing is reported: logs and caught exceptions go to android.util.Log, keys are dropped.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception", throwable);
    }

    public static void setBool(String key, boolean value) {
    }

    public static void setString(String key, String value) {
    }
}
