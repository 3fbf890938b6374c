/*
 * Tracks each location mode change under "ulm" through AnalyticsProvider, using the attributes
 * from buildAttributes after dropNullValues.
 */
package com.melretec.sftracker.dvc.userlocationmode.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.userlocationmode.OnChange
import com.melretec.sftracker.dvc.userlocationmode.buildAttributes

/**
 * Tracks the location mode change described by [OnChange] through [AnalyticsProvider].
 */
class LocationModeTrackProcessor(private val tracker: AnalyticsProvider) : LocationModeProcessor() {

    /**
     * Reached only through LocationModeProcessor.process for OnChange events. Changing "ulm" here
     * would make this event name differ from the send and queue variants.
     */
    override fun onLocationModeChange(event: OnChange) {
        tracker.track(
            "ulm",
            buildAttributes(event).dropNullValues()
        )
    }
}
