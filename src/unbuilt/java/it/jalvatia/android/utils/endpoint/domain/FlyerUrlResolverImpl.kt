/*
 * Resolves a shareable web URL for a flyer by filling a remote sharing-URL template with the
 * current country's domain, the flyer id and a fixed first page. A resource that is not a flyer,
 * an empty template, no matching supported country or an empty domain all give null. Any exception
 * thrown while reading the config or the countries is also turned into null by runCatching.
 */
package it.jalvatia.android.utils.endpoint.domain

import com.melretec.location.country.CountryLocator
import com.melretec.location.country.data.CountryDataSource
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.utils.remoteconfig.SharingUrlsConfigProvider
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

/**
 * [FlyerUrlResolver] implementation
 *
 * @param remoteTemplateConfig the [SharingUrlsConfigProvider] used to get the template
 * @param countryProvider the [CountryLocator] that provides the current country
 * @param countryDataSource the [CountryDataSource] that provides the supported countries
 * */
class FlyerUrlResolverImpl(
    private val remoteTemplateConfig: SharingUrlsConfigProvider,
    private val countryProvider: CountryLocator,
    private val countryDataSource: CountryDataSource
) : FlyerUrlResolver {

    override fun flyerUrl(resource: IGenericResource?): String? {
        if (resource !is Flyer) return null
        return runCatching {
            val template = remoteTemplateConfig.sharingUrls.flyerUrlTemplate
            // runCatching is inline, so this return leaves flyerUrl itself with null, not only the
            // lambda.
            if (template.isEmpty()) return null
            val domain = countryDataSource.supportedCountries
                .firstOrNull { c -> c.country == countryProvider.currentCountry }
                ?.properties
                ?.domain
            if (domain.isNullOrEmpty()) {
                return null
            } else {
                // Each replace swaps every occurrence of its placeholder; flyer 42 fills
                // "{{flyer_id}}" with "42" and "{{page}}" with "1".
                template
                    .replace(DOMAIN_PLACEHOLDER, domain)
                    .replace(FLYER_ID_PLACEHOLDER, resource.id.toString())
                    .replace(PAGE_PLACEHOLDER, DEFAULT_PAGE)
            }
        }.getOrNull()
    }

    private companion object {
        const val DOMAIN_PLACEHOLDER = "{{domain}}"
        const val FLYER_ID_PLACEHOLDER = "{{flyer_id}}"
        const val PAGE_PLACEHOLDER = "{{page}}"
        const val DEFAULT_PAGE = "1"
    }
}
