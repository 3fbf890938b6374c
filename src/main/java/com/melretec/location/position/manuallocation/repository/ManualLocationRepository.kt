/*
 * Repository contract that stores a picked place prediction as the manual position under the key
 * id.
 */
package com.melretec.location.position.manuallocation.repository

import com.melretec.location.data.model.LocationData
import com.melretec.location.data.model.mapsgeolocation.Prediction

interface ManualLocationRepository {
    suspend fun saveLocation(id: String, prediction: Prediction): Result<LocationData>
}
