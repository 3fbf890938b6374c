/*
 * Keeps the current position in a StateFlow. Construction and each updateCountry do the same
 * steps: cancel the previous collection, clear the value to null, then launch a collection of the
 * country's stored positions in the given scope. Each list from that collection is reduced by
 * select to one position. The country is read from countryLocator on every call and never cached
 * here. The location mode is read again for each emitted list, so a mode change only shows up when
 * the database emits again.
 */
package com.melretec.location.position

import com.melretec.core.Country
import com.melretec.core.CountryCodes
import com.melretec.location.country.CountryLocator
import com.melretec.location.data.mapper.toLocationDataList
import com.melretec.location.data.model.LocationData
import com.melretec.location.data.model.LocationDetails
import com.melretec.location.data.model.LocationDetailsMapper
import com.melretec.location.position.preferences.LocationPreferences
import com.melretec.location.position.room.repository.PositionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Follows the stored positions of the chosen country and keeps the one of the chosen location
 * type (GPS or manual) as the current position, falling back to the country default.
 */
class PositionProviderImpl(
    private val countryLocator: CountryLocator,
    private val preferences: LocationPreferences,
    private val positions: PositionRepository,
    private val scope: CoroutineScope
) : PositionProvider {

    /**
     * Holds null until the followed country's first list arrives, and again after every country
     * change.
     */
    private val current = MutableStateFlow<LocationData?>(null)
    /**
     * The collection of the country now followed; follow cancels it and replaces it.
     */
    private var following: Job? = null

    init {
        // With no country yet, nothing is followed until updateCountry is called.
        countryLocator.country?.let { follow(it) }
    }

    override fun getCountry(): Country? = countryLocator.country

    override fun getLocation(): LocationData? = current.value

    override fun locationFlow(): Flow<LocationData?> = current.asStateFlow()

    /**
     * The country code, session id and device key are all derived from the locator's country on
     * every call, so all three are null together.
     */
    override fun getCountryCode(): String? = getCountry()?.let { CountryCodes.toCode(it) }

    override fun getSessionId(): String? = getCountryCode()

    override fun getDeviceKey(): String? = getCountryCode()

    override fun updateCountry(country: Country) {
        // The locator is set before following, so getCountry already returns the new country while
        // current is cleared.
        countryLocator.setCountry(country)
        follow(country)
    }

    private fun follow(country: Country) {
        // Cancel first so the previous country's positions stop feeding current.
        following?.cancel()
        // Readers see null rather than the old country's position until the new list arrives.
        current.value = null
        following = scope.launch {
            positions.observePositions(CountryCodes.toCountryCode(country)).collect { stored ->
                current.value = select(stored.toLocationDataList())
            }
        }
    }

    /**
     * The position of the stored location type, else the default one.
     */
    private fun select(stored: List<LocationData>): LocationData? {
        // Example: the mode is GPS and the stored list holds MANUAL and DEFAULT. No GPS entry
        // matches, so the DEFAULT one is returned. An empty list gives null. With duplicates of a
        // type, the first in list order wins.
        val mode = LocationDetailsMapper.fromCode(preferences.getLocationMode())
        return stored.firstOrNull { it.type == mode }
            ?: stored.firstOrNull { it.type == LocationDetails.DEFAULT }
    }
}
