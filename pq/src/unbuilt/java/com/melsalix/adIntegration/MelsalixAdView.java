/*
 * Reads the MelsalixAdUnit attribute of a layout inflated from XML, decides from the id whether it
 * names an interstitial or a banner, and creates the matching ad with a listener of its own.
 * Interstitials are shown as soon as they report loaded, and banners become children of this
 * layout when loaded. Failures are only logged. Both request-builder hooks return null, so the
 * holder uses the shared Melsalix builder.
 */
package com.melsalix.adIntegration;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAd;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAdListener;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAdView;
import com.melsalix.adIntegration.AdFormats.MelsalixInterstitialAd;
import com.melsalix.adIntegration.AdFormats.MelsalixInterstitialAdListener;
import com.melsalix.adIntegration.AdFormats.MelsalixInterstitialAdView;

import java.util.Arrays;

/**
 * MelsalixAdView
 *
 * Layout implementation for Melsalix banner and interstitial formats.
 * Enables easy integration of Melsalix ads in XML.
 */
public class MelsalixAdView extends FrameLayout {
    /**
     * Holds this layout so the anonymous banner listener can add the loaded banner to it.
     */
    ViewGroup adView = null;

    /**
     * Melsalix ad view constructor
     *
     * @param context application context
     * @param attrs layout attributes (ad unit id)
     */
    public MelsalixAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adView = this;

        // Reads only from the given attribute set, with no default style attribute or default
        // style resource.
        TypedArray melsalixAdViewAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                com.melsalix.adIntegration.R.styleable.MelsalixAdView,
                0,
                0
        );

        String adUnitId = null;

        try {
            adUnitId = melsalixAdViewAttributes.getString(com.melsalix.adIntegration.R.styleable.MelsalixAdView_MelsalixAdUnit);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading the attribute
            // throws.
            melsalixAdViewAttributes.recycle();
        }

        // Without the MelsalixAdUnit attribute nothing is loaded and the layout stays empty.
        if (adUnitId == null) {
            return;
        }

        // The log treats this as the unchanged sample value; the message appears only while
        // Melsalix debug is on, and nothing is loaded.
        if(adUnitId.equals("AD_UNIT_ID")) {
            Melsalix.getInstance().log("You did not change the AD_UNIT_ID! Contact the support to receive ad units.");
            return;
        }

        // Example: acc_usr_home_interstitial_top gives interstitial, and acc_usr_home_banner_top
        // or any other fourth part falls to default and builds a banner. An id with fewer than
        // four parts gives invalid, and no ad is created.
        switch(getSizeFromAdUnit(adUnitId)){
            case "interstitial":
                MelsalixInterstitialAd melsalixInterstitialAd = new MelsalixInterstitialAd(adUnitId, this.getContext(), new MelsalixInterstitialAdListener() {
                    @Override
                    public void onAdInit(MelsalixInterstitialAdView melsalixInterstitialAdView) {

                    }

                    @Override
                    public void onAdLoaded(MelsalixInterstitialAdView melsalixInterstitialAdView) {
                        // Shows the interstitial straight away on every successful load.
                        if(melsalixInterstitialAdView.isLoaded())
                            melsalixInterstitialAdView.show();
                    }

                    @Override
                    public void onAdFailedToLoad(MelsalixInterstitialAdView melsalixInterstitialAdView, int i) {
                        Melsalix.getInstance().log("Layout Interstitial event onAdFailedToLoad called: " + i);
                    }

                    @Override
                    public void onAdOpened(MelsalixInterstitialAdView melsalixInterstitialAdView) {

                    }

                    @Override
                    public void onAdClosed(MelsalixInterstitialAdView melsalixInterstitialAdView) {

                    }

                    @Override
                    public void onAdLeftApplication(MelsalixInterstitialAdView melsalixInterstitialAdView) {

                    }

                    @Override
                    public PublisherAdRequest.Builder onAdRequestBuild() {
                        // Returning null makes the holder use the shared Melsalix request
                        // builder.
                        return null;
                    }
                });
                break;
            case "invalid":
                break;
            default:
                MelsalixBannerAd melsalixBannerAd = new MelsalixBannerAd(adUnitId, this.getContext(), new MelsalixBannerAdListener() {
                    @Override
                    public void onAdInit(MelsalixBannerAdView melsalixBannerAdView) {

                    }

                    @Override
                    public void onAdLoaded(MelsalixBannerAdView melsalixBannerAdView) {
                        // The banner joins this layout only here, which runs before the holder
                        // checks whether the banner has a parent.
                        adView.addView(melsalixBannerAdView.getAdView());
                    }

                    @Override
                    public void onAdFailedToLoad(MelsalixBannerAdView melsalixBannerAdView, int i) {
                        Melsalix.getInstance().log("Layout Banner event onAdFailedToLoad called: " + i);

                        // Logged whether or not debug is on, unlike the line above.
                        Log.e("Ads/Melsalix", "Failed: " + melsalixBannerAdView.getAdUnitId() + ". Error: "+i);
                    }

                    @Override
                    public void onAdOpened(MelsalixBannerAdView melsalixBannerAdView) {

                    }

                    @Override
                    public void onAdClosed(MelsalixBannerAdView melsalixBannerAdView) {

                    }

                    @Override
                    public void onAdLeftApplication(MelsalixBannerAdView melsalixBannerAdView) {

                    }

                    @Override
                    public PublisherAdRequest.Builder onAdRequestBuild() {
                        // Returning null makes the holder use the shared Melsalix request
                        // builder.
                        return null;
                    }
                });
                break;

        }
    }

    private String getSizeFromAdUnit(String adUnitId){
        String size = "invalid";

        // Test units are mapped by name: the interstitial and rewarded-video test units count as
        // interstitial, and the others as banner.
        if(Arrays.asList(Melsalix.getInstance().testAdUnits).contains(adUnitId)){
            if(adUnitId.equals("/6499/example/interstitial") || adUnitId.equals("/6499/example/rewarded-video"))
                size = "interstitial";
            else
                size = "banner";

        } else {
            String[] ids = adUnitId.split("_");
            // Real ids carry the format as their fourth underscore-separated part, the same part
            // the holder places into the unit name.
            if (ids.length < 4)
                Log.e("Ads/Melsalix", "Your AD_UNIT_ID is in an invalid format! Contact the support to receive ad units.");
            else
                size = ids[3];
        }

        return size;
    }
}
