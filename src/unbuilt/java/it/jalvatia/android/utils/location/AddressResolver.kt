/*
 * Builds an Android Address from geocoder results, taken in order. Each result's components become
 * a type-to-long-name map, which createAddress turns into an Address that is merged into the
 * accumulator. The loop stops once hasLocationData reports the accumulator is filled. featureName
 * is then set from formatShortAddress.
 */
package it.jalvatia.android.utils.location

import android.location.Address
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.location.data.model.mapsgeolocation.AddressComponentType
import com.melretec.location.data.model.mapsgeolocation.MapsAddressComponent
import com.melretec.location.data.model.mapsgeolocation.MapsGeocoderAddress
import com.melretec.location.ext.formatShortAddress
import it.jalvatia.android.utils.ext.createAddress
import it.jalvatia.android.utils.ext.hasLocationData
import it.jalvatia.android.utils.ext.mergeAddressFields

/**
 * Returns the short name of the first component tagged with the type, or null if no component has
 * it.
 */
private fun findNameByType(
    type: String,
    addressComponents: List<MapsAddressComponent>,
): String? = addressComponents.filter { type in it.typesList }.firstOrNull()?.shortName

private fun buildTypeNameMap(addressComponents: List<MapsAddressComponent>): Map<String, String> {
    val result = mutableMapOf<String, String>()
    // Skips components that have no types or a null or empty long name.
    for (component in addressComponents.filter {
        it.typesList.isNotEmpty() && !it.longNameValue.isNullOrEmpty()
    }) {
        val name = component.longName
        for (type in component.types) {
            // The first component wins for each type: if two components are both tagged
            // "locality", the earlier long name is kept.
            if (result.containsKey(type).not()) {
                result[type] = name
            }
        }
    }
    return result
}

fun buildAddress(
    countryRegistry: CountryRegistry,
    mapsGeocoderAddresses: List<MapsGeocoderAddress>?,
): Address? {
    val address = Address(countryRegistry.currentCountry.locale)
    // Null or empty input returns null, even though an Address was already created with the
    // current country's locale.
    if (mapsGeocoderAddresses.isNullOrEmpty()) {
        return null
    }
    for (mapsGeocoderAddress in mapsGeocoderAddresses) {
        if (address.hasLocationData()) {
            break
        }
        val typeNameMap = buildTypeNameMap(mapsGeocoderAddress.addressComponents)
        // A result with no usable components contributes nothing, and the loop moves on.
        if (typeNameMap.isEmpty()) {
            continue
        }
        val newAddress = typeNameMap.createAddress(
            findNameByType(AddressComponentType.COUNTRY.value, mapsGeocoderAddress.addressComponents)
        )
        address.mergeAddressFields(newAddress)
    }
    // Runs even if no result contributed, so an empty Address still gets a featureName.
    address.featureName = address.formatShortAddress()
    return address
}
