/*
 * Routes PublicationError events to onPublicationError and FlyerOpenEvent events to
 * onFlyerSourceSet, ignoring everything else.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.device.viewer.FlyerOpenEvent
import com.melretec.sftracker.device.viewer.PublicationError

abstract class PublicationEventProcessor: EventProcessor {

    /**
     * Final, so subclasses cannot change which handler an event reaches.
     */
    final override fun onEvent(event: Event) {
        when (event) {
            is PublicationError -> onPublicationError(event)

            is FlyerOpenEvent -> onFlyerSourceSet(event)
        }
    }

    abstract fun onPublicationError(event: PublicationError)

    abstract fun onFlyerSourceSet(event: FlyerOpenEvent)
}
