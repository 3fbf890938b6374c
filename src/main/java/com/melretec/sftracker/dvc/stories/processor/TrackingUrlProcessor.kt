/*
 * Hands a subgroup's tracking URL to the tracking provider whenever a viewability event carries
 * one.
 */
package com.melretec.sftracker.dvc.stories.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider2
import com.melretec.sftracker.dvc.stories.StorySubGroupViewability

class TrackingUrlProcessor(
    private val trackingSender: TrackingProvider2,
) : StorySubgroupViewabilityProcessor() {

    override fun onSubgroupViewability(event: StorySubGroupViewability) {
        // Null or empty URLs are skipped, and the event's scope is passed along with the URL
        // inside TrackingValues.
        if (!event.trackingUrl.isNullOrEmpty()) {
            // Remaining request options keep their defaults
            trackingSender.initialize(TrackingProvider2.TrackingValues(event.scope, event.trackingUrl))
        }
    }
}
