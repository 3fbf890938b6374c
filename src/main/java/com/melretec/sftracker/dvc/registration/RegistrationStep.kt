package com.melretec.sftracker.dvc.registration

/** The registration screen shown. [value] is what is reported. */
enum class RegistrationStep(val value: String) {
    LOGIN("login"),
    FORM("form"),
    PREFERENCES("preferences");

    fun value(): String = value
}
