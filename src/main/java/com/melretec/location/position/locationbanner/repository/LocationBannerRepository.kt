/*
 * Repository contract behind the banner use case, taking the same position key and radius.
 */
package com.melretec.location.position.locationbanner.repository

import com.melretec.location.data.model.LocationBannerState

interface LocationBannerRepository {
    suspend fun getLocationBanner(positionKey: String, radius: Int): LocationBannerState
}
