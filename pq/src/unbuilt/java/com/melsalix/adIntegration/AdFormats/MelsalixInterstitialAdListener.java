/*
 * Callbacks an interstitial uses to ask for a request builder and to report its init, load,
 * failure, open, leave-application and close events.
 */
package com.melsalix.adIntegration.AdFormats;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public interface MelsalixInterstitialAdListener {

  PublisherAdRequest.Builder onAdRequestBuild();

  void onAdInit(MelsalixInterstitialAdView adView);

  void onAdLoaded(MelsalixInterstitialAdView adView);

  void onAdFailedToLoad(MelsalixInterstitialAdView adView, int errorCode);

  void onAdOpened(MelsalixInterstitialAdView adView);

  void onAdLeftApplication(MelsalixInterstitialAdView adView);

  void onAdClosed(MelsalixInterstitialAdView adView);
}
