/*
 * Holds a coordinate pair with optional postal fields, and builds one from an Android geocoder
 * Address by joining its address lines and turning missing locality, postal code and country code
 * into empty strings.
 */
package io.caldeno.android.libs.models

import android.location.Address

data class RichLocation(
  val lat: Double,
  val lng: Double,
  val address: String?,
  val city: String?,
  val postalCode: String?,
  val countryCode: String?,
  val province: String?
) {
  /**
   * Declared in the body rather than the constructor, so it is left out of the data class's
   * equals, hashCode, copy and componentN functions.
   */
  var hasAddress = false

  companion object {
    fun fromAddress(address: Address): RichLocation {
      var fullAddress = ""
      val max = address.maxAddressLineIndex

      // maxAddressLineIndex is -1 when the Address has no lines, and the full address then stays
      // an empty string.
      if (max != -1) {
        for (i in 0..max) {
          // Every line is followed by a space, so the lines "A" and "B" give "A B ".
          fullAddress += address.getAddressLine(i) + " "
        }
      }

      val richLoc = RichLocation(
        lat = address.latitude,
        lng = address.longitude,
        address = fullAddress,
        city = if (address.locality.isNullOrEmpty()) "" else address.locality,
        postalCode = if (address.postalCode.isNullOrEmpty()) "" else address.postalCode,
        countryCode = if (address.countryCode.isNullOrEmpty()) "" else address.countryCode,
        province = address.subAdminArea
      )

      richLoc.hasAddress = !address.thoroughfare.isNullOrEmpty()

      return richLoc
    }
  }

  override fun toString(): String {
    return if (address != null) address else ""
  }
}
