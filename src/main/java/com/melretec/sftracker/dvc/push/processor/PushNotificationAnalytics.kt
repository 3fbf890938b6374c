/*
 * Sends push receipts and drawer taps to an AnalyticsProvider3, each tracked with the same two
 * keys, push_type and campaign_id, taken from the event.
 */
package com.melretec.sftracker.dvc.push.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.dvc.push.PushItemTap
import com.melretec.sftracker.dvc.push.PushPayload

class PushNotificationAnalytics(
        private val analytics: AnalyticsProvider3,
): PushNotificationProcessor() {

    override fun onPushReceived(payload: PushPayload) {
        // Both maps use the same key names, so receipts and taps for one campaign can be matched
        // on campaign_id.
        analytics.track("Push/Received", mapOf(
                "push_type" to payload.pushType,
                "campaign_id" to payload.campaignId,
        ))
    }

    override fun onPushDrawerClick(tap: PushItemTap) {
        analytics.track("push_drawer_click" , mapOf(
                "push_type" to tap.pushType,
                "campaign_id" to tap.campaignId,
        ))
    }

    private companion object {

    }
}
