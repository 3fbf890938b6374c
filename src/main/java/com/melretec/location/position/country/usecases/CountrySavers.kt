package com.melretec.location.position.country.usecases

import com.melretec.core.Country

/**
 * Stores a country code in the preferences and the locator.
 */
interface CountryCodeSaver {
    fun storeCountry(countryCode: String): Result<Unit>
}

/**
 * Sets the locator's country.
 */
interface CountrySaver {
    fun saveCountry(country: Country)
}
