package com.melretec.sftracker.dvc.preferences

/** The screen a preference was changed from. [value] is what is reported. */
enum class PreferenceOrigin(val value: String) {
    ADS_PREFERENCES("ads_preferences");

    fun value(): String = value
}
