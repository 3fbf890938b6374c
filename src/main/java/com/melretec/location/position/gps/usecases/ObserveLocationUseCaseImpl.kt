/*
 * Starts repository observation for one provider, passing locations to the callback; any exception
 * thrown while observing comes back as a failed Result.
 */
package com.melretec.location.position.gps.usecases

import com.melretec.location.data.model.LocationData
import com.melretec.location.position.gps.repository.LocationRepository

internal class ObserveLocationUseCaseImpl(
    private val repository: LocationRepository
) : ObserveLocationUseCase {
    override suspend fun observeLocation(
        provider: String,
        onLocation: (LocationData) -> Unit
    ): Result<Unit> {
        return runCatching { repository.observe(provider, onLocation) }

    }
}
