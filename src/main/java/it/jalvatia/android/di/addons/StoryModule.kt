/*
 * Exposes the story repository by asking the given container for it; the object itself holds no
 * state.
 */
package it.jalvatia.android.di.addons

import it.jalvatia.dataaccess.entity.stories.StoryContainer
import it.jalvatia.dataaccess.entity.stories.StoryRepository

object StoryModule {

    fun provideStory(container: StoryContainer): StoryRepository {
        return container.repository()
    }
}
