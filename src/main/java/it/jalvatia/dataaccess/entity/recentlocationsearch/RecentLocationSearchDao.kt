/*
 * Room access to recently picked search locations: REPLACE inserts, a newest-first Flow capped by
 * limit, and a full clear.
 */
package it.jalvatia.dataaccess.entity.recentlocationsearch

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RecentLocationSearchDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(search: RecentLocationSearchEntity): Long

    /**
     * Newest first.
     */
    @Query("SELECT * FROM recent_location_search ORDER BY creation_date DESC LIMIT :limit")
    abstract fun observeRecent(limit: Int): Flow<List<RecentLocationSearchEntity>>

    @Query("DELETE FROM recent_location_search")
    abstract suspend fun clear()

    /**
     * Wraps clear so that a failing delete returns a failed Result instead of throwing.
     */
    suspend fun deleteAll(): Result<Unit> = runCatching { clear() }
}
