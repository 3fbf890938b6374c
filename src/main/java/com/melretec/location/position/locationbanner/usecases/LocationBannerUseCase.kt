package com.melretec.location.position.locationbanner.usecases

import com.melretec.location.data.model.LocationBannerState

/**
 * Whether the user is far from the chosen position; [radius] is the largest accuracy accepted.
 */
interface LocationBannerUseCase {
    suspend fun getLocationBanner(positionKey: String, radius: Int): LocationBannerState
}
