/*
 * Declares a suspending loader that yields an Ad Manager interstitial for an ad unit and request,
 * wrapped in a Result.
 */
package com.melmerio.programmatic.domain

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd

internal interface InterstitialAdLoader {
    suspend fun loadAd(
        context: Context,
        adUnit: String,
        request: AdManagerAdRequest
    ): Result<AdManagerInterstitialAd>
}
