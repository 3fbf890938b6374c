/*
 * Copies the MUID of application-created and MUID-received events to the analytics provider
 * through setMuid, and the base dispatch ignores every other event type.
 */
package com.melretec.sftracker.dvc.dcapplication.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.dvc.dcapplication.ApplicationCreatedEvent
import com.melretec.sftracker.dvc.dcapplication.MuidReceivedEvent

/**
 * Forwards the MUID of application events to the analytics provider.
 */
class DcApplicationTrackingProcessor constructor(private val sink: AnalyticsProvider) :
    DcApplicationEventProcessor() {

  override fun onSessionEvent(event: ApplicationCreatedEvent) {
    // Skipped when the created event carries no MUID.
    event.muid?.let { muid ->
      sink.setMuid(muid)
    }
  }

  override fun onMuidEvent(event: MuidReceivedEvent) {
    sink.setMuid(event.muid)
  }
}
