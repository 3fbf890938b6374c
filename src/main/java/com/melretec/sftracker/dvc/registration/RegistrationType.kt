package com.melretec.sftracker.dvc.registration

/** How the user registers. [value] is what is reported. */
enum class RegistrationType(val value: String) {
    MANUAL("manual"),
    FACEBOOK("facebook"),
    UNKNOWN("unknown");

    fun value(): String = value
}
