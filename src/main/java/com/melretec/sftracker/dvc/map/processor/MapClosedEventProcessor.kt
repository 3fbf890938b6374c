/*
 * Routes incoming events to a map-closed hook. Only MapEvent.OnHideBannerForever reaches
 * onMapClosed, and every other event type is ignored without error.
 */
package com.melretec.sftracker.dvc.map.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.map.MapEvent

abstract class MapClosedEventProcessor : EventProcessor {

    final override fun onEvent(event: Event2) {
        when (event) {
            is MapEvent.OnHideBannerForever -> onMapClosed(event)
        }
    }

    abstract fun onMapClosed(event: MapEvent.OnHideBannerForever)
}
