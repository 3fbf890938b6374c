/*
 * Helpers for android.location.Address. They check whether an address holds usable location
 * fields, build one from a map keyed by geocoder type names, and fill gaps in one address from
 * another. Administrative areas travel in the Address extras as an AdministrativeAreas parcelable
 * under ADMINISTRATIVE_AREAS_KEY, which the merge reads back.
 */
package it.jalvatia.android.utils.ext

import android.location.Address
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.melretec.core.CountryCodes
import com.melretec.location.data.model.AdministrativeAreas
import com.melretec.location.data.model.mapsgeolocation.MapsAddressType

/**
 * A null address is false without touching any fields. Otherwise the result is decided by
 * hasAnyLocationField.
 */
internal fun hasLocationData(address: Address?): Boolean {
    return address != null && hasAnyLocationField(
        address.postalCode,
        address.locality,
        address.subAdminArea
    )
}

internal fun hasAnyLocationField(
    postalCode: String?,
    locality: String?,
    subAdminArea: String?
): Boolean {
    // Valida se contiene CAP e sub-area amministrativa, oppure la località.
    return (!postalCode.isNullOrEmpty() && !subAdminArea.isNullOrEmpty()) || !locality.isNullOrEmpty()
}

/**
 * Keys are the MapsAddressType type names, and a missing key leaves that field null. The locale is
 * null when countryCode is null or either CountryCodes lookup gives null.
 */
internal fun createAddress(map: Map<String, String>, countryCode: String?): Address {
    val postalCodeKey = MapsAddressType.POSTAL_CODE.getTypeName()
    val localityKey = MapsAddressType.LOCALITY.getTypeName()
    val adminAreaLevel1Key = MapsAddressType.ADMIN_AREA_1.getTypeName()
    val adminAreaLevel2Key = MapsAddressType.ADMIN_AREA_2.getTypeName()
    val adminAreaLevel3Key = MapsAddressType.ADMIN_AREA_3.getTypeName()
    val adminAreaLevel4Key = MapsAddressType.ADMIN_AREA_4.getTypeName()
    val bundle = Bundle()
    // Positional order is locality, then levels 1 to 4.
    val administrativeAreas = AdministrativeAreas(
            map[localityKey],
            map[adminAreaLevel1Key],
            map[adminAreaLevel2Key],
            map[adminAreaLevel3Key],
            map[adminAreaLevel4Key]
        )

    val locale = countryCode
        ?.let { CountryCodes.fromCode(it) }
        ?.let { CountryCodes.toLocale(it) }

    return Address(locale).apply {
        postalCode = map[postalCodeKey]

        // adminArea takes level 3 and subAdminArea takes level 2, which is the same mapping used
        // by toPrediction and mirrored in the merge fallback.
        adminArea = map[adminAreaLevel3Key]

        subAdminArea = map[adminAreaLevel2Key]

        this.locality = map[localityKey]

        this.countryCode = countryCode
        bundle.putParcelable(AdministrativeAreas.ADMINISTRATIVE_AREAS_KEY, administrativeAreas)
        // Replaces any existing extras with a bundle holding only the administrative areas.
        extras = bundle
    }
}

/**
 * Completa una [Address] già esistente con campi mancanti, senza sostituire i dati già presenti
 * nell'address principale.
 */
internal fun mergeAddressFields(address: Address, fallback: Address?) {
    // A null fallback leaves the address unchanged.
    fallback ?: return

    // Riempiamo solo i campi vuoti dell'address principale.
    if (address.postalCode.isNullOrEmpty()) {
        address.postalCode = fallback.postalCode
    }
    if (address.locality.isNullOrEmpty()) {
        address.locality = fallback.locality
    }
    if (address.countryCode.isNullOrEmpty()) {
        address.countryCode = fallback.countryCode
    }
    if (address.adminArea.isNullOrEmpty()) {
        address.adminArea = fallback.adminArea
    }
    if (address.subAdminArea.isNullOrEmpty()) {
        address.subAdminArea = fallback.subAdminArea
    }

    // Missing extras become empty bundles, so the reads below yield null instead of failing.
    val addressBundle = address.extras ?: Bundle()
    val fallbackBundle = fallback.extras ?: Bundle()
    // Same API 33 split as elsewhere: a typed getParcelable on newer levels, an untyped read plus
    // a safe cast before that.
    val addressAdministrativeAreas = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        addressBundle.getParcelable(AdministrativeAreas.ADMINISTRATIVE_AREAS_KEY, AdministrativeAreas::class.java)
    } else {
        addressBundle.getParcelable<Parcelable>(AdministrativeAreas.ADMINISTRATIVE_AREAS_KEY) as? AdministrativeAreas
    }
    val fallbackAdministrativeAreas = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        fallbackBundle.getParcelable(AdministrativeAreas.ADMINISTRATIVE_AREAS_KEY, AdministrativeAreas::class.java)
    } else {
        fallbackBundle.getParcelable<Parcelable>(AdministrativeAreas.ADMINISTRATIVE_AREAS_KEY) as? AdministrativeAreas
    }

    // Se l'address principale non ha le aree amministrative, prova a recuperarle dal fallback.
    if (addressAdministrativeAreas == null) {
        if (fallbackAdministrativeAreas != null) {
            addressBundle.putParcelable(
                AdministrativeAreas.ADMINISTRATIVE_AREAS_KEY,
                fallbackAdministrativeAreas
            )
            // The extras are assigned again because addressBundle may be a new Bundle that is not
            // yet attached to the address.
            address.extras = addressBundle
            return
        }

        // Se non c'è nemmeno nel fallback, costruiamo un payload minimale con i campi
        // disponibili, lasciando a null gli altri livelli.
        val administrativeAreas = AdministrativeAreas(
            locality = fallback.locality,
            administrativeAreaLevel1 = null,
            administrativeAreaLevel2 = fallback.subAdminArea,
            administrativeAreaLevel3 = fallback.adminArea,
            administrativeAreaLevel4 = null
        )
        addressBundle.putParcelable(
            AdministrativeAreas.ADMINISTRATIVE_AREAS_KEY,
            administrativeAreas
        )

        address.extras = addressBundle
    }
}
