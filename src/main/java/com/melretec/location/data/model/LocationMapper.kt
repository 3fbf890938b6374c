package com.melretec.location.data.model

import com.google.android.gms.maps.model.LatLng

/**
 * Positions as map coordinates.
 */
object LocationMapper {
    /**
     * A missing position or coordinate gives 0.0.
     */
    fun toLatLng(location: LocationData?): LatLng = LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
}

fun LocationData?.toLatLng(): LatLng = LocationMapper.toLatLng(this)
