package it.jalvatia.dataaccess.entity.position.coroutines

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import it.jalvatia.dataaccess.entity.position.PositionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Positions keyed by country code (or user key) and location type id. A new position of the same
 * key and type replaces the stored one.
 */
@Dao
abstract class PositionCoroutineDao {

    @Query("SELECT * FROM position WHERE country_code = :id")
    abstract fun observe(id: String): Flow<List<PositionEntity>>

    @Query("SELECT * FROM position WHERE country_code = :id AND location_type_id = :type")
    abstract suspend fun find(id: String, type: Int): PositionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(position: PositionEntity)

    @Delete
    abstract suspend fun delete(position: PositionEntity)

    suspend fun insertPosition(position: PositionEntity) = insert(position)

    /**
     * A failing query comes back as a failed Result; no stored row as a success holding null.
     */
    suspend fun getPosition(id: String, type: Int): Result<PositionEntity?> = runCatching { find(id, type) }

    suspend fun fetchPosition(id: String, type: Int): Result<PositionEntity?> = getPosition(id, type)
}
