package com.melretec.location.country.data

import com.melretec.core.Country

/**
 * The countries the app knows, with their resources, and the one used when none is chosen.
 */
interface CountryDataSource {
    val countries: List<SupportedCountry>
    val supportedCountries: List<Country>
    val defaultCountry: Country
}
