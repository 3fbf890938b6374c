/*
 * Use-case contracts over the GPS position repository. Each returns a Result, including reading
 * the cache and clearing.
 */
package com.melretec.location.position.gps.usecases

import com.melretec.location.data.model.LocationData

interface FetchLocationUseCase {
    suspend fun fetchLocation(provider: String, forceRefresh: Boolean): Result<LocationData?>
}

interface GetCachedLocationUseCase {
    fun getCachedLocation(): Result<LocationData?>
}

interface ObserveLocationUseCase {
    suspend fun observeLocation(provider: String, onLocation: (LocationData) -> Unit): Result<Unit>
}

interface ClearLocationUseCase {
    fun clearLocation(): Result<Unit>
}
