/*
 * Turns BannerState values into changes on a banner container. LoadBanner initializes the ad SDK
 * once, builds and loads a request for the given banner type, then sizes the container, while
 * ShowBanner and HideBanner only toggle its visibility. DFP banners get a content URL,
 * consent-based non-personalized settings and flyer targeting, then go through Criteo bidding
 * before the wrapped ad view loads them. Retail-media banners get targeting only and load at once.
 * Both paths reuse a single ad view and a single banner height, each obtained lazily on first use.
 */
package it.jalvatia.android.ui.viewer.admob

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import it.jalvatia.android.analytics.criteo.CriteoAdLoader
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.utils.gdpr.GdprConsent
import it.jalvatia.android.utils.gdpr.withNonPersonalizedAds
import it.jalvatia.android.utils.mobileAds.initMobileAds

internal class BannerAdController(
    private val container: LinearLayout,
    private val adSdkInitializer: AdSdkInitializer,
    private val bannerView: AdViewWrapper,
    private val adListener: AdListener,
    private val criteoBidder: CriteoAdLoader,
    private val gdprConsent: GdprConsent,
    private val adUnitProvider: AdMobConfig,
) : BannerStateHandler {

    private var initialized = false

    /**
     * Computed once from the SDK's height for AdSize.BANNER and then reused for both the container
     * and the ad view's layout params.
     */
    private val bannerWidthLazy = lazy { computeBannerHeight() }

    /**
     * The same ad view from the wrapper is returned on every load, so each load reconfigures and
     * re-adds one instance.
     */
    private val adManagerViewLazy = lazy { createAdManagerView() }

    override fun applyState(state: BannerState) {
        when (state) {
            is BannerState.LoadBanner ->
                loadBanner(
                    state.bannerType,
                    state.flyerId,
                    state.retailer,
                    state.categoryId,
                    state.isPremium,
                    state.adUnit,
                    state.storeId
                )
            BannerState.ShowBanner -> showBanner()
            BannerState.HideBanner -> hideBanner()
        }
    }

    private fun computeBannerHeight(): Int {
        return adSdkInitializer.getAdHeight(AdSize.BANNER)
    }

    private fun createAdManagerView(): AdManagerAdView {
        return bannerView.getAdView()
    }

    private fun buildAdRequest(
        adManagerBuilder: AdManagerAdRequest.Builder,
        flyerId: Int,
        isPremium: Int,
        retailerId: Int,
        contentUrl: String
    ): AdManagerAdRequest.Builder {
        // Calls initMobileAds, then applies the content URL, GDPR consent handling and flyer
        // targeting to the same builder, which is returned.
        initMobileAds()
        adManagerBuilder.setContentUrl(contentUrl)
        withNonPersonalizedAds(adManagerBuilder, gdprConsent)
        addFlyerTargeting(adManagerBuilder, flyerId, isPremium, retailerId)
        return adManagerBuilder
    }

    private fun applyRetailMediaParams(
        adManagerBuilder: AdManagerAdRequest.Builder,
        flyerId: Int,
        retailerId: Int,
        categoryId: Int,
        isPremium: Int,
        storeId: Int?
    ): AdManagerAdRequest.Builder {
        addInterstitialTargeting(adManagerBuilder, flyerId, retailerId, categoryId, isPremium, storeId)
        return adManagerBuilder
    }

    /**
     * Needs the container to already have layout params. The height is applied even when a DFP
     * load stopped early for lack of a content URL.
     */
    private fun updateLayoutHeight() {
        container.apply {
            layoutParams.height = getBannerHeight()
            requestLayout()
        }
    }

    private fun getBannerHeight(): Int {
        return bannerWidthLazy.value
    }

    private fun getAdManagerView(): AdManagerAdView {
        return adManagerViewLazy.value
    }

    private fun hideBanner() {
        container.visibility = View.GONE
    }

    private fun loadBanner(
        bannerType: AdBannerType,
        flyerId: Int,
        retailer: Retailer,
        categoryId: Int,
        isPremium: Int,
        adUnit: String,
        storeId: Int?
    ) {
        initializeSdkOnce()
        loadBannerByType(bannerType, flyerId, retailer, categoryId, isPremium, adUnit, storeId)
        updateLayoutHeight()
    }

    /**
     * initialized is set before initialize runs, so repeated LoadBanner states initialize the SDK
     * at most once.
     */
    private fun initializeSdkOnce() {
        if (!initialized) {
            initialized = true
            adSdkInitializer.initialize()
        }
    }

    private fun loadBannerByType(
        bannerType: AdBannerType,
        flyerId: Int,
        retailer: Retailer,
        categoryId: Int,
        isPremium: Int,
        adUnit: String,
        storeId: Int?
    ) {
        when (bannerType) {
            AdBannerType.DFP -> loadDfpBanner(flyerId, retailer, isPremium, adUnit)
            AdBannerType.RETAIL_MEDIA ->
                loadRetailMediaBanner(flyerId, retailer, categoryId, isPremium, adUnit, storeId)
        }
    }

    private fun loadDfpBanner(flyerId: Int, retailer: Retailer, isPremium: Int, adUnit: String) {
        // Without a content URL for the retailer, no DFP request is made.
        val contentUrl = adUnitProvider.getContentUrl(retailer) ?: return
        val adUnitId = adUnit
        val adRequestBuilder = AdManagerAdRequest.Builder()
        buildAdRequest(adRequestBuilder, flyerId, isPremium, retailer.id, contentUrl)
        // The callback receives a builder from Criteo and finishes the banner with it, so the view
        // is configured and loaded only from inside that callback.
        criteoBidder.loadAd(CriteoAdLoader.AdRequest.BannerRequest(adUnitId),
            adRequestBuilder,
            contentUrl) { builder ->
            fillDfpBanner(contentUrl, flyerId, isPremium, retailer, adUnitId, builder)
        }
    }

    private fun fillDfpBanner(
        contentUrl: String,
        flyerId: Int,
        isPremium: Int,
        retailer: Retailer,
        adUnit: String,
        adRequestBuilder: AdManagerAdRequest.Builder
    ) {

        // These extras are addressed to the AdmobBannerAdapter custom event; isPremium is sent
        // under is_paying with the same Int value.
        adRequestBuilder.addCustomEventExtrasBundle(
            AdmobBannerAdapter::class.java, Bundle().apply {
                putString("content_url", contentUrl)
                putInt("flyer_id", flyerId)
                putInt("is_paying", isPremium)
                putInt("retailer_id", retailer.id)
            }
        )

        bannerView.setAdUnitId(adUnit)
        bannerView.setAdSize(AdSize.BANNER)
        bannerView.setLayoutParams(LinearLayout.LayoutParams(WRAP_CONTENT, getBannerHeight()))
        bannerView.loadRequest(adRequestBuilder.build())
        bannerView.setAdListener(adListener)
        container.apply {
            // Children are removed first because the reused ad view may already sit in this
            // container, and Android refuses to add a view that still has a parent.
            removeAllViews()
            addView(getAdManagerView())
        }
    }

    private fun loadRetailMediaBanner(
        flyerId: Int,
        retailer: Retailer,
        categoryId: Int,
        isPremium: Int,
        adUnit: String,
        storeId: Int?
    ) {
        val adUnitId = adUnit
        val adRequestBuilder = AdManagerAdRequest.Builder()
        // Retail-media requests skip initMobileAds, the content URL, GDPR handling and Criteo, and
        // carry only the targeting from addInterstitialTargeting.
        applyRetailMediaParams(
            adRequestBuilder,
            flyerId,
            retailer.id,
            categoryId,
            isPremium,
            storeId
        )
        with(bannerView) {
            setAdUnitId(adUnitId)
            setAdSize(AdSize.BANNER)
            setLayoutParams(LinearLayout.LayoutParams(WRAP_CONTENT, getBannerHeight()))
            loadRequest(adRequestBuilder.build())
            setAdListener(adListener)
        }
        container.apply {
            removeAllViews()
            addView(getAdManagerView())
        }
    }

    private fun showBanner() {
        container.visibility = View.VISIBLE
    }
}
