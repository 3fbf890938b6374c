/*
 * Gives a country code taken from the current position.
 */
package com.melretec.location.domain

import com.melretec.core.CountryCodes
import com.melretec.location.position.PositionProvider
import dagger.Lazy

/**
 * Lazy delays building PositionProvider until the first get() call.
 */
internal class PositionAddressSupplier(private val positionProvider: Lazy<PositionProvider>) : LocationRepository {
    override fun get(): String? {
        // Returns null when the provider has no country. Otherwise it returns whatever
        // CountryCodes.toCode gives for that country.
        return positionProvider.get().country?.let { CountryCodes.toCode(it) }
    }
}
