package it.jalvatia.android.ui.stories.story

import it.jalvatia.android.addon.contract.model.storyGroup.Story
import it.jalvatia.android.addon.contract.model.storyGroup.StoryType

/**
 * The [StoryContentController] is responsible to manage the current [Story]
 * showing only the content belonging to that [Story]
 *
 * Manage the views to control a specific type of story
 */
internal class StoryContentController(
    private val story: Story,
    private val imageStory: BaseStoryPage,
    private val videoStory: BaseStoryPage,
) {
    /**
     * Chosen once and then fixed for this controller. The when has no else branch, so a new
     * StoryType will not compile until it is mapped here.
     */
    private val activeStory: BaseStoryPage by lazy {
        when (story.assetType) {
            StoryType.JPEG -> imageStory
            StoryType.MP4 -> videoStory
        }
    }

    fun show() = activeStory.show()

    /**
     * Only pages implementing PlaybackControl react. For a JPEG story the image page is active and
     * pause, resume and rewind do nothing.
     */
    fun pause() {
        val controllableStory = activeStory
        if (controllableStory is PlaybackControl) {
            controllableStory.onPause()
        }
    }

    fun resume() {
        val controllableStory = activeStory
        if (controllableStory is PlaybackControl) {
            controllableStory.onResume()
        }
    }

    fun rewind() {
        val controllableStory = activeStory
        if (controllableStory is PlaybackControl) {
            controllableStory.seekToStart()
        }
    }
}
