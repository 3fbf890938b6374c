/*
 * Implements StoryRepository by passing each call and its arguments unchanged to StoryDao. It adds
 * no mapping, caching or error handling, so results, exceptions and flow emissions come straight
 * from the DAO.
 */
package it.jalvatia.dataaccess.entity.stories

import kotlinx.coroutines.flow.Flow
import java.util.Date

class StoryRepositoryImpl(
    private val dao: StoryDao
) : StoryRepository {

    override suspend fun save(storyEntity: StoryEntity) =
        dao.insert(storyEntity)

    override suspend fun countStories(storyEntity: StoryEntity): Long =
        dao.countStories(storyEntity)

    override suspend fun deleteUnpublishedBefore(date: Date) {
        return dao.deleteUnpublishedBefore(date)
    }

    /**
     * The flow is the DAO's own.
     */
    override fun observeStoryIds(countryData: String, ids: List<String>): Flow<List<String>> {
        return dao.observeStoryIds(countryData, ids)
    }
}
