/*
 * Room access to saved searches: a REPLACE insert against the unique indexes, a newest-first Flow,
 * and a delete by id.
 */
package it.jalvatia.dataaccess.entity.savedsearches

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SavedSearchDao {

    /**
     * Saving the same search again replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(savedSearch: SavedSearchEntity): Long

    /**
     * Newest first.
     */
    @Query("SELECT * FROM saved_searches ORDER BY created DESC")
    fun observeAll(): Flow<List<SavedSearchEntity>>

    /**
     * Keyed by the string saved_search_id, not the row id; a missing id deletes nothing.
     */
    @Query("DELETE FROM saved_searches WHERE saved_search_id = :savedSearchId")
    suspend fun delete(savedSearchId: String)
}
