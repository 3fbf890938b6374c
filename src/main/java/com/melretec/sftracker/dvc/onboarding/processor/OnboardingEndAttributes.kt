package com.melretec.sftracker.dvc.onboarding.processor

import com.melretec.sftracker.dvc.onboarding.OnBoardingPayload
import com.melretec.sftracker.dvc.utils.ext.toText

/** Whether the onboarding's location step was skipped or its button tapped. */
object OnboardingEndAttributes {
    fun attributesOf(payload: OnBoardingPayload): Map<String, String> = mapOf(
        "GPS Skip" to payload.gpsSkip.toText(),
        "GPS Tap Button" to payload.gpsTapButton.toText()
    )
}
