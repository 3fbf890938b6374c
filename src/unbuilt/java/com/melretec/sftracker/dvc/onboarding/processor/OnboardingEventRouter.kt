package com.melretec.sftracker.dvc.onboarding.processor

import com.melretec.sftracker.base.event.TrackingEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.onboarding.OnBoardingCtaEvent
import com.melretec.sftracker.dvc.onboarding.OnBoardingImpressionEvent
import com.melretec.sftracker.dvc.onboarding.OnBoardingState

/**
 * Any other TrackingEvent matches no branch and is ignored without error.
 */
abstract class OnboardingEventRouter : EventProcessor {
    override fun process(event: TrackingEvent) {
        // Branches are tried in order, so an event of several of these types reaches only the
        // first handler.
        when (event) {
            is OnBoardingState -> onOnboardingEnd(event)
            is OnBoardingCtaEvent -> onOnboardingCta(event)
            is OnBoardingImpressionEvent -> onOnboardingImpression(event)
        }
    }

    abstract fun onOnboardingEnd(event: OnBoardingState)

    abstract fun onOnboardingCta(event: OnBoardingCtaEvent)

    abstract fun onOnboardingImpression(event: OnBoardingImpressionEvent)
}
