package com.melretec.sftracker.dvc.stories.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.dvc.stories.StorySubGroupViewability

class TrackingUrlProcessor(
    private val trackingSender: TrackingProvider,
) : StorySubgroupViewabilityProcessor() {

    override fun onSubgroupViewability(event: StorySubGroupViewability) {
        // A null or empty URL sends nothing. Otherwise the request runs in the event's own scope.
        if (!event.trackingUrl.isNullOrEmpty()) {
            // Remaining request options keep their defaults
            trackingSender.track(TrackingProvider.TrackingRequest(event.scope, event.trackingUrl))
        }
    }
}
