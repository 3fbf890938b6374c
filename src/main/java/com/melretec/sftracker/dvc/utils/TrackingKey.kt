package com.melretec.sftracker.dvc.utils

/** Keys of the user attributes set on the analytics services. */
enum class TrackingKey(val key: String) {
    MUID("muid"),
    MOBILE_CARRIER("mobile_carrier"),
    LOCATION_NAME("location_name"),
    LOCATION_MODE("location_mode");

    fun key(): String = key
}
