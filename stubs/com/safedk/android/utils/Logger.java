/*
 * Stand-in for the SafeDK runtime (com.safedk.android), which no registry here serves; only the vendored
 * SafeDK bridge classes (com.safedk.android.internal.partials) call it. Debug logging goes to android.util.Log.
 */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {

    private static final String DEFAULT_TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
