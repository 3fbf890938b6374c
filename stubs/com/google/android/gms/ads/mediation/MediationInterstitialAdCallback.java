/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. Mediation: events an adapter reports for a shown interstitial.
 */
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback {
}
