package com.melretec.networking.service.places.request

import java.util.Locale

/** What to geocode: an address within a country, or a position (reverse geocoding). */
sealed class GeocodeRequest {
    data class AddressRequest(val country: String, val components: String? = null) : GeocodeRequest()

    data class LatLngRequest(val latitude: Double, val longitude: Double) : GeocodeRequest()
}

/** How to complete an address: language, only regions or any place, country and bias position. */
data class AutocompleteRequest(
    val locale: Locale,
    val regionsOnly: Boolean = false,
    val country: String? = null,
    val location: String? = null,
)

/** What the Rx LocationService geocodes: a position, or an address within a country. */
sealed class Place {
    data class Coordinates(val latitude: Double, val longitude: Double) : Place()

    data class Address(val address: String, val country: String) : Place()
}

/** An address completion of the Rx LocationService: the text typed, its language, an optional country, regions only or not. */
data class Autocomplete(
    val query: String,
    val locale: Locale,
    val countryGeocoderId: String? = null,
    val regionFilter: Boolean = false,
)
