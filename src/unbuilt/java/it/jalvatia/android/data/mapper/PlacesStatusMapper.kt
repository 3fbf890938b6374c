/*
 * Maps each network places status to the matching PlacesStatus.
 */
package it.jalvatia.android.data.mapper

import com.melretec.location.data.model.places.PlacesStatus
import com.melretec.networking.service.places.response.PlacesStatusDto

/**
 * Because the when has no else branch, a new PlacesStatusDto constant needs a mapping here before
 * this compiles.
 */
fun toStatus(status: PlacesStatusDto): PlacesStatus =
    when (status) {
        PlacesStatusDto.OK -> PlacesStatus.OK
        PlacesStatusDto.ZERO_RESULT -> PlacesStatus.ZERO_RESULT
        PlacesStatusDto.UNKNOWN -> PlacesStatus.UNKNOWN
    }
