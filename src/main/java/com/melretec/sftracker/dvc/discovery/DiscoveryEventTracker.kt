/*
 * Sends the same "error_discovery" and "close_discovery" names as DiscoveryErrorTracker, but
 * through AnalyticsProvider3 and the DiscoveryStatusProcessor base.
 */
package com.melretec.sftracker.dvc.discovery

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.dvc.discovery.processor.DiscoveryStatusProcessor

class DiscoveryEventTracker(private val tracker: AnalyticsProvider3) : DiscoveryStatusProcessor() {

    override fun onError() {
        tracker.track("error_discovery")
    }

    override fun onClose() {
        tracker.track("close_discovery")
    }


}
