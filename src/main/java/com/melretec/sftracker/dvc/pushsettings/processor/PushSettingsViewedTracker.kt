/*
 * Reports push settings events to an AnalyticsProvider2: screen entry as a bare tag, and
 * impressions as "Push Preferences Viewed" with merged attributes.
 */
package com.melretec.sftracker.dvc.pushsettings.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes
import com.melretec.sftracker.dvc.pushsettings.PushSettingsImpression

class PushSettingsViewedTracker(
        private val analytics: AnalyticsProvider2,
): PushSettingsProcessor() {

    override fun onScreenEnter() {
        analytics.tagEvent("Push Screen Enter")
    }

    override fun onImpression(impression: PushSettingsImpression) {
        analytics.tagEvent("Push Preferences Viewed", impression.run {
            // On key clashes, PushSettingsAttributes values override the Localytics ones, because
            // Map plus keeps the right-hand side.
            LocalyticsAttributes.attributesOf(this) + PushSettingsAttributes.toAttributes(this)
        })
    }
}
