/*
 * Event for an onboarding call-to-action, carrying its action and origin.
 */
package com.melretec.sftracker.dvc.onboarding

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event

data class OnBoardingCta(
    val origin: TrackingOrigin,
    val action: OnBoardingAction
): Event
