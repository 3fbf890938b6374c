package com.melretec.sftracker.dvc.onboarding

/** The action taken on an onboarding screen. [value] is what is reported. */
enum class OnBoardingAction(val value: String) {
    NEXT("next"),
    SKIP("skip");

    fun value(): String = value
}
