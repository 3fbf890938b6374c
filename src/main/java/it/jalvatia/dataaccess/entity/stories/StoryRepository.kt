/*
 * Stores seen stories, counts how often one is stored, deletes those unpublished before a date,
 * and observes seen ids.
 */
package it.jalvatia.dataaccess.entity.stories

import kotlinx.coroutines.flow.Flow
import java.util.Date

interface StoryRepository {

    suspend fun save(storyEntity: StoryEntity)

    suspend fun countStories(storyEntity: StoryEntity): Long

    suspend fun deleteUnpublishedBefore(date: Date)

    fun observeStoryIds(countryData: String, ids: List<String>): Flow<List<String>>
}
