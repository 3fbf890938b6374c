/*
 * Routes each Event2 by runtime type to the sort-open or sort-select callback that subclasses
 * implement.
 */
package com.melretec.sftracker.dvc.flyerbycategory.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyerbycategory.SortFlyerOpenEvent
import com.melretec.sftracker.dvc.flyerbycategory.SortFlyerSelectEvent

abstract class SortEventProcessor : EventProcessor {
    final override fun process(event: Event2) {
        // Any other event type matches no branch and is ignored; final stops subclasses from
        // replacing this dispatch.
        when (event) {
            is SortFlyerOpenEvent -> onSortOpen(event)
            is SortFlyerSelectEvent -> onSortSelect(event)
        }
    }

    abstract fun onSortOpen(event: SortFlyerOpenEvent)

    abstract fun onSortSelect(event: SortFlyerSelectEvent)
}
