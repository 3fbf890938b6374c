package com.melretec.location.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Locality and administrative area levels of a geocoded address, carried in the Address extras
 * under [ADMINISTRATIVE_AREAS_KEY].
 */
@Parcelize
data class AdministrativeAreas(
    val locality: String?,
    val administrativeAreaLevel1: String?,
    val administrativeAreaLevel2: String?,
    val administrativeAreaLevel3: String?,
    val administrativeAreaLevel4: String?
) : Parcelable {
    companion object {
        const val ADMINISTRATIVE_AREAS_KEY = "administrative_areas"
    }
}
