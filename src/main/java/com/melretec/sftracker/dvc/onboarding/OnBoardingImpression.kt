/*
 * Event marking that onboarding was shown, carrying only its origin.
 */
package com.melretec.sftracker.dvc.onboarding

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event

data class OnBoardingImpression(
    val origin: TrackingOrigin
): Event
