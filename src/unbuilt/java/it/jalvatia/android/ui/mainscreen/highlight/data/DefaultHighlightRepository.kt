/*
 * Answers native-ad placement questions for one tracking origin by reading the remote ad
 * configuration once, on first use, and reusing it. Frequency, offset and empty-frequency come
 * straight from that configuration. Validity requires all three to be non-negative, and visibility
 * asks the configuration whether the tracking origin is enabled. The origin is supplied at
 * creation through the assisted factory, while the config provider is injected.
 */
package it.jalvatia.android.ui.mainscreen.highlight.data

import com.melretec.core.sftracker.TrackingOrigin
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import it.jalvatia.android.ui.mainscreen.data.HighlightDataSource
import it.jalvatia.android.utils.remoteconfig.NativeAdsConfigProvider
import it.jalvatia.android.utils.remoteconfig.NativeAdsRemoteConfigData

class DefaultHighlightRepository @AssistedInject constructor(
        @Assisted private val tracker: TrackingOrigin,
        private val remoteConfig: NativeAdsConfigProvider
) :
        HighlightDataSource {

    interface Factory {
        fun create(tracker: TrackingOrigin): DefaultHighlightRepository
    }

    /**
     * lazy defers the remote config read until the first getter call, and later calls reuse the
     * same data instead of fetching it again.
     */
    private val configLazy = lazy { loadConfig() }
    private val config get() = configLazy.value

    private fun loadConfig(): NativeAdsRemoteConfigData = remoteConfig.getConfig()
    override fun getNativeAdsFrequency(): Int = config.nativeAdsFrequency

    override fun getNativeAdsOffset(): Int = config.nativeAdsOffset

    override fun getNativeAdsEmptyFrequency(): Int = config.nativeAdsEmptyFrequency

    /**
     * Zero passes: offset 0, frequency 5 and empty-frequency 0 is valid, but an empty-frequency of
     * -1 makes the whole config invalid.
     */
    override fun isConfigValid() = getNativeAdsOffset() >= 0 && getNativeAdsFrequency() >= 0 && getNativeAdsEmptyFrequency() >= 0

    override fun isVisible(): Boolean = config.isNativeAdEnabledFor(tracker)
}
