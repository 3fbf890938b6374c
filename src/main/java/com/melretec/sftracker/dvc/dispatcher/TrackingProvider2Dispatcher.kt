/*
 * Gives the three processors listed in processors() the same TrackingProvider2, so ad, impression
 * and story URLs all go through one provider.
 */
package com.melretec.sftracker.dvc.dispatcher

import com.melretec.sftracker.base.adapter.providers.TrackingProvider2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.stories.processor.TrackingUrlProcessor
import com.melretec.sftracker.dvc.viewability.processor.FlyerImpressionSyncProcessor
import com.melretec.sftracker.dvc.viewer.processor.AdEventTracker

/**
 * Third-party tracking pixels: ad, flyer impression and story URLs go to the TrackingProvider2.
 */
class TrackingProvider2Dispatcher(private val provider: TrackingProvider2) : BaseEventDispatcher() {

    /**
     * Each call builds fresh processors, while the provider instance they share stays the same.
     */
    override fun processors(): List<EventProcessor> = listOf(
        AdEventTracker(provider),
        FlyerImpressionSyncProcessor(provider),
        TrackingUrlProcessor(provider)
    )
}
