package com.melretec.location.country.factory

import com.melretec.core.Country
import java.util.Locale

/**
 * What the app shows and uses of a country: name, flag, default position, locale and code.
 */
interface CountryDescriptor {
    val country: Country
    val nameResId: Int
    val flagResId: Int
    val location: DefaultLocationInfo
    val locale: Locale
    val code: String

    object Helper {
        fun ordinalOf(descriptor: CountryDescriptor): Int = descriptor.country.ordinal
    }
}
