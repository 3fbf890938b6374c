/*
 * Drives interstitial ads for the viewer. When the landing-hint use case allows it, processRequest
 * prepares the request factory, records the immersive flag and loads an ad. showIfEligible shows
 * the ad once the same use case agrees again and the wrapper reports a loaded ad. A load needs ad
 * eligibility, a non-empty ad unit, a content URL and a request builder. Premium flyers go
 * straight to the wrapper, while others first pass through Criteo bidding.
 */
package it.jalvatia.android.ui.viewer.admob

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import it.jalvatia.android.analytics.criteo.CriteoAdLoader
import it.jalvatia.android.domain.AdsTestEnvironment
import it.jalvatia.android.ui.viewer.landingactivity.usecase.LandingHintUseCase
import it.jalvatia.android.utils.remoteconfig.selectAdUnit

internal class AdsInterstitialPresenter(
    private val adEligibility: AdEligibility,
    private val interstitialAd: InterstitialAdWrapper,
    private val sdkInitializer: AdSdkInitializer,
    private val criteoBidder: CriteoAdLoader,
    private val adUnitProvider: AdMobConfig,
    private val adRequestFactory: AdRequestBuilderFactory,
    private val shouldShowUseCase: LandingHintUseCase,
    private val testMode: AdsTestEnvironment
) : InterstitialFlow {

    /**
     * Set from remote config in processRequest and read at show time; it only ever switches the
     * wrapper into immersive mode, never out of it.
     */
    private var immersive: Boolean = false

    private var initialized = false

    override suspend fun showIfEligible() {
        if (isAllowed()) {
            immersive.takeIf { it }?.let {
                interstitialAd.setImmersiveMode(immersive)
            }
            interstitialAd.show()
        }
    }

    override suspend fun processRequest(request: InterstitialFlow.AdvInterstitial) {
        if (shouldShowUseCase.execute()) {
            adRequestFactory.prepare(request)
            immersive = request.remoteConfig.isInterstitialImmersiveModeEnabled
            loadIfAllowed(request)
        }
    }

    private suspend fun isAllowed(): Boolean {
        val shouldShow = shouldShowUseCase.execute()
        return shouldShow && interstitialAd.isLoaded()
    }

    private fun loadIfAllowed(request: InterstitialFlow.AdvInterstitial) {
        if (isEnabled()) {
            initializeSdkOnce()
            // selectAdUnit is told the flyer is premium only when isPremium equals 1, and an empty
            // result stops the request.
            val adUnit = selectAdUnit(
                config = request.remoteConfig,
                isPremium = request.flyer.isPremium == 1
            )
            if (adUnit.isNotEmpty()) {
                requestInterstitial(adUnit, request)
            }
        }
    }

    private fun isEnabled(): Boolean {
        return adEligibility.isEligible()
    }

    private fun initializeSdkOnce() {
        // The flag is set before initialize runs, so the SDK is initialized at most once per
        // presenter, even if that call throws.
        if (!initialized) {
            initialized = true
            sdkInitializer.initialize()
        }
    }

    private fun requestInterstitial(
        adUnit: String,
        request: InterstitialFlow.AdvInterstitial
    ) {
        // A missing content URL or builder aborts the load for every flyer, premium ones included.
        val contentUrl = adUnitProvider.getContentUrl(request.retailer) ?: return
        val isPremium = request.flyer.isPremium
        val builder = adRequestFactory.createBuilder() ?: return
        if (testMode.isTestEnvironment()) {
            builder.addCustomTargeting("environment", "test")
        }
        // Premium flyers are loaded directly, without Criteo bidding.
        if (isPremium == 1) {
            interstitialAd.loadAd(adUnit, builder.build())
        } else {
            criteoBidder.loadAd(
                request = CriteoAdLoader.AdRequest.InterstitialRequest(adUnit),
                adRequestBuilder = builder,
                contentUrl = contentUrl
            ) { adRequestBuilder ->
                loadInterstitial(adUnit, adRequestBuilder)
            }
        }
    }

    private fun loadInterstitial(
        adUnit: String,
        adManagerBuilder: AdManagerAdRequest.Builder
    ) {
        interstitialAd.loadAd(adUnit, adManagerBuilder.build())
    }
}
