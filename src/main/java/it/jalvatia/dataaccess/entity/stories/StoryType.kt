package it.jalvatia.dataaccess.entity.stories

/**
 * How a story plays; id is what the story_type column holds.
 */
enum class StoryType(val id: Int) {
    AUTOMATIC(0),
    PREMIUM(1)
}
