/*
 * Saves and reads the location mode through the preferences, wrapping each call in a Result so an
 * exception becomes a failure value instead of propagating.
 */
package com.melretec.location.position.locationtype.repository

import com.melretec.location.data.model.LocationDetails
import com.melretec.location.position.preferences.LocationPreferences

class LocationTypeRepositoryImpl(
    private val preferences: LocationPreferences
) : LocationTypeRepository {

    override fun saveLocationType(locationType: LocationDetails): Result<Unit> =
        runCatching { preferences.setLocationMode(locationType) }

    override fun getLocationType(): Result<Int> =
        runCatching {
            preferences.getLocationMode()
        }
}
