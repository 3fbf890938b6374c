/*
 * Builds an Ad Manager request builder for an interstitial flow and keeps the latest one for later
 * retrieval. Preparing a request first ensures the ads SDK is initialized and applies the consent
 * setting. It then adds flyer, paying, retailer and category targeting plus the immersive flag
 * from remote config, and sets the content URL from the AdMobConfig source. Finally it attaches an
 * extras bundle for AdmobInterstitialAdapter. getRequestBuilder returns null until prepareRequest
 * has run.
 */
package it.jalvatia.android.ui.viewer.admob

import android.os.Bundle
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import it.jalvatia.android.utils.gdpr.GdprConsent
import it.jalvatia.android.utils.gdpr.withNonPersonalizedAds
import it.jalvatia.android.utils.mobileAds.MobileAdsInitializer

/**
 * Builds and holds an instance of a [AdManagerAdRequest.Builder]
 */
class AdRequestHolderImpl(
    private val consent: GdprConsent,
    private val contentUrlSource: AdMobConfig
) : AdRequestBuilderFactory {

    private var requestBuilder: AdManagerAdRequest.Builder? = null

    private fun buildRequest(
        requestBuilder: AdManagerAdRequest.Builder,
        request: InterstitialFlow.InterstitialRequest
    ): AdManagerAdRequest.Builder {

        MobileAdsInitializer.ensureInitialized()

        with(request) {
            val flyer = flyerData
            val retailer = this.retailer

            val flyerId = flyer.id
            val isPaying = flyer.isPaying
            val retailerId = retailer.id
            val categoryId = request.categoryId

            val contentUrl = contentUrlSource.getContentUrlForRetailer(retailer)

            requestBuilder.withNonPersonalizedAds(consent)
            requestBuilder.addPeelImmersiveTargeting(
                flyerId,
                isPaying,
                retailerId,
                categoryId,
                immersiveMode = remoteConfig.immersiveEnabled
            )

            // These keys match the constants AdmobInterstitialAdapter reads back. The paying flag
            // is passed raw as an int, and a null content URL is stored as null, which the adapter
            // then skips.
            val extras = Bundle()
            extras.putString("content_url", contentUrl)
            extras.putInt("flyer_id", flyerId)
            extras.putInt("is_paying", isPaying)
            extras.putInt("retailer_id", retailerId)
            extras.putInt("category_id", categoryId)

            contentUrl?.let {
                requestBuilder.setContentUrl(it)
            }
            requestBuilder.addCustomEventExtrasBundle(AdmobInterstitialAdapter::class.java, extras)
        }
        return requestBuilder
    }


    override fun getRequestBuilder(): AdManagerAdRequest.Builder? =
            requestBuilder


    override fun prepareRequest(request: InterstitialFlow.InterstitialRequest) {

        // Each call starts from a fresh builder and replaces the held one, so targeting never
        // accumulates across requests.
        requestBuilder = buildRequest(
            AdManagerAdRequest.Builder(),
            request
        )
    }
}
