/*
 * Finds the page a story group should open at: the first story not in the repository's changed
 * list, else 0.
 */
package it.jalvatia.android.ui.stories.storyGroup

import com.melretec.location.domain.LocationRepository
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroup
import it.jalvatia.dataaccess.entity.stories.StoryRepository
import it.jalvatia.dataaccess.entity.stories.StoryRepositoryProvider
import kotlinx.coroutines.flow.first

class StoryIndexFinder(
    private val storyGroup: StoryGroup?,
    private val location: LocationRepository,
    private val storyStore: StoryRepository = StoryRepositoryProvider().provide()
) : ChangedStoryFinder {

    override suspend fun findChangedStoryIndex(): Int {
        return try {
            val storyId = requireNotNull(location.get())
            val stories = extractStoryIds(storyGroup?.stories)
            // Only the flow's first emission is read, and a null result counts as no changed
            // stories.
            val changed = storyStore.observeChangedStories(storyId, stories).first() ?: listOf()
            // E.g. ids [a, b, c] with changed [a] gives index 1, while all or none changed gives
            // 0.
            if (stories.size != changed.size && changed.isNotEmpty()) {
                stories.indexOfFirst { !changed.contains(it) }
            } else {
                0
            }
        } catch (e: Throwable) {
            0
        }
    }
}
