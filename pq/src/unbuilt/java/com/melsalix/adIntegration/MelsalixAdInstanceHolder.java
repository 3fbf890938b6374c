/*
 * Wraps one Google Mobile Ads publisher banner or interstitial together with the customer's
 * listener, and walks through a list of ad unit ids until one loads. The constructor maps the
 * customer id to a full ad unit path and creates a fetcher. The fetcher's receiver builds a
 * request and loads the current id into whichever format createBanner or createInterstitial has
 * set up. The shared adListener forwards SDK events to that format's listener. Each load failure
 * asks the fetcher for the next id variant, and once the variants run out onError reports the
 * failure to the listeners.
 */
package com.melsalix.adIntegration;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAd;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAdListener;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAdView;
import com.melsalix.adIntegration.AdFormats.MelsalixInterstitialAd;
import com.melsalix.adIntegration.AdFormats.MelsalixInterstitialAdListener;
import com.melsalix.adIntegration.AdFormats.MelsalixInterstitialAdView;

import java.util.Arrays;

/**
 * MelsalixAdInstanceHolder
 *
 * Holds an AdInstance.
 */
public class MelsalixAdInstanceHolder {
    /**
     * publisher ad unit ID
     */
    public String customerAdUnit       = null;
    /**
     * Used by createBanner and createInterstitial to build the SDK objects; destroy clears it,
     * after which createBanner logs and returns null.
     */
    private Context context            = null;
    /**
     * Gives the anonymous listener and receiver a reference to this holder, which they pass to
     * wrapper views and to newly built ad objects.
     */
    MelsalixAdInstanceHolder self     = this;

    /**
     * Ad unit fetcher object
     */
    public MelsalixAdUnitFetcher AdUnitFetcher = null;

    /**
     * Every callback checks this field and banner separately, so a holder with both formats
     * created forwards each event to both listeners.
     */
    PublisherInterstitialAd interstitial = null;
    public MelsalixInterstitialAdListener interstitialAdListener = null;
    MelsalixInterstitialAdView melsalixInterstitialAdView = null;

    public com.google.android.gms.ads.doubleclick.PublisherAdView banner = null;
    public MelsalixBannerAdListener bannerAdListener = null;
    MelsalixBannerAdView melsalixBannerAdView = null;

    /**
     * Set on the first successful load, so onAdInit fires once per holder, right before the first
     * onAdLoaded; later loads of any variant fire only onAdLoaded.
     */
    boolean adIsInitiated = false;
    /**
     * Stays 0 until an SDK load fails; from then on onError reports this code instead of the
     * fetcher's own.
     */
    int latestError = 0;

