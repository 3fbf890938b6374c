/*
 * Filters the event stream down to SearchImpression events and passes each one to onSearchViewed.
 * process is final, and every other event is dropped without effect.
 */
package com.melretec.sftracker.dvc.search.processor

import com.melretec.sftracker.base.event.TrackerEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.search.SearchImpression

abstract class SearchViewedProcessor : EventProcessor {
    final override fun process(event: TrackerEvent) {
        if (event is SearchImpression) {
            onSearchViewed(event)
        }
    }

    abstract fun onSearchViewed(impression: SearchImpression)
}
