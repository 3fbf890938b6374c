/*
 * Holds a geocoder reply as a list of results plus an optional status. Equality covers both
 * fields, and the hasResults extension tells callers whether the reply can be used.
 */
package com.melretec.location.data.model.mapsgeolocation

import com.melretec.location.data.model.places.PlacesStatus

internal class MapsGeocoderResponse(
        val results: List<MapsGeocoderAddress>,
        val status: PlacesStatus?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapsGeocoderResponse) return false

        if (results != other.results) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = results.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MapsGeocoderResponse(results=$results, status=$status)"
    }
}

/**
 * True only when status is exactly OK and at least one result exists; a null status or an empty
 * list with OK both give false.
 */
internal val MapsGeocoderResponse.hasResults
    get() = status == PlacesStatus.OK && results.isNotEmpty()
