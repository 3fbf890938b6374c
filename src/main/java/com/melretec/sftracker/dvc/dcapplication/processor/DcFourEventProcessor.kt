/*
 * Splits the single process entry point into four typed handlers, one per event type, and process
 * is final, so subclasses cannot change the routing.
 */
package com.melretec.sftracker.dvc.dcapplication.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.dcapplication.ApplicationCreatedEvent
import com.melretec.sftracker.dvc.dcapplication.ApplicationProfileAttributeUpdate
import com.melretec.sftracker.dvc.dcapplication.ApplicationUpdate
import com.melretec.sftracker.dvc.dcapplication.MuidReceivedEvent

/**
 * Defines a base dispatch for Dc Four Processors to set up once and override
 * desired events
 */
abstract class DcFourEventProcessor : EventProcessor {
  final override fun process(event: Event2) {
    // Events that match none of these types are dropped silently, and an event matching several
    // types would run only the first branch in this order.
    when (event) {
      is ApplicationCreatedEvent -> onSessionEvent(event)
      is ApplicationProfileAttributeUpdate -> onCarrierEvent(event)
      is ApplicationUpdate -> onConnectionEvent(event)
      is MuidReceivedEvent -> onMuidEvent(event)
    }
  }

  abstract fun onSessionEvent(event: ApplicationCreatedEvent)

  abstract fun onCarrierEvent(event: ApplicationProfileAttributeUpdate)

  abstract fun onConnectionEvent(event: ApplicationUpdate)
  abstract fun onMuidEvent(event: MuidReceivedEvent)
}
