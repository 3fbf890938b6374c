/*
 * Reports the Impression event to an AnalyticsProvider2 as "Onboarding Impression", combining
 * generic Localytics attributes with end-specific ones. The parent class ignores every other event
 * type.
 */
package com.melretec.sftracker.dvc.onboarding.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes
import com.melretec.sftracker.dvc.onboarding.Impression

class OnboardingLocalyticsTracker(
    private val tracker: AnalyticsProvider2,
) : OnboardingEndDispatcher() {
    override fun onOnboardingEnd(event: Impression) {
        tracker.tagEvent(
            "Onboarding Impression",
            LocalyticsAttributes.attributesOf(event) + OnboardingEndAttributes.attributesOf(event),
        )
    }
}
