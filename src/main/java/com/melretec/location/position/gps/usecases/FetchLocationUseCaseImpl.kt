/*
 * Hands each fetch request for a provider straight to the repository.
 */
package com.melretec.location.position.gps.usecases

import com.melretec.location.data.model.LocationData
import com.melretec.location.position.gps.repository.LocationRepository

internal class FetchLocationUseCaseImpl(
    private val repository: LocationRepository
) : FetchLocationUseCase {

    override suspend fun fetchLocation(provider: String, forceRefresh: Boolean): Result<LocationData?> {
        // No runCatching here, so exceptions thrown by fetch propagate; only failures the
        // repository returns inside its Result reach callers.
        return repository.fetch(provider, forceRefresh)
    }
}
