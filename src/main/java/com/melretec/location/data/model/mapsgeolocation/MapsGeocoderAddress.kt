/*
 * Holds one geocoder result: an optional formatted address, its address components and an optional
 * geometry, compared by value.
 */
package com.melretec.location.data.model.mapsgeolocation

class MapsGeocoderAddress(
        val formattedAddress: String?,
        val addressComponents: List<MapsAddressComponent>,
        val geometry: MapsGeometry?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapsGeocoderAddress) return false

        if (formattedAddress != other.formattedAddress) return false
        // Component lists are equal only when they hold the same number of components, in the same
        // order, and each pair is equal by value.
        if (addressComponents != other.addressComponents) return false
        if (geometry != other.geometry) return false

        return true
    }

    /**
     * Uses the same three fields as equals, with nulls counting as 0, so equal results share a
     * hash code.
     */
    override fun hashCode(): Int {
        var result = formattedAddress?.hashCode() ?: 0
        result = 31 * result + addressComponents.hashCode()
        result = 31 * result + (geometry?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MapsGeocoderAddress(formattedAddress=$formattedAddress, addressComponents=$addressComponents, geometry=$geometry)"
    }
}
