/*
 * Decides whether a deep link host fits the current country. A null country fails without any
 * callback, a host mapped to no country reports onNoCountries, and a host whose countries exclude
 * the current one reports onCountryMismatch.
 */
package it.jalvatia.android.ui.launchers.deeplinks

import com.melretec.core.Country
import com.melretec.location.country.CountryLocator

object DeepLinkValidator {
    fun validate(host: String, current: Country?, listener: CountryLocator.Listener): Boolean {
        if (current == null) return false

        val countries = DeepLinkCountries.countriesFor(host)
        if (countries.isEmpty()) {
            listener.onNoCountries()
            return false
        }

        if (!countries.contains(current)) {
            listener.onCountryMismatch()
            return false
        }

        return true
    }
}
