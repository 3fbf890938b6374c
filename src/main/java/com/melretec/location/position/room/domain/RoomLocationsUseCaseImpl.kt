/*
 * Streams a position's stored entries, mapping each list the repository emits to LocationData.
 */
package com.melretec.location.position.room.domain

import com.melretec.location.data.mapper.toLocationDataList
import com.melretec.location.data.model.LocationData
import com.melretec.location.position.room.repository.PositionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class RoomLocationsUseCaseImpl(
    private val repository: PositionRepository
) : RoomLocationsUseCase {

    override fun observeLocations(positionId: String): Flow<List<LocationData>> = runCatching {
        // runCatching guards only the creation of the flow: if that throws, an empty flow is
        // returned, while errors raised during collection still reach the collector.
        repository.observePositions(positionId).map { list -> list.toLocationDataList() }
    }.getOrDefault(emptyFlow())
}
