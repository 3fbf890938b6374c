/*
 * Queues each location mode change under the name "ulm". The attribute map from buildAttributes is
 * passed through dropNullValues before it is handed to the tracker.
 */
package com.melretec.sftracker.dvc.userlocationmode.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.userlocationmode.OnChange
import com.melretec.sftracker.dvc.userlocationmode.buildAttributes

/**
 * Queues the location mode change described by [OnChange] through [AnalyticsProvider3].
 */
class LocationModeQueueProcessor(private val tracker: AnalyticsProvider3) : LocationModeEventProcessor() {

    companion object {}

    /**
     * The event name and attributes match the send and track processors. Only the tracker call
     * differs, here queue.
     */
    override fun onLocationModeChange(event: OnChange) {
        tracker.queue(
            "ulm",
            buildAttributes(event).dropNullValues()
        )
    }
}
