/*
 * Delegates saving a manual location to the repository, passing the id and prediction through
 * unchanged and returning whatever the repository returns.
 */
package com.melretec.location.position.manuallocation.usecases

import com.melretec.location.data.model.mapsgeolocation.Prediction
import com.melretec.location.position.manuallocation.repository.ManualLocationRepository

class ManualLocationUseCaseImpl(
    private val repository: ManualLocationRepository
) : ManualLocationUseCase {

    override suspend fun saveManualLocation(id: String, prediction: Prediction) =
        repository.saveLocation(id, prediction)
}
