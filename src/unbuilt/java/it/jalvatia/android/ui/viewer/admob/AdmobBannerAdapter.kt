/*
 * Serves banner ads as a mediation custom event. When asked for a banner, it creates an AdView
 * with the given size, the label as ad unit id and a listener, and keeps the view in the adapter.
 * It then loads a request built from the extras bundle. The inner listener forwards each ad event
 * to the mediation listener, passing the stored view on load. The view is destroyed when the
 * adapter is destroyed, while pause and resume do nothing.
 */
package it.jalvatia.android.ui.viewer.admob

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.utils.gdpr.di.GdprEntryPoint
import it.jalvatia.android.utils.gdpr.withNonPersonalizedAds

/**
 * Adapter for [CustomEventBanner]
 */
class AdmobBannerAdapter: CustomEventBanner {

    /**
     * Holds the adapter rather than the view, so the view is read from the adapter's field at load
     * time.
     */
    private class BannerAdListener(
        private val listener: CustomEventBannerListener,
        private val adapter: AdmobBannerAdapter
    ) : AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            listener.onAdClicked()
        }

        override fun onAdClosed() {
            super.onAdClosed()
            listener.onAdClosed()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            listener.onAdFailedToLoad(error)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            // If the adapter has no view at that moment, the mediation listener is not told about
            // the load.
            adapter.adView?.let(listener::onAdLoaded)
        }

        override fun onAdOpened() {
            super.onAdOpened()
            listener.onAdOpened()
        }
    }

    companion object {
        const val KEY_CONTENT_URL = "content_url"
        const val KEY_FLYER_ID = "flyer_id"
        const val KEY_IS_PAYING = "is_paying"
        const val KEY_RETAILER_ID = "retailer_id"
    }

    private var adView: AdView? = null


    private fun createAdListener(listener: CustomEventBannerListener) =
        BannerAdListener(listener, this)

    override fun onDestroy() {
        adView?.destroy()
    }

    override fun onPause() {
    }

    override fun onResume() {
    }


    override fun requestBannerAd(
        context: Context,
        listener: CustomEventBannerListener,
        label: String?,
        adSize: AdSize,
        mediationAdRequest: MediationAdRequest,
        extras: Bundle?
    ) {
        val ad = AdView(context).apply {
            setAdSize(adSize)
            // A null label leaves the ad unit id unset.
            if (label != null) {
                adUnitId = label
            }
            adListener = createAdListener(listener)
        }
        // Stored before loading so the listener can find the view when onAdLoaded fires, and so
        // onDestroy can release it.
        adView = ad

        val requestBuilder = AdManagerAdRequest.Builder()
        val consent = EntryPointAccessors.fromApplication(context.applicationContext, GdprEntryPoint::class.java).consent()

        // Consent and targeting are applied only when extras are present. Missing int keys read as
        // 0, so absent ids are sent as "0" and paying as "false".
        extras?.let { args ->
            args.getString(KEY_CONTENT_URL)?.let {
                requestBuilder.setContentUrl(it)
            }
            val flyerId = args.getInt(KEY_FLYER_ID)
            val isPaying = args.getInt(KEY_IS_PAYING)
            val retailerId = args.getInt(KEY_RETAILER_ID)
            requestBuilder.withNonPersonalizedAds(consent)
            requestBuilder.addFlyerTargeting(flyerId, isPaying, retailerId)
        }


        val adRequest = requestBuilder.build()
        adView?.loadAd(adRequest)
    }
}
