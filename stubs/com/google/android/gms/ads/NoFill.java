/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. Hands a load's outcome to a callback on the main thread, as the SDK does: always a no-fill error.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RestrictTo;

/** Shared by the stand-in's ad formats; not part of the SDK's API. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class NoFill {

    private NoFill() {
    }

    public static LoadAdError error() {
        return LoadAdError.noFill();
    }

    /** Posts the failure to the main thread, so it never arrives inside the load call. */
    public static void post(Runnable deliver) {
        new Handler(Looper.getMainLooper()).post(deliver);
    }
}
