/*
 * Passes banner requests to the repository and turns any exception it throws into Nearby, so
 * callers receive a state instead of an exception.
 */
package com.melretec.location.position.locationbanner.usecases

import com.melretec.location.data.model.LocationBannerState
import com.melretec.location.position.locationbanner.repository.LocationBannerRepository

class LocationBannerUseCaseImpl(
    private val repository: LocationBannerRepository
) : LocationBannerUseCase {

    override suspend fun getLocationBanner(positionKey: String, radius: Int): LocationBannerState {
        return runCatching {
            repository.getLocationBanner(positionKey, radius)
        }.getOrDefault(
            LocationBannerState.Nearby
        )
    }
}
