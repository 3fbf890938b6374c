/*
 * Builds the PNG icon URL for a category by joining the remote-config base URL for the current
 * country, a fixed template folder and a file name made from the slug; a null category yields
 * null.
 */
package it.jalvatia.android.utils.endpoint.domain

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.utils.DensityBucket
import it.jalvatia.android.utils.remoteconfig.CoverRemoteConfigProvider
import com.melretec.location.country.CountryLocator

class CategoryImageEndpointImpl(
    private val remoteConfig: CoverRemoteConfigProvider,
    private val screenDensityProvider: DisplayInfoSource,
    private val countryProvider: CountryLocator
) : CategoryIconResolver {

    override fun categoryImageUrl(category: Category?): String? = category?.let {
        val imageName = "${it.slug}_3.0${if (screenDensityProvider.get().resolution != DensityBucket.LOW.value) "@2x" else ""}"
        "${remoteConfig.get().buildBaseUrl(countryProvider.countryCode)}template/categorie-mobile/$imageName.png"
    }

    private companion object
}
