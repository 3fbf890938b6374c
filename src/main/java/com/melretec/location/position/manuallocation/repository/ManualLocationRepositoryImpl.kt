/*
 * Builds a manual-location record from a place Prediction and inserts it through the DAO.
 * saveLocation wraps both building and inserting in runCatching, so a missing address or a failing
 * insert ends as a failed Result instead of a thrown exception.
 */
package com.melretec.location.position.manuallocation.repository

import com.melretec.location.data.mapper.toEntity
import com.melretec.location.data.model.LocationData
import com.melretec.location.data.model.LocationDetails
import com.melretec.location.data.model.mapsgeolocation.Prediction
import com.melretec.location.ext.joinWithDash
import it.jalvatia.dataaccess.entity.position.coroutines.PositionCoroutineDao

class ManualLocationRepositoryImpl(
    private val dao: PositionCoroutineDao
) : ManualLocationRepository {

    override suspend fun saveLocation(id: String, prediction: Prediction) = runCatching {
        buildLocation(id, prediction).let { location ->
            dao.insert(location.toEntity())
            // The success value is the domain LocationData, not the entity that was inserted.
            location
        }
    }

    private fun buildLocation(id: String, prediction: Prediction): LocationData {
        // requireNotNull throws IllegalArgumentException when the prediction has no address, and
        // runCatching in saveLocation turns that into a failure.
        val address = requireNotNull(prediction.address)
        return LocationData(
            positionId = id,
            type = LocationDetails.MANUAL,
            latitude = address.latitude,
            longitude = address.longitude,
            accuracy = prediction.accuracy?.toFloat() ?: 0f,
            description = address.featureName.orEmpty().joinWithDash(address.postalCode.orEmpty()),
            city = address.featureName.orEmpty(),
            postalCode = address.postalCode.orEmpty()
        )
    }
}
