/*
 * Loads Ad Manager interstitial ads through the Google Mobile Ads SDK as a suspending call.
 * Construction initializes the SDK and mutes ad audio app-wide. Each loadAd then turns the SDK's
 * load callback into a coroutine resume.
 */
package com.melmerio.programmatic.data

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.melmerio.programmatic.domain.InterstitialAdLoader
import kotlinx.coroutines.suspendCancellableCoroutine

class AdManagerInterstitialDataSource(context: Context) : InterstitialAdLoader {

    init {
        MobileAds.initialize(context)
        MobileAds.setAppMuted(true)
    }

    /**
     * The continuation's value is itself a Result, so a failed load returns Result.failure instead
     * of throwing. Only an exception from the load call itself resumes with that exception, which
     * the caller sees thrown.
     */
    override suspend fun loadAd(
        context: Context,
        adUnitId: String,
        request: AdManagerAdRequest
    ): Result<AdManagerInterstitialAd> = suspendCancellableCoroutine { continuation ->

        try {
            AdManagerInterstitialAd.load(
                context,
                adUnitId,
                request,
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                        // The outer success resumes the coroutine, and the inner success is the
                        // value loadAd returns.
                        continuation.resumeWith(Result.success(Result.success(ad)))
                    }

                    override fun onAdFailedToLoad(e: LoadAdError) {
                        continuation.resumeWith(
                            Result.success(Result.failure(AdLoadException(e)))
                        )
                    }
                })
        } catch (e: Exception) {
            continuation.resumeWith(Result.failure(e))
        }
    }
}
