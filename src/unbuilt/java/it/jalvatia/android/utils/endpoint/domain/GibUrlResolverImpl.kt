/*
 * Resolves a shareable web URL for a flyer gib by filling the remote gib template with the current
 * country's domain, the gib's flyer id, its settingsCount as the page and its id. An empty
 * template, no matching supported country or an empty domain yields null. runCatching turns any
 * thrown exception into null.
 */
package it.jalvatia.android.utils.endpoint.domain

import com.melretec.location.country.CountryLocator
import com.melretec.location.country.data.CountryDataSource
import it.jalvatia.android.utils.remoteconfig.SharingUrlsConfigProvider
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

/**
 * [GibUrlResolver] implementation
 *
 * @param remoteTemplateConfig the [SharingUrlsConfigProvider] used to get the template
 * @param countryProvider the [CountryLocator] that provides the current country
 * @param countryDataSource the [CountryDataSource] that provides the supported countries
 * */
class GibUrlResolverImpl(
    private val remoteTemplateConfig: SharingUrlsConfigProvider,
    private val countryProvider: CountryLocator,
    private val countryDataSource: CountryDataSource
) : GibUrlResolver {

    override fun gibUrl(gib: FlyerGib): String? = runCatching {
        val template = remoteTemplateConfig.sharingUrls.gibUrlTemplate
        // Because it sits inside an inline lambda, this return exits gibUrl directly.
        if (template.isEmpty()) return null
        val domain = countryDataSource.supportedCountries
            .firstOrNull { c -> c.country == countryProvider.currentCountry }
            ?.properties
            ?.domain
        if (domain.isNullOrEmpty()) {
            null
        } else {
            // A null gib id fills "{{gib_id}}" with an empty string rather than failing; a
            // settingsCount of 3 puts "3" where "{{page}}" stands.
            template
                .replace(DOMAIN_PLACEHOLDER, domain)
                .replace(FLYER_ID_PLACEHOLDER, gib.flyerId.toString())
                .replace(PAGE_PLACEHOLDER, gib.settingsCount.toString())
                .replace(GIB_ID_PLACEHOLDER, gib.id.orEmpty())
        }
    }.getOrNull()

    private companion object {
        const val DOMAIN_PLACEHOLDER = "{{domain}}"
        const val FLYER_ID_PLACEHOLDER = "{{flyer_id}}"
        const val PAGE_PLACEHOLDER = "{{page}}"
        const val GIB_ID_PLACEHOLDER = "{{gib_id}}"
    }
}
