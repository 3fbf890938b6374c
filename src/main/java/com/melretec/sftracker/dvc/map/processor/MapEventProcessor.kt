/*
 * Splits map events into two hooks. MapEvent.Impression goes to onMapViewed with the event,
 * MapEvent.Empty goes to onMapOpened with no argument, and other events are dropped.
 */
package com.melretec.sftracker.dvc.map.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.map.MapEvent

abstract class MapEventProcessor : EventProcessor {

    final override fun onEvent(event: Event2) {
        when (event) {
            is MapEvent.Impression -> onMapViewed(event)
            is MapEvent.Empty -> onMapOpened()
        }
    }

    abstract fun onMapViewed(event: MapEvent.Impression)
    abstract fun onMapOpened()
}
