/*
 * Forwards categories list Impression events to a single abstract handler and drops every other
 * event.
 */
package com.melretec.sftracker.dvc.categorieslist.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.categorieslist.Impression

abstract class CategoriesListDispatcher : EventProcessor {

    /**
     * This is final so subclasses only handle impressions. Events that are not an Impression are
     * ignored with no error.
     */
    final override fun dispatch(event: Event2) {
        if (event is Impression) {
            onCategoriesListImpression(event)
        }
    }

    abstract fun onCategoriesListImpression(event: Impression)
}
