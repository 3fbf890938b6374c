/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose current API no
 * registry here serves. Mediation: the server-side configuration of an adapter.
 */
package com.google.android.gms.ads.mediation;

public class MediationConfiguration {
}
