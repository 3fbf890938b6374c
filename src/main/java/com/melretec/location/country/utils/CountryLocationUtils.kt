/*
 * Exposes CountryRegistry's country lookup as a call on a singleton object.
 */
package com.melretec.location.country.utils

import com.melretec.core.Country
import com.melretec.location.country.factory.CountryInfo
import com.melretec.location.country.factory.CountryRegistry

/**
 * Country descriptions without a registry at hand.
 */
object CountryLocationUtils {
    /**
     * Each call goes to CountryRegistry.createCountryInfo. Nothing is cached here.
     */
    fun getCountryConfig(country: Country): CountryInfo = CountryRegistry.createCountryInfo(country)
}
