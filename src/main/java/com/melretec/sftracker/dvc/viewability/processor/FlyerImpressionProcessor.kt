/*
 * Narrows Event2 to FlyerImpressionEvent and passes each one to the subclass hook. dispatch is
 * final and silently ignores every other event type.
 */
package com.melretec.sftracker.dvc.viewability.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.viewability.FlyerImpressionEvent

abstract class FlyerImpressionProcessor : EventProcessor {

    final override fun dispatch(event: Event2) {
        if (event is FlyerImpressionEvent) {
            onFlyerImpression(event)
        }
    }

    abstract fun onFlyerImpression(event: FlyerImpressionEvent)
}
