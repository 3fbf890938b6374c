/*
 * Routes generic tracking events to subclasses. process is final, passes only
 * StoreCarouselItemClick instances to onCarouselEvent, and ignores every other event type without
 * error.
 */
package com.melretec.sftracker.dvc.storecarousel.processor

import com.melretec.sftracker.base.event.TrackingEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.storecarousel.StoreCarouselItemClick

abstract class StoreCarouselProcessor : EventProcessor {
    final override fun process(event: TrackingEvent) = when (event) {
        is StoreCarouselItemClick -> onCarouselEvent(event)
        else -> {}
    }

    abstract fun onCarouselEvent(click: StoreCarouselItemClick)
}
