package com.melretec.sftracker.dvc.highlight.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.dvc.highlight.HighlightImpression
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes

class HighlightHomeViewedProcessor(
        private val analytics: AnalyticsProvider
) : HighlightEventProcessor() {

    /**
     * Reports each highlight impression as "Home Viewed". The highlight attributes are added after
     * the Localytics ones, so with Map plus the highlight values win on duplicate keys.
     */
    override fun onImpression(event: HighlightImpression) {
        analytics.trackEvent(
                name     = "Home Viewed",
                attrs    = LocalyticsAttributes.attributesOf(event) + event.highlightAttributes()
        )
    }
}
