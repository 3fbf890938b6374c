/*
 * Stand-in for the AdMob mediation adapter of the Google Mobile Ads SDK (play-services-ads), whose current
 * API no registry here serves. The app names it only as the key of its network extras (e.g. "npa").
 */
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationAdapter;

public final class AdMobAdapter implements MediationAdapter {

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
