/*
 * Records discovery errors and closes as "error_discovery" and "close_discovery" events on a
 * TrackingProvider, with no event data attached.
 */
package com.melretec.sftracker.dvc.discovery

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.dvc.discovery.processor.DiscoveryEventProcessor

class DiscoveryErrorTracker(private val tracker: TrackingProvider) : DiscoveryEventProcessor() {

    /**
     * Takes no argument because DiscoveryEventProcessor passes none of the event's contents on.
     */
    override fun onError() {
        tracker.trackEvent("error_discovery")
    }

    override fun onClose() {
        tracker.trackEvent("close_discovery")
    }

}
