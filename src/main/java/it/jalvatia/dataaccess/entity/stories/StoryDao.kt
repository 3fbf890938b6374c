package it.jalvatia.dataaccess.entity.stories

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import java.util.Date

/**
 * Stories the user has seen, per country.
 */
@Dao
abstract class StoryDao {

    /**
     * Seeing a story again overwrites its row with the new session and unpublish date.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(storyEntity: StoryEntity)

    @Query("SELECT COUNT(*) FROM stories WHERE story_id = :storyId AND story_country_code = :countryCode")
    abstract suspend fun count(storyId: String, countryCode: String): Long

    /**
     * How many times this story is stored for its country: 0 when it was never seen.
     */
    suspend fun countStories(storyEntity: StoryEntity): Long =
        count(storyEntity.storyId, storyEntity.countryCode)

    @Query("DELETE FROM stories WHERE story_unpublish_date < :date")
    abstract suspend fun deleteUnpublishedBefore(date: Date)

    /**
     * The ids among ids that were seen in the country.
     */
    @Query("SELECT story_id FROM stories WHERE story_country_code = :countryCode AND story_id IN (:ids)")
    abstract fun observeStoryIds(countryCode: String, ids: List<String>): Flow<List<String>>
}
