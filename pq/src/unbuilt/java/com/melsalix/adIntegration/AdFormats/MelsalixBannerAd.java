/*
 * Sets up banner ads from an ad unit id. The first constructor checks the context, creates a
 * MelsalixAdInstanceHolder, attaches the listener, creates the banner, sizes it and starts the
 * holder's fetcher. The static callback factory wraps a single MelsalixBannerCallback into a full
 * listener. setAdSize reads the size from the fourth underscore-separated token of the id's last
 * path segment.
 */
package com.melsalix.adIntegration.AdFormats;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.melsalix.adIntegration.Melsalix;
import com.melsalix.adIntegration.MelsalixAdInstanceHolder;

import java.util.Arrays;
import java.util.List;

public class MelsalixBannerAd {

  /**
   * Reports success as code 0 on onAdInit, not on onAdLoaded, which is left empty. Failures are
   * reported through the same callback with a nonzero code.
   */
  public static MelsalixBannerAd callback(final String AD_UNIT_ID,
                                           final Context context,
                                           final MelsalixBannerCallback callback) {

    MelsalixBannerAdListener bannerAdListener =
        new MelsalixBannerAdListener() {
          @Override
          public PublisherAdRequest.Builder onAdRequestBuild() {
            return null;
          }

          @Override
          public void onAdInit(MelsalixBannerAdView adView) {

            // Init
            callback.callback(adView, 0);
          }

          @Override
          public void onAdLoaded(MelsalixBannerAdView adView) {}

          @Override
          public void onAdFailedToLoad(MelsalixBannerAdView adView, int errorCode) {

            // A zero code is remapped to 9999, so it can't be mistaken for the success code 0 sent
            // from onAdInit.
            if (errorCode == 0) errorCode = 9999;
            callback.callback(adView, errorCode);
          }

          @Override
          public void onAdOpened(MelsalixBannerAdView adView) {}

          @Override
          public void onAdLeftApplication(MelsalixBannerAdView adView) {}

          @Override
          public void onAdClosed(MelsalixBannerAdView adView) {}
        };

    return new MelsalixBannerAd(AD_UNIT_ID, context, bannerAdListener);
  }

  public MelsalixBannerAd(
      String AD_UNIT_ID, Context context, MelsalixBannerAdListener bannerAdListener) {

    if (!Melsalix.getInstance().verifyActivityContext(context)) {
      return;
    }

    if (context == null) {
      Log.e(
          "Ads/Melsalix",
          "The passed context should not be null. Likely, a previously passed context could not be set.");
      return;
    }

    MelsalixAdInstanceHolder melsalixAdInstanceHolder =
        new MelsalixAdInstanceHolder(AD_UNIT_ID, context);

    // The listener is assigned before createBanner and the fetcher start, so it is in place when
    // either of them runs.
    melsalixAdInstanceHolder.bannerAdListener = bannerAdListener;

    PublisherAdView adView = melsalixAdInstanceHolder.createBanner();

    if (adView == null) {
      Log.e("Ads/Melsalix", "The adView has not been created.");
      return;
    }

    setAdSize(AD_UNIT_ID, adView);

    // Start Ad Fetching

    melsalixAdInstanceHolder.AdUnitFetcher.start();
  }

  /**
   * Wraps an existing holder. It creates and sizes the banner from the holder's customerAdUnit,
   * but it sets no listener and does not start the fetcher.
   */
  public MelsalixBannerAd(MelsalixAdInstanceHolder melsalixAdInstanceHolder) {

    if (melsalixAdInstanceHolder == null) {

      Melsalix.getInstance().log("Invalid state: MelsalixAdInstanceHolder is null");
      return;
    }

    melsalixAdInstanceHolder.createBanner();

    String AD_UNIT_ID = melsalixAdInstanceHolder.customerAdUnit;
    PublisherAdView adView = melsalixAdInstanceHolder.banner;

    setAdSize(AD_UNIT_ID, adView);
  }

  /**
   * Worked example: "/123/a_b_c_300x250" keeps the text after the last '/', which splits into [a,
   * b, c, 300x250], and token 3 selects MEDIUM_RECTANGLE.
   */
  private void setAdSize(String AD_UNIT_ID, PublisherAdView adView) {

    List<String> DEBUG_ADS = Arrays.asList(Melsalix.getInstance().testAdUnits);
    String[] AdUnitSplit;

    // Test ad units skip parsing and use the fixed token "728x250", which maps to the multi-size
    // list below.
    if (DEBUG_ADS.contains(AD_UNIT_ID)) {

      AdUnitSplit = new String[] {"testAdUnit", "testAdUnit", "testAdUnit", "728x250"};

    } else {

      // lastIndexOf returns -1 when the id has no '/', and the +1 turns that into 0, so the whole
      // id is split.
      AdUnitSplit = AD_UNIT_ID.substring(AD_UNIT_ID.lastIndexOf("/") + 1, AD_UNIT_ID.length())
                                .split("_");

      // With fewer than four tokens there is no size token; the method logs and returns, and no
      // sizes are set.
      if (AdUnitSplit.length < 4) {
        Log.e(
            "Ads/Melsalix",
            "Your AD_UNIT_ID is in an invalid format! Contact the support to receive ad units.");
        return;
      }
    }

    switch (AdUnitSplit[3]) {
      case "smart":
        adView.setAdSizes(AdSize.SMART_BANNER);
        break;
      case "300x600":
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        adView.setAdSizes(new AdSize(300, 600));
        break;
      case "300x250":
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        break;
      case "728x90":
        adView.setAdSizes(AdSize.LEADERBOARD);
        break;
      case "320x50":
        adView.setAdSizes(AdSize.BANNER);
        break;
      case "468x60":
        adView.setAdSizes(AdSize.FULL_BANNER);
        break;
      case "320x100":
        adView.setAdSizes(AdSize.LARGE_BANNER, AdSize.BANNER);
        break;
      case "728x250":
        adView.setAdSizes(AdSize.LEADERBOARD,
            AdSize.FULL_BANNER,
            AdSize.LARGE_BANNER,
            AdSize.BANNER,
            AdSize.MEDIUM_RECTANGLE,
            AdSize.SMART_BANNER);
        break;
      // Unknown size tokens fall back to SMART_BANNER.
      default:
        adView.setAdSizes(AdSize.SMART_BANNER);
        break;
    }
  }
}
