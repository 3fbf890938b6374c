package com.melretec.sftracker.dvc.userlocationmode

/** How the user's location is set. [value] is what is reported. */
enum class LocationType(val value: String) {
    GPS("gps"),
    MANUAL("manual"),
    DEFAULT("default"),
    UNKNOWN("unknown");

    fun value(): String = value

    fun key(): String = value

    fun isGpsMode(): Boolean = this == GPS
}
