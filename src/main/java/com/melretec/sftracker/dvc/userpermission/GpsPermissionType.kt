package com.melretec.sftracker.dvc.userpermission

/** The location permission the user has given. [value] is what is reported. */
enum class GpsPermissionType(val value: String) {
    ALWAYS("always"),
    WHEN_USE_APP_OK("when_use_app_ok"),
    WHEN_USE_APP_DENY("when_use_app_deny"),
    NO_GPS("no_gps");

    fun value(): String = value

    fun key(): String = value
}
