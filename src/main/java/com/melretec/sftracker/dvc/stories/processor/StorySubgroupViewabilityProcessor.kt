/*
 * Base class that routes only StorySubGroupViewability events to its single hook and ignores every
 * other event; process is final, so subclasses implement only the hook.
 */
package com.melretec.sftracker.dvc.stories.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.stories.StorySubGroupViewability

abstract class StorySubgroupViewabilityProcessor : EventProcessor {

    final override fun process(event: Event) {
        when (event) {
            is StorySubGroupViewability -> onSubgroupViewability(event)
        }
    }

    abstract fun onSubgroupViewability(event: StorySubGroupViewability)
}
