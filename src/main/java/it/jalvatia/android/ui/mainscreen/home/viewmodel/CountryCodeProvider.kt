/*
 * Returns the current country code from the country manager on each call, and it may be null.
 */
package it.jalvatia.android.ui.mainscreen.home.viewmodel

import it.jalvatia.android.utils.country.getCountryManager

internal object CountryCodeProvider: () -> String? {
    override fun invoke(): String? = getCountryManager().countryCode
}
