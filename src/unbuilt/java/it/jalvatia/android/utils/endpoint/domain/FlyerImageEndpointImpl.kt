package it.jalvatia.android.utils.endpoint.domain

import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.utils.DensityBucket
import it.jalvatia.android.utils.remoteconfig.CoverRemoteConfigProvider
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import com.melretec.location.country.CountryLocator

class FlyerImageEndpointImpl(
    private val remoteConfig: CoverRemoteConfigProvider,
    private val screenDensityProvider: DisplayInfoSource,
    private val countryProvider: CountryLocator
) : EndpointClient {

    private fun flyerFileName(flyer: Flyer, density: Int): String = if (density == DensityBucket.HIGH.value) {
        appendImageExtension("${flyer.id}@3x", flyer.isWebp)
    } else if (density == DensityBucket.LOW.value) {
        appendImageExtension(flyer.id.toString(), flyer.isWebp)
    } else {
        appendImageExtension("big_" + flyer.id, flyer.isWebp)
    }

    /**
     * WebP files get "_webp" before the extension, as in "42_webp.webp"; all others end in ".jpg".
     */
    private fun appendImageExtension(imageName: String, isWebp: Boolean): String {
        return if (!isWebp) {
            "$imageName.jpg"
        } else {
            "${imageName}_webp.webp"
        }
    }

    override fun flyerImageUrl(flyer: Flyer?): String? = flyer?.let {
        "${remoteConfig.get().buildBaseUrl(countryProvider.countryCode)}volantini/${flyerFileName(it, screenDensityProvider.get().resolution)}"
    }

    private companion object
}
