package com.melretec.sftracker.dvc.onboarding.processor

import com.melretec.sftracker.base.adapter.providers.LocalyticsProvider
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes
import com.melretec.sftracker.dvc.onboarding.OnBoardingState

/**
 * Only the onboarding end is reported.
 */
class OnboardingLocalyticsTracker(
    private val tracker: LocalyticsProvider,
) : OnboardingEndDispatcher() {
    override fun onOnboardingEnd(event: OnBoardingState) {
        tracker.track(
            "Onboarding Impression",
            LocalyticsAttributes.attributesOf(event) + OnboardingEndAttributes.attributesOf(event),
        )
    }
}
