package com.melretec.sftracker.dvc.stories.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.stories.StoryCloseEvent
import com.melretec.sftracker.dvc.stories.StoryCtaEvent
import com.melretec.sftracker.dvc.stories.StoryGroupClickedEvent
import com.melretec.sftracker.dvc.stories.StoryImpressionEvent
import com.melretec.sftracker.dvc.stories.StorySubGroupViewability

/**
 * Handles the story events by type, so subclasses implement handlers instead of dispatching
 * themselves.
 */
abstract class StoryEventProcessor : EventProcessor {

    final override fun process(event: Event) {
        // An event of any other type matches no branch and is ignored, so every event can safely
        // be passed to this processor.
        when (event) {
            is StoryCloseEvent -> onStoryClose(event)
            is StoryCtaEvent -> onStoryCta(event)
            is StoryGroupClickedEvent -> onCardViewed(event)
            is StoryImpressionEvent -> onStoryImpression(event)
            is StorySubGroupViewability -> onSubgroupViewability(event)
        }
    }

    abstract fun onStoryClose(event: StoryCloseEvent)
    abstract fun onStoryCta(event: StoryCtaEvent)
    abstract fun onCardViewed(event: StoryGroupClickedEvent)
    abstract fun onStoryImpression(event: StoryImpressionEvent)
    abstract fun onSubgroupViewability(event: StorySubGroupViewability)
}
