package com.melretec.location.position.room.domain

import com.melretec.location.data.model.LocationData
import kotlinx.coroutines.flow.Flow

interface RoomLocationsUseCase {
    fun observeLocations(positionId: String): Flow<List<LocationData>>
}

/**
 * Removes the stored positions of [positionId] that lost their coordinates.
 */
interface DeleteLocationsUseCase {
    suspend fun deleteLocations(positionId: String): Result<Unit>
}
