/*
 * Routes flyer views to onFlyerViewed and a FlyerPaused event to onFlyerClosed, ignoring any other
 * event type.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.device.viewer.FlyerPaused
import com.melretec.sftracker.device.viewer.FlyerViewEvent

abstract class FlyerEndProcessor: EventProcessor {

    final override fun onEvent(event: Event) {
        when (event) {
            is FlyerViewEvent -> onFlyerViewed(event)

            is FlyerPaused -> onFlyerClosed()
        }
    }

    abstract fun onFlyerViewed(event: FlyerViewEvent)

    /**
     * Takes no argument, so the FlyerPaused event's data never reaches the subclass.
     */
    abstract fun onFlyerClosed()
}
