/*
 * Routes each incoming tracker event to one of four abstract handlers based on its runtime type,
 * so subclasses only write the per-event logic. process is final, so subclasses cannot change the
 * dispatch, and events of any other type are ignored without effect.
 */
package com.melretec.sftracker.dvc.search.processor

import com.melretec.sftracker.base.event.TrackerEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.search.SearchDominationViewed
import com.melretec.sftracker.dvc.search.SearchOpen
import com.melretec.sftracker.dvc.search.SearchResultsViewed
import com.melretec.sftracker.dvc.search.SearchViewed

abstract class SearchActionProcessor : EventProcessor {
    /**
     * The checks run in the order shown, so an event matching more than one of these types reaches
     * only the first matching handler.
     */
    final override fun process(event: TrackerEvent) {
        if (event is SearchDominationViewed) {
            onResourceSelected(event)
        } else if (event is SearchOpen) {
            onOriginSelected(event)
        } else if (event is SearchResultsViewed) {
            onResultsViewed(event)
        } else if (event is SearchViewed) {
            onSuggestionViewed(event)
        }
    }

    abstract fun onResultsViewed(event: SearchResultsViewed)

    abstract fun onSuggestionViewed(event: SearchViewed)

    abstract fun onResourceSelected(event: SearchDominationViewed)

    abstract fun onOriginSelected(event: SearchOpen)
}
