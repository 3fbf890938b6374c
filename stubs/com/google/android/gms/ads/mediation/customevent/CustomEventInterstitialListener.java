/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. Custom events: how an interstitial custom event reports.
 */
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdError error);

    void onAdOpened();

    void onAdClosed();
}
