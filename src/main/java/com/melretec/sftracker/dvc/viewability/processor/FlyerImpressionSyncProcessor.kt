/*
 * For each flyer impression, calls the provider's initialize once per URL in the event's
 * impression list, pairing each URL with the event's scope.
 */
package com.melretec.sftracker.dvc.viewability.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider2
import com.melretec.sftracker.dvc.viewability.FlyerImpressionEvent

class FlyerImpressionSyncProcessor(private val sender: TrackingProvider2) : FlyerImpressionProcessor() {
    override fun onFlyerImpression(event: FlyerImpressionEvent) {
        // A null or empty list sends nothing; a list of three paths gives three initialize calls,
        // in list order.
        event.urlTrackingImpressionList?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach { path ->
                    sender.initialize(
                        TrackingProvider2.TrackingValues(
                            event.scope,
                            path
                        )
                    )
                }
            }
        }
    }
}
