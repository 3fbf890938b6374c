/*
 * Base class for processors that handle story events: process picks the hook that matches the
 * event's runtime type, and subclasses supply one implementation for each story event type.
 */
package com.melretec.sftracker.dvc.stories.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.stories.StoryClose
import com.melretec.sftracker.dvc.stories.StoryCta
import com.melretec.sftracker.dvc.stories.StoryGroupClicked
import com.melretec.sftracker.dvc.stories.StoryImpression
import com.melretec.sftracker.dvc.stories.StorySubGroupViewability

abstract class StoryEventProcessor : EventProcessor {

    /**
     * Any event that is not one of the five story types matches no branch and is dropped without
     * error; because process is final, subclasses cannot alter this routing.
     */
    final override fun process(event: Event) {
        when (event) {
            is StoryClose -> onStoryClose(event)
            is StoryCta -> onStoryCta(event)
            is StoryGroupClicked -> onCardViewed(event)
            is StoryImpression -> onStoryImpression(event)
            is StorySubGroupViewability -> onSubgroupViewability(event)
        }
    }

    abstract fun onStoryClose(event: StoryClose)
    abstract fun onStoryCta(event: StoryCta)
    abstract fun onCardViewed(event: StoryGroupClicked)
    abstract fun onStoryImpression(event: StoryImpression)
    abstract fun onSubgroupViewability(event: StorySubGroupViewability)
}
