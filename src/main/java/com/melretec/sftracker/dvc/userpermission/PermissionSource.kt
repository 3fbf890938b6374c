package com.melretec.sftracker.dvc.userpermission

/** The screen a permission was asked from. [value] is what is reported. */
enum class PermissionSource(val value: String) {
    APP("app"),
    ONBOARDING("onboarding"),
    SETTINGS("settings"),
    LOCATION_SETTINGS("location_settings"),
    LOCATION_REMINDER("location_reminder"),
    LOCATION_FILTER("location_filter"),
    TOOLTIP_LOCATION("tooltip_location"),
    MAP_LOCATION_BANNER("map_location_banner"),
    ADDON_LOCATION_BANNER("addon_location_banner"),
    LANDING_BLUETOOTH_PERMISSION("landing_bluetooth_permission"),
    LANDING_FINE_PERMISSION("landing_fine_permission"),
    LANDING_REMINDER_BACKGROUND("landing_reminder_background"),
    LANDING_DONT_ASK_AGAIN("landing_dont_ask_again");

    fun value(): String = value
}
