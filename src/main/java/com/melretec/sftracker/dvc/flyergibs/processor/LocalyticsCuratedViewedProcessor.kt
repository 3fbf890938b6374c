/*
 * Tags each Impression it receives as "Curated Content Viewed" on the AnalyticsProvider2. The
 * attributes are attributesOf(event) joined with the event's own toProperties() through +.
 */
package com.melretec.sftracker.dvc.flyergibs.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.Impression
import com.melretec.sftracker.dvc.localytics.attributesOf

internal class LocalyticsCuratedViewedProcessor(
        private val provider: AnalyticsProvider2
) : FlyerGibCuratedViewedProcessor() {

    override fun onFlyerGibCuratedViewed(event: Impression) {
        provider.tagEvent("Curated Content Viewed",
                attributesOf(event) +
                        event.toProperties())
    }
}
