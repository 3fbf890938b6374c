package com.melretec.sftracker.dvc.preferences

/** The preference changed. [value] is what is reported. */
enum class PreferenceType(val value: String) {
    INTERSTITIAL("interstitial");

    fun value(): String = value
}
