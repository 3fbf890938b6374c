/*
 * Turns a geocoder result into a Prediction. It requires a formatted address, coordinates and at
 * least one non-country component, and returns null otherwise. The address components are
 * collapsed into a type-to-name map. That map supplies the accuracy and the Address fields, and
 * the administrative-area parcelable goes into the extras.
 */
package it.jalvatia.android.utils.ext

import android.location.Address
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.location.data.model.AdministrativeAreas
import com.melretec.location.data.model.mapsgeolocation.MapsAddressComponent
import com.melretec.location.data.model.mapsgeolocation.MapsAddressType
import com.melretec.location.data.model.mapsgeolocation.MapsGeocoderAddress
import com.melretec.location.data.model.mapsgeolocation.Prediction
import it.jalvatia.android.utils.location.LocationFormatter

/**
 * Estrae e mappa i componenti geografici utili.
 */
private fun List<MapsAddressComponent>.extractGeoFields(): Map<MapsAddressType, String> {
    // Components are read in order, and for each type the first non-empty long name wins. Types
    // whose name matches no MapsAddressType are skipped.
    return buildMap {
        for (component in this@extractGeoFields) {
            val types = component.getTypesList()
            if (types.isEmpty()) {
                // Al primo componente senza tipi interrompiamo l'estrazione
                break
            }

            for (type in types) {
                // Matches by the exact string from getTypeName(), scanning all enum values for
                // each type.
                val addressType = MapsAddressType.values()
                    .find { it.getTypeName() == type }

                // Accettiamo solo se esiste il tipo, longName e non è già presente
                val longName = component.getLongNameValue()
                if (addressType != null && !longName.isNullOrEmpty() && !containsKey(
                        addressType
                    )
                ) {
                    put(addressType, longName)
                }
            }
        }
    }
}

private fun MapsGeocoderAddress.toLatLng(): LatLng? {
    val latitude = getGeometry()?.getLocation()?.getLat()
    val longitude = getGeometry()?.getLocation()?.getLng()
    return when {
        // Both coordinates must be present. One missing value makes the whole result null.
        latitude == null || longitude == null -> null
        else -> LatLng(latitude, longitude)
    }
}

/**
 * Calcola il livello di accuracy minimo tra i componenti disponibili.
 */
private fun Map<MapsAddressType, String>.minAccuracy(): Int? {
    // Null for an empty map. Otherwise the smallest accuracy among the present keys.
    return keys.minOfOrNull { it.accuracy }
}

/**
 * Converte un MapsGeocoderAddress in una Prediction.
 */
fun MapsGeocoderAddress.toPrediction(
    countryRegistry: CountryRegistry,
    address: Address = Address(countryRegistry.getCurrentCountry().getLocale())
): Prediction? {
    // Guard: se manca l'indirizzo formattato ritorna null
    val formattedAddress = getFormattedAddress()
    if (formattedAddress.isNullOrEmpty()) return null

    // Guard: se mancano le coordinate ritorna null
    val latLng = toLatLng() ?: return null

    // Pre-filtro dei componenti geografici rilevanti
    val geoFields = getAddressComponents().extractGeoFields()
    // COUNTRY is removed before taking the minimum, so a result whose only component is the
    // country returns null. Example: if LOCALITY and COUNTRY are the only keys, the accuracy is
    // LOCALITY's.
    val accuracy = (geoFields - MapsAddressType.COUNTRY).minAccuracy() ?: return null

    // Costruzione del Bundle con tutti i livelli amministrativi
    val postalCode = geoFields[MapsAddressType.POSTAL_CODE]
    val adminLevel1 = geoFields[MapsAddressType.ADMIN_AREA_1]
    val adminLevel2 = geoFields[MapsAddressType.ADMIN_AREA_2]
    val adminLevel3 = geoFields[MapsAddressType.ADMIN_AREA_3]
    val adminLevel4 = geoFields[MapsAddressType.ADMIN_AREA_4]
    val locality = geoFields[MapsAddressType.LOCALITY]
    val administrativeAreas = AdministrativeAreas(
        locality = locality,
        administrativeAreaLevel1 = adminLevel1,
        administrativeAreaLevel2 = adminLevel2,
        administrativeAreaLevel3 = adminLevel3,
        administrativeAreaLevel4 = adminLevel4
    )
    val bundle = Bundle().apply {
        putParcelable(
            AdministrativeAreas.ADMINISTRATIVE_AREAS_KEY,
            administrativeAreas
        )
    }

    address.apply {
        // The final false argument is passed to LocationFormatter as given. Locality and the level
        // 2 and level 3 names are offered before the full formatted address.
        featureName = LocationFormatter.formatFeatureName(
            locality,
            adminLevel2,
            adminLevel3,
            formattedAddress,
            false
        )
        this.locality = locality
        latitude = latLng.latitude
        longitude = latLng.longitude
        this.adminArea = adminLevel3
        subAdminArea = adminLevel2
        this.postalCode = postalCode
        // The country code is cleared on purpose in this mapping, even when a COUNTRY component
        // was found.
        countryCode = null
        extras = bundle
    }
    return Prediction(this, address, accuracy)
}
