/*
 * Narrows the generic event stream to SearchFiltersApplied. handleEvent is final, so subclasses
 * implement only processFilters, and any other Event is silently ignored.
 */
package com.melretec.sftracker.dvc.searchfilters.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.searchfilters.SearchFiltersApplied

abstract class SearchFiltersEventHandler : EventProcessor {
    abstract fun processFilters(event: SearchFiltersApplied)

    final override fun handleEvent(event: Event) {
        if (event is SearchFiltersApplied)
            processFilters(event)
    }
}
