package com.melretec.location.data.model.mapsgeolocation

/**
 * Position of a geocoded address.
 */
data class MapsGeometry(val location: MapsLatLng?)

data class MapsLatLng(val lat: Double, val lng: Double)
