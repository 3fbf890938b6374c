package com.melretec.sftracker.dvc.dcapplication.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.dcapplication.ApplicationUpdate

/**
 * Defines a base dispatch for Dc connection processors to set up once and override
 * desired events
 */
abstract class SingleDcEventProcessor : EventProcessor {
  /**
   * Final dispatch: only ApplicationUpdate reaches a handler; every other Event2 is silently
   * dropped.
   */
  final override fun process(event: Event2) {
    when (event) {
      is ApplicationUpdate -> onConnectionEvent(event)
    }
  }

  abstract fun onConnectionEvent(event: ApplicationUpdate)
}
