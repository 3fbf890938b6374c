/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. An Ad Manager interstitial. None is ever loaded: load() ends in no fill.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AdManagerInterstitialAd extends InterstitialAd {

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        if (context == null) throw new NullPointerException("Context is null");
        if (adUnitId == null) throw new NullPointerException("AdUnitId is null");
        if (request == null) throw new NullPointerException("AdManagerAdRequest is null");
        if (callback == null) throw new NullPointerException("LoadCallback is null");
        NoFill.post(() -> callback.onAdFailedToLoad(NoFill.error()));
    }

    public abstract AppEventListener getAppEventListener();

    public abstract void setAppEventListener(AppEventListener listener);
}
