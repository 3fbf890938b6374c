/*
 * Callbacks a banner uses to ask for a request builder and to report its init, load, failure,
 * open, leave-application and close events.
 */
package com.melsalix.adIntegration.AdFormats;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public interface MelsalixBannerAdListener {

  PublisherAdRequest.Builder onAdRequestBuild();

  void onAdInit(MelsalixBannerAdView adView);

  void onAdLoaded(MelsalixBannerAdView adView);

  void onAdFailedToLoad(MelsalixBannerAdView adView, int errorCode);

  void onAdOpened(MelsalixBannerAdView adView);

  void onAdLeftApplication(MelsalixBannerAdView adView);

  void onAdClosed(MelsalixBannerAdView adView);
}
