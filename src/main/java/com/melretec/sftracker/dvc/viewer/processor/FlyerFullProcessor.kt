/*
 * Dispatches five flyer event types to matching abstract handlers. A DoubleTapZoomEvent is
 * delivered to onFlyerOpened, while views, closes, exits and expiries go to handlers of the same
 * name.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.device.viewer.DoubleTapZoomEvent
import com.melretec.sftracker.device.viewer.FlyerClosed
import com.melretec.sftracker.device.viewer.FlyerExit
import com.melretec.sftracker.device.viewer.FlyerExpired
import com.melretec.sftracker.device.viewer.FlyerViewEvent

abstract class FlyerFullProcessor: EventProcessor {

    final override fun onEvent(event: Event) {
        // Branches are tested in order, so an event matching more than one type reaches only the
        // first handler, and unmatched events are dropped.
        when (event) {
            is DoubleTapZoomEvent -> onFlyerOpened(event)

            is FlyerViewEvent -> onFlyerViewed(event)

            is FlyerClosed -> onFlyerClosed(event)

            is FlyerExit -> onFlyerExit(event)

            is FlyerExpired -> onFlyerExpired(event)
        }
    }

    abstract fun onFlyerOpened(event: DoubleTapZoomEvent)

    abstract fun onFlyerViewed(event: FlyerViewEvent)

    abstract fun onFlyerClosed(event: FlyerClosed)

    abstract fun onFlyerExit(event: FlyerExit)

    abstract fun onFlyerExpired(event: FlyerExpired)
}
