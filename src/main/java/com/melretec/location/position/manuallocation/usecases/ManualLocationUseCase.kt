package com.melretec.location.position.manuallocation.usecases

import com.melretec.location.data.model.LocationData
import com.melretec.location.data.model.mapsgeolocation.Prediction

/**
 * Stores the place the user picked as the manual position under [id].
 */
interface ManualLocationUseCase {
    suspend fun saveManualLocation(id: String, prediction: Prediction): Result<LocationData>
}
