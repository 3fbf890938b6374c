/*
 * Filters the event stream down to ImpressionPayload instances and passes each one to onViewed;
 * events of any other type are ignored.
 */
package com.melretec.sftracker.dvc.flyercrossell.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyercrossell.ImpressionPayload

abstract class CrossSellViewedRouter : EventProcessor {

    final override fun dispatch(event: Event2) {
        if (event is ImpressionPayload) onViewed(event)
    }

    abstract fun onViewed(event: ImpressionPayload)
}
