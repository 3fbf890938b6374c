/*
 * Read and write contracts for the location type. Reading yields LocationDetails instead of the
 * stored int code.
 */
package com.melretec.location.position.locationtype.usecases

import com.melretec.location.data.model.LocationDetails

interface LocationTypeUseCase {
    fun getLocationType(): Result<LocationDetails>
}

interface SetLocationTypeUseCaseContract {
    fun setLocationType(locationDetails: LocationDetails): Result<Unit>
}
