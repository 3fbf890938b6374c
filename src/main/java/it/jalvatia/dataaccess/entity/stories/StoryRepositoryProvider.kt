/*
 * Builds a story repository over the stories DAO of DatabaseHolder.database. StoryContainer does
 * the same for injected callers, with a new repository on every call.
 */
package it.jalvatia.dataaccess.entity.stories

import it.jalvatia.dataaccess.DatabaseHolder
import javax.inject.Inject

class StoryRepositoryProvider {

    fun provide(): StoryRepository = StoryRepositoryImpl(DatabaseHolder.database.getStoriesDao())
}

/**
 * The injectable form of StoryRepositoryProvider.
 */
class StoryContainer @Inject constructor() {

    fun repository(): StoryRepository = StoryRepositoryProvider().provide()
}
