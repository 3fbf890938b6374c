/*
 * Builds one SupportedCountry for each Country enum value, in enum order, so every country can be
 * chosen. Country.ITA is the fallback when none is chosen.
 */
package com.melretec.location.country.data

import com.melretec.core.Country
import com.melretec.core.CountryCodes
import com.melretec.resources.BrandInfo
import com.melretec.resources.FirebaseSettings

/**
 * Every country the app ships with; all of them can be chosen.
 */
class SupportedCountryList : CountryDataSource {

    /**
     * Each entry gets a new FirebaseSettings and a BrandInfo keyed by that country's code.
     */
    override val countries: List<SupportedCountry> = Country.values().map {
        SupportedCountry(it, FirebaseSettings(), BrandInfo(CountryCodes.toCountryCode(it)))
    }

    /**
     * A new list is built from all() on every read.
     */
    override val supportedCountries: List<Country> get() = all().map { it.country }

    override val defaultCountry: Country = Country.ITA

    fun all(): List<SupportedCountry> = countries
}
