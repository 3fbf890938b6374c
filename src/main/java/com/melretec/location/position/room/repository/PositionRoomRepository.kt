/*
 * Room-backed PositionRepository over PositionCoroutineDao that observes positions by id and
 * removes incomplete ones.
 */
package com.melretec.location.position.room.repository

import it.jalvatia.dataaccess.entity.position.PositionEntity
import it.jalvatia.dataaccess.entity.position.coroutines.PositionCoroutineDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first

class PositionRoomRepository(private val dao: PositionCoroutineDao): PositionRepository {
    override suspend fun deleteInvalidPositions(id: String) {
        // Only the first emission is taken, so deletion works on a one-time snapshot rather than
        // on a live stream.
        val positionsOfLevelInf2 = dao.observe(id).first()

        // A level 2 entry with a null longitude is deleted, while a level 1 entry with no
        // coordinates stays.
        for (position in positionsOfLevelInf2.filter { it.level > 1 && (it.latitude == null || it.longitude == null) }) {
            dao.delete(position)
        }
    }

    override fun observePositions(id: String): Flow<List<PositionEntity>> {
        // Only errors thrown while creating the flow are caught here; errors raised during
        // collection reach the collector.
        return try {
            dao.observe(id)
        } catch (ex: Throwable) {
            emptyFlow()
        }
    }
}
