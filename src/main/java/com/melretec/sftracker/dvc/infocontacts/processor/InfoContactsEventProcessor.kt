package com.melretec.sftracker.dvc.infocontacts.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.infocontacts.InfoContactsImpressionEvent

/**
 * Abstract base class for any event processor listening for events on the infoContacts session
 *
 * @see EventProcessor
 */
abstract class InfoContactsEventProcessor: EventProcessor {
    /**
     * Final so subclasses handle events only through handleImpression; any other event type is
     * silently ignored.
     */
    final override fun process(event: Event2) {
        when (event) {
            is InfoContactsImpressionEvent -> handleImpression(event)
        }
    }

    /**
     * Implementations should define what to do when a [InfoContactsImpressionEvent] is fired
     */
    abstract fun handleImpression(event: InfoContactsImpressionEvent)
}
