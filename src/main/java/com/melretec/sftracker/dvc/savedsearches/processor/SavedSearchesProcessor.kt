/*
 * Routes Events to onSavedSearchesUpdate when they are SavedSearchesUpdate instances and ignores
 * all others; process is final, so subclasses only supply the handler.
 */
package com.melretec.sftracker.dvc.savedsearches.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.savedsearches.SavedSearchesUpdate

abstract class SavedSearchesProcessor : EventProcessor {

    final override fun process(event: Event) {
        when (event) {
            is SavedSearchesUpdate -> onSavedSearchesUpdate(event)
        }
    }

    abstract fun onSavedSearchesUpdate(event: SavedSearchesUpdate)
}
