/*
 * Narrows the event stream to two lifecycle points. A SearchStartedEvent calls onSearchStarted
 * with no payload, and a ResultSelected calls onSearchCompleted with that result. process is final
 * and ignores every other event type.
 */
package com.melretec.sftracker.dvc.search.processor

import com.melretec.sftracker.base.event.TrackerEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.search.ResultSelected
import com.melretec.sftracker.dvc.search.SearchStartedEvent

abstract class SearchLifecycleProcessor : EventProcessor {
    final override fun process(event: TrackerEvent) {
        if (event is SearchStartedEvent) {
            onSearchStarted()
        } else if (event is ResultSelected) {
            onSearchCompleted(event)
        }
    }

    abstract fun onSearchStarted()

    abstract fun onSearchCompleted(selected: ResultSelected)
}
