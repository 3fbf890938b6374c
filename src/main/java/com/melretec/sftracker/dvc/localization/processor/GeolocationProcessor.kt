/*
 * Passes only OnGeolocation events on to onGeolocation; process cannot be overridden, so any other
 * event type never reaches a subclass.
 */
package com.melretec.sftracker.dvc.localization.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.localization.OnGeolocation

abstract class GeolocationProcessor : EventProcessor {
    final override fun process(event: Event2) {
        if (event is OnGeolocation)
            onGeolocation(event)
    }

    abstract fun onGeolocation(geolocation: OnGeolocation)
}
