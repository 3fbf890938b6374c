/*
 * Narrows the general event stream to search-tooltip dismissals: process receives every Event2,
 * and only DismissSearch instances reach the subclass hook.
 */
package com.melretec.sftracker.dvc.tooltip.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.tooltip.DismissSearch

abstract class TooltipEventProcessor : EventProcessor {
    final override fun process(event: Event2) {
        if (event is DismissSearch)
            onTooltipEvent(event)
    }

    abstract fun onTooltipEvent(event: DismissSearch)
}
