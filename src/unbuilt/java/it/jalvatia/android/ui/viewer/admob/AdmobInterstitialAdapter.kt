/*
 * Serves interstitial ads as a mediation custom event. A request needs an Activity context. It
 * reads the content URL and ids from the extras bundle, builds a targeted request with consent
 * applied, and loads an InterstitialAd using the label as ad unit id. The load callback keeps the
 * loaded ad and maps its full-screen events to the mediation listener. showInterstitial later
 * shows that ad in the stored activity.
 */
package it.jalvatia.android.ui.viewer.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.utils.gdpr.di.GdprEntryPoint
import it.jalvatia.android.utils.gdpr.withNonPersonalizedAds

/**
 * Adapter for [CustomEventInterstitial]
 */
class AdmobInterstitialAdapter: CustomEventInterstitial {

    companion object {
        const val KEY_CONTENT_URL = "content_url"
        const val KEY_FLYER_ID = "flyer_id"
        const val KEY_IS_PAYING = "is_paying"
        const val KEY_RETAILER_ID = "retailer_id"
        const val KEY_CATEGORY_ID = "category_id"
    }

    /**
     * The activity is set only by a request with an Activity context, and the ad only by a
     * successful load; showInterstitial does nothing while either is null.
     */
    private var interstitialAd: InterstitialAd? = null
    private var activity: Activity? = null

    private fun createLoadCallback(listener: CustomEventInterstitialListener) =
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // The full-screen callback is attached before the ad is stored and the listener
                // notified, so opening and closing are reported even if show is called right after
                // onAdLoaded.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        listener.onAdClosed()
                    }

                    override fun onAdShowedFullScreenContent() {
                        listener.onAdOpened()
                    }
                }
                interstitialAd = ad
                listener.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                listener.onAdFailedToLoad(error)
            }
        }

    override fun onDestroy() {}

    override fun onPause() {}

    override fun onResume() {}

    override fun requestInterstitialAd(
        context: Context,
        listener: CustomEventInterstitialListener,
        label: String?,
        mediationAdRequest: MediationAdRequest,
        extras: Bundle?
    ) {
        // Showing needs an Activity, so other contexts fail at once with error code 0.
        if (context !is Activity) {
            listener.onAdFailedToLoad(AdError(0, "No Activity", "undefined"))
            return
        }

        val consent = EntryPointAccessors.fromApplication(context.applicationContext, GdprEntryPoint::class.java).consent()
        this.activity = context

        val requestBuilder = AdManagerAdRequest.Builder()

        extras?.let { args ->
            args.getString(KEY_CONTENT_URL)?.let {
                requestBuilder.setContentUrl(it)
            }
            val flyerId = args.getInt(KEY_FLYER_ID)
            val isPaying = args.getInt(KEY_IS_PAYING)
            val retailerId = args.getInt(KEY_RETAILER_ID)
            val categoryId = args.getInt(KEY_CATEGORY_ID)
            requestBuilder.withNonPersonalizedAds(consent)
            // No immersive flag is passed here, so the default false leaves the immersive key out.
            requestBuilder.addPeelImmersiveTargeting(flyerId, isPaying, retailerId, categoryId)
        }


        val adRequest = requestBuilder.build()
        // Without a label no load is started.
        label?.let {
            InterstitialAd.load(context, it, adRequest, createLoadCallback(listener))
        }
    }

    override fun showInterstitial() {
        activity?.let { interstitialAd?.show(it) }
    }
}
