package com.melretec.location.country.data

import com.melretec.core.Country

/**
 * Returns null when no entry matches; a new SupportedCountryList is built on every call.
 */
internal fun findResources(country: Country) = SupportedCountryList()
        .countries.find { it.country == country }?.environmentProperties

internal fun Country.findProperties() = SupportedCountryList()
        .countries.find { it.country == this }?.properties
