/*
 * Narrows the event stream to geolocation events: process is final, so subclasses only implement
 * onGeolocation, and every other event type is ignored.
 */
package com.melretec.sftracker.dvc.localization.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.localization.OnGeolocation

abstract class GeolocationEventHandler : EventProcessor {
    final override fun process(event: Event2) {
        if (event is OnGeolocation)
            onGeolocation(event)
    }

    abstract fun onGeolocation(geolocation: OnGeolocation)
}
