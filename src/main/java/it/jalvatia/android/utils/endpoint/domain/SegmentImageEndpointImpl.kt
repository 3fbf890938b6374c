/*
 * Builds the webp badge image URL for a segment under the "catene/" folder of the current
 * country's remote-config base URL, prefixing the name with "segnalino_"; a null segment yields
 * null.
 */
package it.jalvatia.android.utils.endpoint.domain

import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.utils.DensityBucket
import it.jalvatia.android.utils.remoteconfig.CoverRemoteConfigProvider
import com.melretec.location.country.CountryLocator

class SegmentImageEndpointImpl(
    private val remoteConfig: CoverRemoteConfigProvider,
    private val screenDensityProvider: DisplayInfoSource,
    private val countryProvider: CountryLocator
) : SegmentImageEndpoint {

    private fun segmentSuffix(segment: String, density: Int): String = if (density == DensityBucket.LOW.value) {
        "${segment}_webp.webp"
    } else {
        "${segment}@2x_webp.webp"
    }

    override fun segmentImageUrl(segment: String?): String? = segment?.let {
        "${remoteConfig.get().buildBaseUrl(countryProvider.countryCode)}catene/segnalino_${segmentSuffix(it, screenDensityProvider.get().resolution)}"
    }

    private companion object
}
