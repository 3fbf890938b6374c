package com.melretec.location.position.geocoding

import android.location.Address
import android.os.Build
import android.os.Parcelable
import com.melretec.location.data.model.AdministrativeAreas
import com.melretec.location.ext.formatShortAddress
import com.melretec.location.ext.toAdministrativeAreas

class GeocodedAddress(address: Address) {
    val locality: String
    val postalCode: String
    val countryCode: String
    /**
     * Null when extras exist but hold no AdministrativeAreas under ADMINISTRATIVE_AREAS_KEY; the address itself
     * is then not consulted.
     */
    val administrativeAreas: AdministrativeAreas?

    init {
        val addressExtras = address.extras
        locality = address.formatShortAddress()
        // Missing postal or country codes become empty strings, so these fields are never null.
        postalCode = address.postalCode ?: ""
        countryCode = address.countryCode ?: ""
        // Without extras the areas are derived from the address; otherwise they are read from the extras
        administrativeAreas = if (addressExtras == null) address.toAdministrativeAreas() else
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) addressExtras.getParcelable(
                AdministrativeAreas.ADMINISTRATIVE_AREAS_KEY, AdministrativeAreas::class.java
            ) else addressExtras.getParcelable<Parcelable>(AdministrativeAreas.ADMINISTRATIVE_AREAS_KEY) as? AdministrativeAreas
    }
}
