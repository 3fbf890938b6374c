/*
 * Base for processors that handle only UpdatePreferredRetailersListEvent, ignoring every other
 * Event2.
 */
package com.melretec.sftracker.dvc.preferredretailers.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.preferredretailers.UpdatePreferredRetailersListEvent

abstract class UpdatePreferredRetailersEventProcessor : EventProcessor {

    /**
     * Final, so the type filter cannot be bypassed by subclasses.
     */
    final override fun process(event: Event2) {
        if (event is UpdatePreferredRetailersListEvent) {
            onUpdatePreferredRetailers(event)
        }
    }

    abstract fun onUpdatePreferredRetailers(event: UpdatePreferredRetailersListEvent)
}
