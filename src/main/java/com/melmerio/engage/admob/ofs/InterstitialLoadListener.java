/*
 * Receives interstitial load results from the SDK, reports them to AdMob's mediation load callback
 * and registers itself for the loaded ad's events. Both callback fields are set from the same
 * constructor argument. On a load, the listener is attached to the ad, the ad is handed to the
 * custom event interstitial and success is reported with an AdvertisementInterstitialAd wrapper;
 * on an error, failure is reported with the error's message. Open, close and left-application
 * events are accepted and ignored.
 */
package com.melmerio.engage.admob.ofs;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.melmerio.engage.admob_adapter.EngageCustomEventInterstitial;
import com.melmerio.logstreamer.SFTimber;
import com.melmerio.sdk.advertising.AdvLoadError;
import com.melmerio.sdk.advertising.Advertisement;
import com.melmerio.sdk.advertising.AdvertisementEventsListener;
import com.melmerio.sdk.advertising.LoadingAdvertisingListener;

public final class InterstitialLoadListener implements LoadingAdvertisingListener, AdvertisementEventsListener {
    public final MediationAdLoadCallback loadCallback;
    public final MediationAdLoadCallback mediationCallback;
    public final SFTimber logger;
    public final EngageCustomEventInterstitial interstitial;

    public InterstitialLoadListener(MediationAdLoadCallback mediationAdLoadCallback, EngageCustomEventInterstitial engageCustomEventInterstitial, SFTimber logger) {
        this.loadCallback = mediationAdLoadCallback;
        this.interstitial = engageCustomEventInterstitial;
        this.mediationCallback = mediationAdLoadCallback;
        this.logger = logger;
    }

    /**
     * The failure carries AdMob error code 1, the SDK message or an empty string when it has none,
     * and an empty domain.
     */
    public final void notifyLoadFailure(AdvLoadError advLoadError) {
        SFTimber timber = this.logger;
        if (timber != null) {
            timber.d("detected failure -> " + advLoadError);
        }
        MediationAdLoadCallback mediationAdLoadCallback = this.mediationCallback;
        int errorCode = 1;
        String message = advLoadError.getMessage();
        if (message == null) {
            message = "";
        }
        mediationAdLoadCallback.onFailure(new AdError(errorCode, message, ""));
    }

    public final void notifyLoaded(Advertisement advertisement) {
        SFTimber timber = this.logger;
        if (timber != null) {
            timber.d("onLoaded");
        }
        // The ad's events are routed to this listener, whose event handlers do nothing.
        advertisement.setAdvListener(this);
        this.mediationCallback.onSuccess(new AdvertisementInterstitialAd(advertisement));
    }

    @Override // com.melmerio.sdk.advertising.AdvertisementEventsListener
    public void onAdClosed() {
    }

    @Override // com.melmerio.sdk.advertising.AdvertisementEventsListener
    public void onAdLeftApplication() {
    }

    @Override // com.melmerio.sdk.advertising.AdvertisementEventsListener
    public void onAdOpened() {
    }

    @Override // com.melmerio.sdk.advertising.LoadingAdvertisingListener
    public void onError(AdvLoadError advError) {
        notifyLoadFailure(advError);
        this.loadCallback.onFailure(new AdvLoadErrorResult(advError));
        SFTimber timber = this.interstitial.getLogger();
        if (timber != null) {
            timber.d("Error on loading the adv. Error = [" + advError + ']');
        }
    }

    @Override // com.melmerio.sdk.advertising.LoadingAdvertisingListener
    public void onLoaded(Advertisement ad) {
        notifyLoaded(ad);
        SFTimber timber = this.interstitial.getLogger();
        if (timber != null) {
            timber.d("Ad loaded");
        }
        // The ad is stored on the interstitial before the load callback gets its own
        // AdvertisementInterstitialAd wrapper.
        this.interstitial.setAdv(ad);
        this.loadCallback.onSuccess(new AdvertisementInterstitialAd(ad));
    }

    @Override // com.melmerio.sdk.advertising.LoadingAdvertisingListener
    public void onLoading() {
    }
}
