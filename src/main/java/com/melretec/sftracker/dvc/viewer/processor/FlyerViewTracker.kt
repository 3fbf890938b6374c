/*
 * Forwards flyer viewer events to a TrackingProvider. Every view first goes to
 * FlyerTracking.trackFlyerOpen, a complete view also logs EventFV, and closing the flyer logs the
 * leaflet_read screen.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.device.viewer.FlyerViewEvent
import com.melretec.sftracker.dvc.shared.FlyerTracking

internal class FlyerViewTracker(
    private val provider: TrackingProvider,
) : FlyerEndProcessor() {

    override fun onFlyerViewed(event: FlyerViewEvent) {
        FlyerTracking.trackFlyerOpen(provider, event)

        // The open is tracked before this check, so incomplete views still reach FlyerTracking but
        // skip EventFV.
        if (!event.isComplete) return

        val category = event.category
        val retailer = event.retailer
        // A null category or retailer is sent as an empty string.
        provider.logEvent("EventFV", mapOf(
            "flyer" to event.flyerId.toString(),
            "category" to (category ?: ""),
            "retailer" to (retailer ?: ""),
        ).dropNullValues())
    }

    override fun onFlyerClosed() {
        provider.logScreen("leaflet_read")
    }
}
