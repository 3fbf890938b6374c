/*
 * Sends each location mode change under "ulm" through TrackingProvider, with the attribute map
 * from buildAttributes passed through dropNullValues.
 */
package com.melretec.sftracker.dvc.userlocationmode.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.userlocationmode.OnChange
import com.melretec.sftracker.dvc.userlocationmode.buildAttributes

/**
 * Sends the location mode change described by [OnChange] through [TrackingProvider].
 */
class LocationModeSendProcessor(private val tracker: TrackingProvider) : LocationModeChangeProcessor() {

    /**
     * Called only for OnChange events that pass LocationModeChangeProcessor.process. The payload
     * matches the queue and track variants.
     */
    override fun onLocationModeChange(event: OnChange) {
        tracker.send(
            "ulm",
            buildAttributes(event).dropNullValues()
        )
    }
}
