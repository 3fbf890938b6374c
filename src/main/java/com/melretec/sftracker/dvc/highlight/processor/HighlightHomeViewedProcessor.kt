/*
 * Reports each highlight impression as a Home Viewed analytics event. Its attributes are
 * LocalyticsAttributes.attributesOf(event) merged with event.highlightAttributes(), and on a
 * duplicate key the right-hand value wins.
 */
package com.melretec.sftracker.dvc.highlight.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.highlight.HighlightImpression
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes

class HighlightHomeViewedProcessor(
        private val analytics: AnalyticsProvider2
) : HighlightEventProcessor() {

    override fun onImpression(event: HighlightImpression) {
        analytics.tagEvent(
                "Home Viewed",
                LocalyticsAttributes.attributesOf(event) + event.highlightAttributes()
        )
    }
}
