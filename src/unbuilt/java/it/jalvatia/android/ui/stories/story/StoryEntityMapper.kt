package it.jalvatia.android.ui.stories.story

import it.jalvatia.android.addon.contract.model.storyGroup.Story
import it.jalvatia.android.addon.contract.model.storyGroup.StoryAutoplayMode
import it.jalvatia.dataaccess.entity.stories.StoryEntity
import it.jalvatia.dataaccess.entity.stories.StoryType

/**
 * Converts a domain Story into the entity that StoryViewModel passes to StoryRepository.save.
 */
object StoryEntityMapper {
    /**
     * Maps a [Story] to a [StoryEntity].
     *
     * @param story The story to be mapped to an entity.
     * @param countryCode The country code associated with the story.
     * @param storySession The session value of the story.
     * @return A [StoryEntity] representing the given story.
     */
    fun map(
        story: Story,
        countryCode: String,
        storySession: Int
    ): StoryEntity =
        StoryEntity(
            id = story.id,
            countryCode = countryCode,
            type = mapStoryType(story.type),
            unpublishAt = story.unpublishAt,
            session = storySession
        )

    /**
     * A when used as an expression with no else must be exhaustive. A new StoryAutoplayMode value
     * fails compilation here until it is mapped.
     */
    private fun mapStoryType(type: StoryAutoplayMode): StoryType =
        when (type) {
            StoryAutoplayMode.AUTOMATIC -> StoryType.AUTOMATIC
            StoryAutoplayMode.PREMIUM -> StoryType.PREMIUM
        }
}
