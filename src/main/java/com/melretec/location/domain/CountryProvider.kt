package com.melretec.location.domain

import com.melretec.core.Country

/**
 * The current country, falling back to the default one.
 */
interface CountryProvider {
    fun get(): Country
}
