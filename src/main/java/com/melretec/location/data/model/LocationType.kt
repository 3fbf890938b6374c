package com.melretec.location.data.model

/**
 * The location mode the app reports for the current position.
 */
enum class LocationType {
    GPS,
    MANUAL,
    DEFAULT,
    UNKNOWN
}
