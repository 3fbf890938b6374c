/*
 * Abstract base that routes a TrackingEvent to one of three onboarding callbacks by its runtime
 * type, with subclasses supplying the callbacks. An Impression goes to onOnboardingEnd, and an
 * event of any other type is dropped because the when has no else.
 */
package com.melretec.sftracker.dvc.onboarding.processor

import com.melretec.sftracker.base.event.TrackingEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.onboarding.OnBoardingCta
import com.melretec.sftracker.dvc.onboarding.OnBoardingImpression
import com.melretec.sftracker.dvc.onboarding.Impression

abstract class OnboardingEventDispatcher : EventProcessor {
    override fun process(event: TrackingEvent) {
        when (event) {
            is Impression -> onOnboardingEnd(event)
            is OnBoardingCta -> onOnboardingCta(event)
            is OnBoardingImpression -> onOnboardingImpression(event)
        }
    }

    abstract fun onOnboardingEnd(event: Impression)

    abstract fun onOnboardingCta(event: OnBoardingCta)

    abstract fun onOnboardingImpression(event: OnBoardingImpression)
}
