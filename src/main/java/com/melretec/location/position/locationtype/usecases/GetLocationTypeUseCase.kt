/*
 * Reads the stored location type code from the repository and converts it to LocationDetails.
 */
package com.melretec.location.position.locationtype.usecases

import com.melretec.location.data.model.LocationDetails
import com.melretec.location.data.model.LocationDetailsMapper
import com.melretec.location.position.locationtype.repository.LocationTypeRepository

class GetLocationTypeUseCase(
    private val repository: LocationTypeRepository
) : LocationTypeUseCase {

    override fun getLocationType(): Result<LocationDetails> {
        val value = repository.getLocationType()
        // map applies fromCode only on success, and a failed Result passes through unchanged.
        return value.map { LocationDetailsMapper.fromCode(it) }
    }
}
