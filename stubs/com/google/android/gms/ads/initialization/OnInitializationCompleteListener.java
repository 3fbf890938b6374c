/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. Told when MobileAds.initialize completes.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
