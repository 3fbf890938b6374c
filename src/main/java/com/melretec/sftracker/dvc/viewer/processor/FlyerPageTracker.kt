/*
 * Sends flyer viewer events to an analytics provider as flat string maps. A complete flyer view
 * becomes event_fv. Sharing and item taps both use st, with act start and end. A cross-sell tap
 * sends its utms, and retailer opening logs pages with just the flyer id.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.device.viewer.FlyerPageSwipeEvent
import com.melretec.sftracker.device.viewer.FlyerShared
import com.melretec.sftracker.device.viewer.FlyerViewEvent
import com.melretec.sftracker.device.viewer.ItemTapped
import com.melretec.sftracker.device.viewer.CrossSellEvent

internal class FlyerPageTracker(
    private val provider: AnalyticsProvider3,
) : FlyerTrackingProcessor() {

    override fun onFlyerViewed(event: FlyerViewEvent) {
        // Views not marked complete are ignored, so event_fv fires only once the event reports
        // isComplete.
        if (!event.isComplete) return

        val category = event.category
        val retailer = event.retailer
        // A missing category or retailer is sent as an empty string, so both keys are always
        // present; flyer 12 with no retailer gives retailer empty.
        provider.track("event_fv", mapOf(
            "flyer" to event.flyerId.toString(),
            "category" to (category ?: ""),
            "retailer" to (retailer ?: ""),
        ).dropNullValues())
    }

    /**
     * Shares and item taps both log st with the tab name and flyer id; only act differs, start
     * here and end for taps.
     */
    override fun onFlyerShared(event: FlyerShared) {
        provider.track("st", mapOf(
            "tab_name" to event.tabName,
            "act" to "start",
            "fid" to event.flyerId.toString(),
        ))
    }

    override fun onItemTapped(event: ItemTapped) {
        provider.track("st", mapOf(
            "tab_name" to event.tabName,
            "act" to "end",
            "fid" to event.flyerId.toString(),
        ))
    }

    override fun onFlyerSearch(event: CrossSellEvent) {
        provider.track("next_flyer_crossell_tap", mapOf(
            "fid" to event.flyerId.toString(),
            "utms" to event.utms,
        ))
    }

    override fun onRetailerOpened(event: FlyerPageSwipeEvent) {
        provider.track("pages", mapOf("fid" to event.flyerId.toString()))
    }
}
