/*
 * Writes connection-update fields to the logger as key-value pairs, and only ApplicationUpdate
 * events reach it through the base dispatch.
 */
package com.melretec.sftracker.dvc.dcapplication.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsLogger
import com.melretec.sftracker.dvc.dcapplication.ApplicationUpdate

/**
 * Logs connection type updates in application to the logger
 */
class DcConnectionTypeProcessor constructor(private val sink: AnalyticsLogger) :
    SingleDcEventProcessor() {
  override fun onConnectionEvent(event: ApplicationUpdate) {
    sink.log("connection_type", event.connectionType)

    // Position and country are logged only when present.
    event.coordinates?.let {
      sink.log("position", it)
    }

    event.isoCountry?.let {
      sink.log("country", it)
    }
  }
}
