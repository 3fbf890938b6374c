package com.melretec.location.data.model

/**
 * Which device location providers are on.
 */
enum class LocationProviderMode {
    ALL,
    GPS,
    WIFI,
    OFF
}
