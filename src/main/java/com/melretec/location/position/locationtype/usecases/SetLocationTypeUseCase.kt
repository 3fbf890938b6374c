/*
 * Hands the chosen LocationDetails straight to the repository for saving and returns its Result
 * unchanged, adding no checks or mapping.
 */
package com.melretec.location.position.locationtype.usecases

import com.melretec.location.data.model.LocationDetails
import com.melretec.location.position.locationtype.repository.LocationTypeRepository

class SetLocationTypeUseCase(
    private val repository: LocationTypeRepository
) : SetLocationTypeUseCaseContract{

    override fun setLocationType(locationDetails: LocationDetails): Result<Unit> {
        return repository.saveLocationType(locationDetails)
    }
}
