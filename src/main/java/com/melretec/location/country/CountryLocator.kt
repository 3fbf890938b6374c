package com.melretec.location.country

import com.melretec.core.Country
import com.melretec.core.CountryCodes
import com.melretec.core.parseCountry
import com.melretec.location.domain.UserLocation
import com.melretec.location.position.preferences.LocationPreferences

/**
 * Holds the country the user chose. It is kept in the preferences and a change is handed to
 * [UserLocation].
 */
class CountryLocator private constructor(
    private val preferences: LocationPreferences,
    private val userLocation: UserLocation
) {

    /**
     * Told how a deep link's countries compare with the current one.
     */
    interface Listener {
        fun onNoCountries()
        fun onCountryMismatch()
    }

    init {
        // Read before anything is stored, so a later store is seen as a change.
        getDetectedCountry()
    }

    /**
     * The chosen country; null when none was chosen or the stored code is unknown.
     */
    fun getDetectedCountry(): Country? {
        if (!loaded) {
            shared = preferences.getSelectedCountry()?.let { runCatching { it.parseCountry() }.getOrNull() }
            loaded = true
        }
        return shared
    }

    val country: Country? get() = getDetectedCountry()

    val currentCountry: Country? get() = getDetectedCountry()

    fun currentCountry(): Country? = getDetectedCountry()

    val countryCode: String? get() = getDetectedCountry()?.let { CountryCodes.toCode(it) }

    /**
     * Stores the country and, when it differs from the current one, reports the change.
     */
    fun setCountry(country: Country) {
        val previous = getDetectedCountry()
        shared = country
        preferences.setSelectedCountry(CountryCodes.toCountryCode(country))
        if (previous != country) {
            userLocation.onCountryChanged(country)
        }
    }

    companion object {
        /**
         * Shared by every locator: read once from the preferences, then changed by [setCountry].
         */
        @Volatile
        private var shared: Country? = null

        @Volatile
        private var loaded = false

        fun create(preferences: LocationPreferences, userLocation: UserLocation) =
            CountryLocator(preferences, userLocation)
    }
}
