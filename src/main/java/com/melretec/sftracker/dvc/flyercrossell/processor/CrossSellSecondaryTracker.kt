/*
 * Forwards cross-sell banner events to an analytics provider as named events with attribute maps,
 * receiving them through the type dispatch inherited from CrossSellEventRelay.
 */
package com.melretec.sftracker.dvc.flyercrossell.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.flyercrossell.CrossellBannerCloseEvent
import com.melretec.sftracker.dvc.flyercrossell.CrossellImpressionEvent

class CrossSellSecondaryTracker(private val provider: AnalyticsProvider3) : CrossSellEventRelay() {
    override fun onBannerClosed(event: CrossellBannerCloseEvent) {
        provider.logEvent(
            "next_flyer_banner_close",
            mapOf(
                "origin" to event.origin.idOf(),
                "fid" to "${event.flyerId}"
            )
        )
    }

    override fun onImpression(event: CrossellImpressionEvent) {
        provider.logEvent(
            "crossell_impression",
            mapOf(
                "fid" to "${event.flyerId}",
                "utms" to event.source
            )
        )
    }
}
