/*
 * Sends each FlyerGibsImpression it receives to the AnalyticsAdapter as curated_content_viewed,
 * with collectionId converted to a string under gib_group_id.
 */
package com.melretec.sftracker.dvc.flyergibs.processor

import com.melretec.sftracker.dvc.adapter.AnalyticsAdapter
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibsImpression

class GibGroupAdapterProcessor(
        private val adapter: AnalyticsAdapter
) : FlyerGibGroupViewedProcessor() {

    override fun onFlyerGibGroupViewed(event: FlyerGibsImpression) {
        adapter.track(
                "curated_content_viewed",
                mapOf("gib_group_id" to event.collectionId.toString())
        )
    }

    companion object
}
