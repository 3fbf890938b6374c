/*
 * Deletes invalid positions for an id through the repository, returning a failed Result instead of
 * throwing when the call fails.
 */
package com.melretec.location.position.room.domain

import com.melretec.location.position.room.repository.PositionRepository

class DeleteLocationsUseCaseImpl(
    private val repository: PositionRepository
) : DeleteLocationsUseCase {

    override suspend fun deleteLocations(positionId: String): Result<Unit> =
        runCatching { repository.deleteInvalidPositions(positionId) }
}
