/*
 * Stand-in for the AdWords conversion tracking SDK (com.google.ads.conversiontracking), which no registry here
 * serves. Automated usage reporting is accepted and sends nothing.
 */
package com.google.ads.conversiontracking;

import android.content.Context;

public final class AdWordsAutomatedUsageReporter {

    private AdWordsAutomatedUsageReporter() {
    }

    public static void enableAutomatedUsageReporting(Context context, String conversionId) {
    }
}
