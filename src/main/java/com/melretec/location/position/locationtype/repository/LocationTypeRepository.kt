package com.melretec.location.position.locationtype.repository

import com.melretec.location.data.model.LocationDetails

/**
 * The stored location type of the current country, as its code.
 */
interface LocationTypeRepository {
    fun saveLocationType(locationType: LocationDetails): Result<Unit>
    fun getLocationType(): Result<Int>
}
