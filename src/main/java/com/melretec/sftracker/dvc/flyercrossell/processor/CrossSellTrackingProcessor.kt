/*
 * Sends cross-sell banner events to a tracking provider, reached through the dispatch in
 * CrossSellEventRouter: a close becomes an event carrying origin and flyer id, and an impression
 * becomes a bare action.
 */
package com.melretec.sftracker.dvc.flyercrossell.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.flyercrossell.CrossellBannerCloseEvent
import com.melretec.sftracker.dvc.flyercrossell.CrossellImpressionEvent

class CrossSellTrackingProcessor(
    private val tracker: TrackingProvider
) : CrossSellEventRouter() {
    override fun onBannerClosed(event: CrossellBannerCloseEvent) {
        tracker.trackEvent(
            "next_flyer_banner_close",
            mapOf(
                "origin" to event.origin.idOf(),
                "fid" to "${event.flyerId}"
            )
        )
    }

    override fun onImpression(event: CrossellImpressionEvent) {
        // Only the action name is sent, and no fields of the impression event are passed on.
        tracker.trackAction("crossell_impression")
    }
}
