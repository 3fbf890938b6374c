/*
 * Repository contract for a country code's default position, wrapped in Result.
 */
package com.melretec.location.position.defaultlocation.repository

import com.melretec.location.data.model.LocationData

interface DefaultLocationRepository {
    suspend fun getDefaultLocation(countryCode: String): Result<LocationData>
}
