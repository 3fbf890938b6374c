/*
 * Forwards push list events to an AnalyticsProvider2: a received push passes on its raw data,
 * while a list view becomes a tagged event with merged attributes.
 */
package com.melretec.sftracker.dvc.push.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes
import com.melretec.sftracker.dvc.push.Impression
import com.melretec.sftracker.dvc.push.TagPushReceived

class PushListViewedTracker(
        private val analytics: AnalyticsProvider2,
): PushListProcessor() {

    override fun onPushNotificationEvent(event: TagPushReceived) {
        analytics.tagPushReceived(event.data)
    }

    override fun onPushListViewed(impression: Impression) {
        analytics.tagEvent("Push List Viewed" , impression.run {
            // Map plus keeps the right-hand value on key clashes, so push counts win over a
            // same-named Localytics attribute; the Impression itself serves as the PushCounter.
            LocalyticsAttributes.attributesOf(this) + pushCountAttributes(this)
        })
    }
}