    /**
     * Google AdMobs AdListener implementation
     */
    private AdListener adListener = new AdListener(){

        @Override
        public void onAdLoaded() {
            if(!adIsInitiated){
                adIsInitiated = true;

                if(banner != null && bannerAdListener != null){
                    Melsalix.getInstance().log("onAdInit (banner) has been called.");
                    bannerAdListener.onAdInit(self.melsalixBannerAdView);
                }

                if(interstitial != null && interstitialAdListener != null){
                    Melsalix.getInstance().log("onAdInit (interstitial) has been called.");
                    interstitialAdListener.onAdInit(self.melsalixInterstitialAdView);
                }
            }

            if(banner != null && bannerAdListener != null){
                Melsalix.getInstance().log("onAdLoaded (banner) has been called.");
                bannerAdListener.onAdLoaded(self.melsalixBannerAdView);

                // Made visible on every successful load, including loads of later id variants.
                banner.setVisibility(View.VISIBLE);

                // Runs after the listener's onAdLoaded, so a listener that adds the banner to a
                // layout there, as MelsalixAdView does, passes this check; the check only logs and
                // changes nothing.
                View adView = (View)banner.getParent();
                if(adView != null){
                    if(!adView.isShown())
                        Log.e("Ads/Melsalix/" + customerAdUnit, "Invalid callback: Ads parent view is not shown");
                } else {
                    Log.e("Ads/Melsalix/" + customerAdUnit, "Invalid callback: Ad has not been added to any view");
                }
            }

            if(interstitial != null && interstitialAdListener != null){
                Melsalix.getInstance().log("onAdLoaded (interstitial) has been called.");
                interstitialAdListener.onAdLoaded(self.melsalixInterstitialAdView);
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Records the code for onError, then asks the fetcher for the next id. With base id x
            // the fetcher tries x, xa, xb, xc and xd, and the sixth request calls onError instead,
            // so at most five loads run before listeners hear of the failure.
            latestError = errorCode;
            AdUnitFetcher.nextAdUnit();
        }

        @Override
        public void onAdOpened() {
            // Banner and interstitial share this listener, so the format is told apart only by
            // which field is non-null.
            if(banner != null && bannerAdListener != null)
                bannerAdListener.onAdOpened(self.melsalixBannerAdView);

            if(interstitial != null && interstitialAdListener != null)
                interstitialAdListener.onAdOpened(self.melsalixInterstitialAdView);

            Melsalix.getInstance().log("onAdOpened has been called.");
        }

        @Override
        public void onAdClosed() {
            if(banner != null && bannerAdListener != null)
                bannerAdListener.onAdClosed(self.melsalixBannerAdView);

            if(interstitial != null && interstitialAdListener != null)
                interstitialAdListener.onAdClosed(self.melsalixInterstitialAdView);

            Melsalix.getInstance().log("onAdClosed has been called.");
        }

        @Override
        public void onAdLeftApplication() {
            if(banner != null && bannerAdListener != null)
                bannerAdListener.onAdLeftApplication(self.melsalixBannerAdView);

            if(interstitial != null && interstitialAdListener != null)
                interstitialAdListener.onAdLeftApplication(self.melsalixInterstitialAdView);

            Melsalix.getInstance().log("onAdLeftApplication has been called.");
        }
    };

    /**
     * AdInstanceHolder constructor. Resolves the ad unit id for the publisher ad unit and creates its fetcher.
     *
     * @param customerAdUnit the provided ID of the customer ad unit
     * @param context the context passed to the Melsalix AdView
     */
    public MelsalixAdInstanceHolder(String customerAdUnit, Context context) {
        this.context = context;
        this.customerAdUnit = customerAdUnit;

        // test ad units are used as they are
        if(!Arrays.asList(Melsalix.getInstance().testAdUnits).contains(customerAdUnit)) {
            // create real ad unit or fall back to the test banner
            String[] ids = this.customerAdUnit.split("_");
            // Fewer than four underscore-separated parts cannot form a real unit path.
            if(ids.length < 4) {
                Log.e("Ads/Melsalix", "Invalid ad unit: " + customerAdUnit);
                // This reassigns only the parameter: the field keeps the caller's value for log
                // tags, while the fetcher receives the test banner.
                customerAdUnit = "/6499/example/banner"; // dev banner fallback
            } else{
                String accountId         = ids[0];
                String userName          = ids[1];
                String pageName          = ids[2];

                // Example: acc_usr_home_banner_top becomes
                // /53015287/acc_usr_home/acc_usr_home_banner_top, where the first three parts form
                // one path segment and all five form the unit name.
                customerAdUnit           = "/53015287/" + accountId + "_" + userName + "_" + pageName + "/" + accountId + "_" + userName + "_" + pageName + "_" + ids[3] + "_" + ids[4];
            }
        }

        // Creating the fetcher requests nothing; the first id arrives only after the fetcher's
        // start runs and its onPostExecute calls nextAdUnit.
        AdUnitFetcher = new MelsalixAdUnitFetcher(customerAdUnit, new MelsalixAdUnitReceiver() {
            @Override
            public void onNewAdUnit(String adUnitId) {
                com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder bannerPublisherAdRequestBuilder  = null;
                com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder interstitialAdRequestBuilder  = null;

                // The banner listener is asked for a custom builder first. The interstitial
                // listener is asked only when there is no banner with a listener. A null result
                // falls back to the shared Melsalix builder.
                if(banner != null && bannerAdListener != null)
                    bannerPublisherAdRequestBuilder = bannerAdListener.onAdRequestBuild();
                else if(interstitial != null && interstitialAdListener != null)
                    interstitialAdRequestBuilder = interstitialAdListener.onAdRequestBuild();

                com.google.android.gms.ads.doubleclick.PublisherAdRequest publisherAdRequest;
                // The shared builder adds a test device each time it is fetched while Melsalix
                // debug is on.
                if(bannerPublisherAdRequestBuilder != null)
                    publisherAdRequest = bannerPublisherAdRequestBuilder.build();
                else if(interstitialAdRequestBuilder != null)
                    publisherAdRequest = interstitialAdRequestBuilder.build();
                else
                    publisherAdRequest = Melsalix.getInstance().getPublisherAdRequestBuilder().build();

                if(banner != null){
                    // A non-null ad unit id means an earlier variant was already set on this view.
                    // In that case a new MelsalixBannerAd is built from this holder before the
                    // next id is set.
                    if(banner.getAdUnitId() != null)
                        new MelsalixBannerAd(self);

                    banner.setAdUnitId(adUnitId);
                    // The outcome comes back through adListener; on failure onAdFailedToLoad
                    // advances the fetcher, which calls this method again with the next variant.
                    banner.loadAd(publisherAdRequest);
                }

                if(interstitial != null){
                    if(interstitial.getAdUnitId() != null)
                        new MelsalixInterstitialAd(self);

                    interstitial.setAdUnitId(adUnitId);
                    interstitial.loadAd(publisherAdRequest);
                }
            }

            @Override
            public void onError(int errorCode) {
                Melsalix.getInstance().log("onAdFailedToLoad has been called.");

                // Example: if the last load failed with code 3, listeners get 3; the fetcher's
                // code is used only when no load has failed.
                if(latestError == 0)
                    latestError = errorCode;

                if(banner != null && bannerAdListener != null)
                    bannerAdListener.onAdFailedToLoad(self.melsalixBannerAdView, latestError);

                if(interstitial != null && interstitialAdListener != null)
                    interstitialAdListener.onAdFailedToLoad(self.melsalixInterstitialAdView, latestError);
            }
        });
    }

    /**
     * Destroys the AdInstanceHolder and nullifies variables
     */
    public void destroy(){
        // With the listeners cleared, every callback's null check skips forwarding afterwards.
        bannerAdListener = null;

        if (banner != null)
            banner.destroy();

        interstitialAdListener = null;
        interstitial = null;
        AdUnitFetcher = null;
        self = null;
        context = null;
    }

    /**
     * Creates a banner object
     *
     * @return banner of type PublisherAdView
     */
    public PublisherAdView createBanner(){
        // Null after destroy, or when the constructor received a null context.
        if(context == null){
            Log.e("Ads/Melsalix", "The passed context should not be null at this point. Likely, a previously passed context could not be set.");
            return null;
        }



        // The banner is wired to the shared adListener, so its SDK events reach this holder.
        banner = new com.google.android.gms.ads.doubleclick.PublisherAdView(context);
        ((com.google.android.gms.ads.doubleclick.PublisherAdView) banner).setAdListener(adListener);

        melsalixBannerAdView = new MelsalixBannerAdView(banner, this);

        return banner;
    }

    /**
     * Creates an interstitial object
     *
     */
    public void createInterstitial(){
        // Setting interstitial makes onNewAdUnit load into it and every callback forward to
        // interstitialAdListener.
        interstitial = new com.google.android.gms.ads.doubleclick.PublisherInterstitialAd(context);
        interstitial.setAdListener(adListener);

        melsalixInterstitialAdView = new MelsalixInterstitialAdView(interstitial, self);
    }
}
