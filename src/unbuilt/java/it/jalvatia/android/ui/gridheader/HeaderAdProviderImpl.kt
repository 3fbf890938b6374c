/*
 * Builds the masthead header ad for one screen. It reads the masthead config through the injected
 * function, picks the ad unit for the tracking origin, and returns either a DfpHeaderAd wired to
 * tracking, consent and AdMob settings or NoOpHeaderAd when no unit applies. Callers therefore
 * always get a HeaderAd and never need a null check.
 */
package it.jalvatia.android.ui.gridheader

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.gridheader.dfp.DfpHeaderAd
import it.jalvatia.android.ui.viewer.admob.AdMobConfig
import it.jalvatia.android.utils.gdpr.GdprConsent

class HeaderAdProviderImpl(
    private val sfTracker: TrackingOrigin,
    private val screenRepository: TabletDetector,
    private val gdprManager: GdprConsent,
    private val baseTracker: Tracker,
    private val adMobConfig: AdMobConfig,
    private val mastheadConfigProvider: () -> MastheadRemoteConfigData = { createDefaultConfig() }
) : HeaderAdProvider {

    companion object {
        private fun createDefaultConfig(): MastheadRemoteConfigData {
            return MastheadConfigProvider().getConfig()
        }
    }

    override fun getHeaderAd(
        adRequest: AdRequest,
        category: Category?,
        tag: String?
    ): HeaderAd {
        return resolveAd(adRequest, category, tag)
    }

    private fun createAd(
        adRequest: AdRequest,
        category: Category?,
        tag: String?
    ): HeaderAd {
        // The config function runs on every call, so each ad sees current remote values; by
        // default, that builds a new MastheadConfigProvider and parses the JSON again.
        return createDfpAd(mastheadConfigProvider(), adRequest, category, tag)
    }

    private fun createDfpAd(
        config: MastheadRemoteConfigData,
        adRequest: AdRequest,
        category: Category?,
        tag: String?
    ): HeaderAd {
        val adUnit = HeaderAdUtils.resolveAdUnit(config, sfTracker)
        // Null covers a disabled brand flag or an unlisted origin, and empty covers a blank unit
        // in the config.
        if (adUnit.isNullOrEmpty())
            return HeaderAd.NoOpHeaderAd

        // Tablet status is read once, when the ad is built.
        return DfpHeaderAd(
            adUnit = adUnit,
            tracker = sfTracker,
            category = category,
            adRequest = adRequest,
            isTablet = screenRepository.isTablet(),
            tag = tag,
            gdprManager = gdprManager,
            baseTracker = baseTracker,
            adMobConfig = adMobConfig
        )
    }

    private fun resolveAd(
        adRequest: AdRequest,
        category: Category?,
        tag: String?
    ): HeaderAd {
        return createAd(adRequest, category, tag)
    }
}
