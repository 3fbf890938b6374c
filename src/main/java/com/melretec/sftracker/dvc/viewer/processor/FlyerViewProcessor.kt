/*
 * Calls onFlyerViewed for each FlyerViewEvent and does nothing for any other event, so subclasses
 * handle only flyer views.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.device.viewer.FlyerViewEvent

abstract class FlyerViewProcessor: EventProcessor {

    final override fun onEvent(event: Event) {
        if (event is FlyerViewEvent) {
            onFlyerViewed(event)
        }
    }

    abstract fun onFlyerViewed(event: FlyerViewEvent)
}
