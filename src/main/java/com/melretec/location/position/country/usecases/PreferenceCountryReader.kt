/*
 * Reads the stored country code from preferences and parses it into a Country; a missing code
 * yields a successful null.
 */
package com.melretec.location.position.country.usecases

import com.melretec.core.Country
import com.melretec.core.parseCountry
import com.melretec.location.position.preferences.LocationPreferences

internal class PreferenceCountryReader(private val preferences: LocationPreferences) :
    CountryReader {
    override fun readCountry(): Result<Country?> {
        return runCatching {
            preferences.getSelectedCountry()
        }.map { country -> country?.parseCountry() }
    }
}
