/*
 * Scopes identifiers by country: when the enablement policy allows it, an id gets the current
 * country's locale tag and an underscore as a prefix, and otherwise it is returned unchanged.
 */
package it.jalvatia.android.analytics.shopfullyid

import com.melretec.location.country.factory.CountryRegistry
import com.melretec.sftracker.base.utils.CountryCodeUtils
import it.jalvatia.android.analytics.shopfullyid.domain.IdEnablementPolicy

internal class CountryPrefixedIdResolver(
    private val enablementPolicy: IdEnablementPolicy,
    private val config: CountryRegistry
) : IdScope {

    // Prefix of the current country, resolved once on first use.
    private val countryCode: String by lazy {
        val country = config.getCurrentCountry()
        CountryCodeUtils.toLocaleTag(code = country.country)
    }

    /**
     * The policy is checked on every call, but once read the prefix stays cached; with prefix P,
     * id 42 becomes P_42.
     */
    override fun scopeId(id: String) = if (enablementPolicy.isEnabled()) "${countryCode}_${id}" else id
}
