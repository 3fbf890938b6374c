package com.melretec.location.position.defaultlocation.usecases

import com.melretec.location.data.model.LocationData

/**
 * The country's default position, stored on first use.
 */
interface GetDefaultLocationUseCase {
    suspend fun getDefaultLocation(countryCode: String): Result<LocationData>
}
