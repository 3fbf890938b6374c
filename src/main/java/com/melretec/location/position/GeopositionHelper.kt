package com.melretec.location.position

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/**
 * Device location state.
 */
object GeopositionHelper {
    /**
     * Whether the device location setting is on.
     */
    fun isSensorActive(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }
}
