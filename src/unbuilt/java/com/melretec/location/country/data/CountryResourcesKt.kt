package com.melretec.location.country.data

import com.melretec.core.Country

/**
 * Returns null when no entry matches; a new StoryEntityMapper is built on every call.
 */
internal fun findResources(country: Country) = StoryEntityMapper()
        .countries.find { it.country == country }?.environmentProperties

internal fun findProperties(country: Country) = StoryEntityMapper()
        .countries.find { it.country == country }?.properties
