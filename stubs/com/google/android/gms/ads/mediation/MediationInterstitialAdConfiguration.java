/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. Mediation: what an adapter gets to load an interstitial.
 */
package com.google.android.gms.ads.mediation;

public class MediationInterstitialAdConfiguration {
}
