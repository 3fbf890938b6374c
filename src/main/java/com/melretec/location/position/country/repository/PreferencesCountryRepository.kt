/*
 * Stores the chosen country code in location preferences and in the country locator, returning any
 * exception as a failed Result rather than throwing.
 */
package com.melretec.location.position.country.repository

import com.melretec.core.toCountry
import com.melretec.location.country.CountryLocator
import com.melretec.location.position.preferences.LocationPreferences

internal class PreferencesCountryRepository(
    private val preferences: LocationPreferences,
    private val countryStore: CountryLocator
) : CountryRepository {
    override fun saveCountry(country: String): Result<Unit> {
        return try {
            // Written first: if toCountry or setCountry then throws, the failure returns with the
            // preference already changed.
            preferences.setSelectedCountry(country)
            countryStore.setCountry(country.toCountry())
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override fun loadCountry(): Result<String?> {
        return try {
            Result.success(preferences.getSelectedCountry())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
