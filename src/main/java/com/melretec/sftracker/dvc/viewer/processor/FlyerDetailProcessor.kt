/*
 * Passes only FlyerViewEvent instances to onFlyerViewed and silently ignores every other event, so
 * a subclass implements just that one handler.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.device.viewer.FlyerViewEvent

abstract class FlyerDetailProcessor: EventProcessor {

    final override fun onEvent(event: Event) {
        when (event) {
            is FlyerViewEvent -> onFlyerViewed(event)
        }
    }

    abstract fun onFlyerViewed(event: FlyerViewEvent)
}
