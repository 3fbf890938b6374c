/*
 * Sends onboarding events to a SegmentProvider, with OnboardingFullDispatcher's process choosing
 * the callback by event type. End is tracked by name alone. CTA carries origin and action, and
 * impression carries origin, with each map passed through dropEmptyValues first. Events of other
 * types send nothing.
 */
package com.melretec.sftracker.dvc.onboarding.processor

import com.melretec.sftracker.base.adapter.providers.SegmentProvider
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.onboarding.OnBoardingCta
import com.melretec.sftracker.dvc.onboarding.OnBoardingImpression
import com.melretec.sftracker.dvc.onboarding.Impression

class OnboardingSegmentTracker(
    private val tracker: SegmentProvider,
) : OnboardingFullDispatcher() {
    override fun onOnboardingEnd(event: Impression) {
        tracker.track("onboarding_end")
    }

    /**
     * The property keys match the onboarding_cta payload of the other onboarding trackers.
     */
    override fun onOnboardingCta(event: OnBoardingCta) {
        tracker.track(
            "onboarding_cta",
            mapOf(
                "origin" to event.origin.idOf,
                "action" to event.action.value,
            ).dropEmptyValues(),
        )
    }

    override fun onOnboardingImpression(event: OnBoardingImpression) {
        tracker.track(
            "onboarding_impression",
            mapOf(
                "origin" to event.origin.idOf,
            ).dropEmptyValues(),
        )
    }

    companion object
}
