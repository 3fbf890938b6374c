/*
 * Routes the two preferred-retailer events to separate handlers, so one subclass can track both
 * impressions and list updates.
 */
package com.melretec.sftracker.dvc.preferredretailers.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.preferredretailers.PreferredRetailersImpressionEvent
import com.melretec.sftracker.dvc.preferredretailers.UpdatePreferredRetailersListEvent

abstract class PreferredRetailersEventProcessor : EventProcessor {
    /**
     * Final, so subclasses can change only the handlers, not the routing.
     */
    final override fun process(event: Event2) {
        // Used as a statement, so this when needs no else; any other Event2 type falls through and
        // nothing is called.
        when (event) {
            is PreferredRetailersImpressionEvent -> onImpression(event)
            is UpdatePreferredRetailersListEvent -> onUpdatePreferredRetailers(event)
        }
    }

    abstract fun onImpression(event: PreferredRetailersImpressionEvent)
    abstract fun onUpdatePreferredRetailers(event: UpdatePreferredRetailersListEvent)
}
