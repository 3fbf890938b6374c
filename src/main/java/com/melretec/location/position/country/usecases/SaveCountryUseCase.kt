/*
 * Sets the country on the country locator only; preferences stay untouched and errors propagate.
 */
package com.melretec.location.position.country.usecases

import com.melretec.core.Country
import com.melretec.location.country.CountryLocator

internal class SaveCountryUseCase(private val countryStore: CountryLocator) : CountrySaver {
    override fun saveCountry(country: Country) {
        countryStore.setCountry(country)
    }
}
