/*
 * Gives subclasses a single hook for highlight impressions: the final dispatch forwards
 * HighlightImpression events to onImpression and ignores every other event type.
 */
package com.melretec.sftracker.dvc.highlight.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.highlight.HighlightImpression

abstract class HighlightEventProcessor: EventProcessor {

    final override fun dispatch(event: Event) {
        if (event is HighlightImpression) {
            return onImpression(event)
        }
    }

    abstract fun onImpression(event: HighlightImpression)
}
