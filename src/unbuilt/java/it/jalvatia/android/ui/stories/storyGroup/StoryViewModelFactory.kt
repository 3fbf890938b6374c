/*
 * Supplies a ViewModelProvider factory that builds a story group view model from a possibly null
 * story group, a position provider and a location repository. It also wires in a StoryIndexFinder
 * built from the same group and repository.
 */
package it.jalvatia.android.ui.stories.storyGroup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroup

/**
 * A Factory to create a [StoryGroupViewModel]
 */
class StoryViewModelFactory(
    private val storyGroup: StoryGroup?,
    private val positionProvider: PositionProvider,
    private val locationRepository: LocationRepository
) : ViewModelProvider.Factory {

    private fun createViewModel() =
        StoryGroupViewModel(
            storyGroup,
            positionProvider,
            StoryIndexFinder(storyGroup, locationRepository)
        )

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Accepts the story group view model class or any supertype of it, and each call builds a
        // new instance; any other class throws.
        if (modelClass.isAssignableFrom(StoryGroupViewModel::class.java)) {
            return createViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
