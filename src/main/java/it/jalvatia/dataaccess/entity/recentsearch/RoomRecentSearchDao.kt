package it.jalvatia.dataaccess.entity.recentsearch

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface RoomRecentSearchDao {

    /**
     * Newest first, at most limit rows of the given types.
     */
    @Query("SELECT * FROM recent_search WHERE recent_search_country_code = :countryCode AND recent_search_type IN (:types) ORDER BY recent_search_creation_date DESC LIMIT :limit")
    fun getAll(countryCode: String, types: List<Int>, limit: Int): Flow<List<RecentSearch>>

    /**
     * Searching the same item again replaces its row, so it moves to the top.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(recentSearch: RecentSearch): Long

    @Query("DELETE FROM recent_search WHERE recent_search_country_code = :countryCode")
    suspend fun deleteAll(countryCode: String)
}
