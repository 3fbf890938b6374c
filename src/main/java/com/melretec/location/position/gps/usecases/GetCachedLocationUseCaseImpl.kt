/*
 * Reads the repository's cached location without suspending and returns any thrown exception as a
 * failed Result; a success may hold null.
 */
package com.melretec.location.position.gps.usecases

import com.melretec.location.data.model.LocationData
import com.melretec.location.position.gps.repository.LocationRepository

internal class GetCachedLocationUseCaseImpl(
    private val repository: LocationRepository
) : GetCachedLocationUseCase {

    override fun getCachedLocation(): Result<LocationData?> {
        return runCatching { repository.getCachedLocation() }

    }
}
