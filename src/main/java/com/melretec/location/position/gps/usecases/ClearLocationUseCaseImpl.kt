/*
 * Clears the stored location through the repository, returning any thrown exception as a failed
 * Result.
 */
package com.melretec.location.position.gps.usecases

import com.melretec.location.position.gps.repository.LocationRepository

internal class ClearLocationUseCaseImpl(
    private val repository: LocationRepository
) : ClearLocationUseCase {
    override fun clearLocation(): Result<Unit> {
        return runCatching { repository.clear() }
    }
}
