/*
 * Turns a story list into its ids and into one progress segment per story, both in the same order.
 */
package it.jalvatia.android.ui.stories.storyGroup

import it.jalvatia.android.addon.contract.model.storyGroup.Story
import it.jalvatia.android.ui.stories.segmentedprogressbar.Segment
import it.jalvatia.android.utils.ext.parseIntOr

fun extractStoryIds(stories: List<Story>?): List<String> {
    return if (stories.isNullOrEmpty()) {
        emptyList()
    } else stories.map { it.id }
}

fun createSegments(stories: List<Story>): List<Segment> {
    val segments = mutableListOf<Segment>()
    stories.forEach {
        // scrollTime is read as seconds with 5 as the parseIntOr fallback, so "3" becomes 3000 ms.
        val duration = (it.scrollTime.parseIntOr(5) * 1000)
        Segment(durationMillis = duration).run { segments.add(this) }
    }
    return segments
}
