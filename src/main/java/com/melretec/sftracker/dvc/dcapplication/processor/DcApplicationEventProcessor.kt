package com.melretec.sftracker.dvc.dcapplication.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.dcapplication.ApplicationCreatedEvent
import com.melretec.sftracker.dvc.dcapplication.MuidReceivedEvent

/**
 * Defines a base dispatch for Dc application processors to set up once and override
 * desired events
 */
abstract class DcApplicationEventProcessor : EventProcessor {
  /**
   * Final so every subclass shares one dispatch. Events other than these two types match no branch
   * and are ignored.
   */
  final override fun process(event: Event2) {
    when (event) {
      is ApplicationCreatedEvent -> onSessionEvent(event)
      is MuidReceivedEvent -> onMuidEvent(event)
    }
  }

  abstract fun onSessionEvent(event: ApplicationCreatedEvent)

  abstract fun onMuidEvent(event: MuidReceivedEvent)
}
