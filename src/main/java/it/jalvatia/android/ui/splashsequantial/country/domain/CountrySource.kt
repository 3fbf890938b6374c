/*
 * Sealed set of country sources: two variants hold a country string, one holds a CountryInfo, and
 * internal constructors with matching copy visibility limit creation to this module.
 */
package it.jalvatia.android.ui.splashsequantial.country.domain

import com.melretec.location.country.factory.CountryInfo

sealed class CountrySource {
    @ConsistentCopyVisibility
    data class ByAutomaticOneCountry internal constructor(val country: String) : CountrySource()
    @ConsistentCopyVisibility
    data class ByAutomaticMigratedCountry internal constructor(val country: String) : CountrySource()
    @ConsistentCopyVisibility
    data class ByPreSelectedCountry internal constructor(val country: CountryInfo) : CountrySource()
}
