package com.melretec.sftracker.dvc.onboarding.processor

import com.melretec.sftracker.base.event.TrackingEvent
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.onboarding.Impression

/**
 * Only Impression reaches a handler; CTA, impression and all other events are ignored.
 */
abstract class OnboardingEndDispatcher : EventProcessor {
    override fun process(event: TrackingEvent) {
        when (event) {
            is Impression -> onOnboardingEnd(event)
        }
    }

    abstract fun onOnboardingEnd(event: Impression)
}
