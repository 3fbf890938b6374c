/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. Mediation: told whether an adapter initialised.
 */
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
}
