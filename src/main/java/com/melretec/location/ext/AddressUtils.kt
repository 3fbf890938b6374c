/*
 * Adds Address and String helpers that build display text and administrative area models.
 */
package com.melretec.location.ext

import android.location.Address
import com.melretec.location.data.model.AdministrativeAreas

/**
 * Only locality, subAdminArea and adminArea come from the Address. The second and fifth arguments
 * are always null.
 */
fun Address.toAdministrativeAreas() =
        AdministrativeAreas(
                locality,
                null,
                subAdminArea,
                adminArea,
                null)

/**
 * Examples: "A" and "B" give "A - B", null and "B" give "B", "A" and "" give "A", and null and
 * null give "".
 */
fun String?.joinWithDash(second: String?) = if (second.isNullOrEmpty().not()) {
    if (this.isNullOrEmpty().not()) "$this - $second" else second!!
} else this ?: ""

internal fun Address.formatShortAddress(): String {
    return buildDisplayLabel(countryCode != null && countryCode == "US")
}

/**
 * The first non-empty field wins. A US address with both locality and adminArea gives "locality
 * adminArea", and if every field is empty the result falls back to featureName or "".
 */
private fun Address.buildDisplayLabel(isUnitedStates: Boolean): String {
    when {
        locality.isNullOrEmpty().not() && isUnitedStates && adminArea.isNullOrEmpty().not() -> return "$locality $adminArea"
        locality.isNullOrEmpty().not() -> return locality
        adminArea.isNullOrEmpty().not() -> return adminArea
        subAdminArea.isNullOrEmpty().not() -> return subAdminArea
        else -> return featureName ?: ""
    }
}
