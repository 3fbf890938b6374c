/*
 * Passes only OnChange events to the abstract onLocationModeChange hook.
 * LocationModeTrackProcessor extends it to record changes through AnalyticsProvider.
 */
package com.melretec.sftracker.dvc.userlocationmode.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.userlocationmode.OnChange

abstract class LocationModeProcessor : EventProcessor {

    final override fun process(event: Event2) {
        if (event is OnChange) {
            onLocationModeChange(event)
        }
    }

    abstract fun onLocationModeChange(event: OnChange)
}
