/*
 * Stand-in for the AdWords conversion tracking SDK (com.google.ads.conversiontracking), which no registry here
 * serves. Remarketing hits are dropped.
 */
package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.Map;

public final class AdWordsRemarketingReporter {

    private AdWordsRemarketingReporter() {
    }

    public static void reportWithConversionId(Context context, String conversionId, Map<String, Object> customParameters) {
    }
}
