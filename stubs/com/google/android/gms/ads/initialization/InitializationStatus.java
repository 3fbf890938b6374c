/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. The outcome of MobileAds.initialize.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
