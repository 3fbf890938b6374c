/*
 * Maps a deep link host to the countries it may serve. Each country domain, including the old
 * Mexican and Brazilian ones, yields that single country, and any unknown host yields an empty
 * list.
 */
package it.jalvatia.android.ui.launchers.deeplinks

import com.melretec.core.Country
import com.melretec.location.country.data.SupportedCountryList

object DeepLinkCountries {
    fun countriesFor(host: String): List<Country> =
        when {
            host == DeepLinkDomain.ITA.value() -> listOf(Country.ITA)
            host == DeepLinkDomain.MEX.value() || host == DeepLinkDomain.MEX_OLD.value() -> listOf(Country.MEX)
            host == DeepLinkDomain.BRA.value() || host == DeepLinkDomain.BRA_OLD.value() -> listOf(Country.BRA)
            host == DeepLinkDomain.FRA.value() -> listOf(Country.FRA)
            host == DeepLinkDomain.AUS.value() -> listOf(Country.AUS)
            host == DeepLinkDomain.NZL.value() -> listOf(Country.NZL)
            // The default domain accepts every country in SupportedCountryList, so no supported
            // country is reported as a mismatch for it.
            host == DeepLinkDomain.DEFAULT.value() -> {
                SupportedCountryList().all().map { it.country }
            }
            else -> emptyList()
        }
}
