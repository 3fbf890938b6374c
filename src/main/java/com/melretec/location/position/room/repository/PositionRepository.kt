package com.melretec.location.position.room.repository

import it.jalvatia.dataaccess.entity.position.PositionEntity
import kotlinx.coroutines.flow.Flow

/**
 * The stored positions of one key (country code or user key).
 */
interface PositionRepository {
    suspend fun deleteInvalidPositions(id: String)
    fun observePositions(id: String): Flow<List<PositionEntity>>
}
