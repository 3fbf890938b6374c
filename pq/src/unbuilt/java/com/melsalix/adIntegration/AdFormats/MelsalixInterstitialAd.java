/*
 * Sets up interstitial ads the same way the banner class does. The holder gets the listener,
 * creates the interstitial and starts fetching. The callback factory reports success only once the
 * ad has loaded.
 */
package com.melsalix.adIntegration.AdFormats;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.melsalix.adIntegration.Melsalix;
import com.melsalix.adIntegration.MelsalixAdInstanceHolder;

public class MelsalixInterstitialAd {

  /**
   * Reports success as code 0 from onAdLoaded, and failures with their code, where a zero failure
   * code is remapped to 9999 so it can't look like success.
   */
  public static MelsalixInterstitialAd callback(final String AD_UNIT_ID,
                                                 final Context context,
                                                 final MelsalixInterstitialCallback callback) {

    MelsalixInterstitialAdListener interstitialAdListener =
        new MelsalixInterstitialAdListener() {
          @Override
          public PublisherAdRequest.Builder onAdRequestBuild() {
            return null;
          }

          @Override
          public void onAdInit(MelsalixInterstitialAdView adView) {}

          @Override
          public void onAdFailedToLoad(MelsalixInterstitialAdView adView, int errorCode) {

            if (errorCode == 0) errorCode = 9999;
            callback.callback(adView, errorCode);
          }

          @Override
          public void onAdLoaded(MelsalixInterstitialAdView adView) {
            callback.callback(adView, 0);
          }

          @Override
          public void onAdOpened(MelsalixInterstitialAdView adView) {}

          @Override
          public void onAdLeftApplication(MelsalixInterstitialAdView adView) {}

          @Override
          public void onAdClosed(MelsalixInterstitialAdView adView) {}
        };

    return new MelsalixInterstitialAd(AD_UNIT_ID, context, interstitialAdListener);
  }

  public MelsalixInterstitialAd(String AD_UNIT_ID,
                                 Context context,
                                 MelsalixInterstitialAdListener interstitialAdListener) {

    if (!Melsalix.getInstance().verifyActivityContext(context)) {
      return;
    }

    MelsalixAdInstanceHolder melsalixAdInstanceHolder =
        new MelsalixAdInstanceHolder(AD_UNIT_ID, context);

    // The listener is set before createInterstitial and the fetcher start, so it is in place when
    // either runs.
    melsalixAdInstanceHolder.interstitialAdListener = interstitialAdListener;

    melsalixAdInstanceHolder.createInterstitial();

    // Start Ad Fetching

    melsalixAdInstanceHolder.AdUnitFetcher.start();
  }

  /**
   * Wraps an existing holder and only creates the interstitial; it starts no fetch.
   */
  public MelsalixInterstitialAd(MelsalixAdInstanceHolder melsalixAdInstanceHolder) {

    if (melsalixAdInstanceHolder == null) {

      Melsalix.getInstance().log("Invalid State: MelsalixAdInstanceHolder is null");
      return;
    }

    melsalixAdInstanceHolder.createInterstitial();
  }
}
