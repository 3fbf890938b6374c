/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. Load callback of AdManagerInterstitialAd.
 */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {
}
