/*
 * Stand-in for the AdWords conversion tracking SDK (com.google.ads.conversiontracking), which no registry here
 * serves. Nothing is reported anywhere: conversions are dropped and no ad-click referrer is recognised.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.net.Uri;

public final class AdWordsConversionReporter {

    private AdWordsConversionReporter() {
    }

    public static void reportWithConversionId(Context context, String conversionId, String label, String value,
                                              boolean isRepeatable) {
    }

    /** Tells whether the deep link carried an ad-click referrer; none is recognised here. */
    public static boolean registerReferrer(Context context, Uri uri) {
        return false;
    }
}
