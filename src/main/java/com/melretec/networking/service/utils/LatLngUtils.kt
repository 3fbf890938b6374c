package com.melretec.networking.service.utils

import java.util.Locale

/** Coordinates as the API's "ll" query value: "latitude,longitude" with a dot decimal separator. */
object LatLngUtils {
    fun formatCoordinates(latitude: Double, longitude: Double): String =
        String.format(Locale.US, "%f,%f", latitude, longitude)

    /** The same "latitude,longitude" value, as the newest services name it. */
    fun formatLatLng(latitude: Double, longitude: Double): String = formatCoordinates(latitude, longitude)

    fun toLatLngString(latitude: Double, longitude: Double): String = formatCoordinates(latitude, longitude)
}

fun formatCoordinates(latitude: Double, longitude: Double): String =
    LatLngUtils.formatCoordinates(latitude, longitude)

/** The receiver is the latitude. */
@JvmName("formatCoordinatesOf")
fun Double.formatCoordinates(longitude: Double): String = LatLngUtils.formatCoordinates(this, longitude)
