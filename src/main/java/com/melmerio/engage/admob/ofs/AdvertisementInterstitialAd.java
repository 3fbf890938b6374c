/*
 * Adapts a loaded SDK Advertisement to AdMob's mediation interstitial interface so that AdMob can
 * show it.
 */
package com.melmerio.engage.admob.ofs;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.melmerio.sdk.advertising.Advertisement;

public final class AdvertisementInterstitialAd implements MediationInterstitialAd {
    public final Advertisement advertisement;

    public AdvertisementInterstitialAd(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    /**
     * The context AdMob passes is ignored; showing is left entirely to the wrapped advertisement.
     */
    @Override // com.google.android.gms.ads.mediation.MediationInterstitialAd
    public void showAd(Context context) {
        this.advertisement.show();
    }
}
