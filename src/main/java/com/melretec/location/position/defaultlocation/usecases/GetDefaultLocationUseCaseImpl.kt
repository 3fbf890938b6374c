/*
 * Supplies the default location for a country code by passing the call straight to the repository
 * and returning its Result unchanged, failures included.
 */
package com.melretec.location.position.defaultlocation.usecases

import com.melretec.location.data.model.LocationData
import com.melretec.location.position.defaultlocation.repository.DefaultLocationRepository

internal class GetDefaultLocationUseCaseImpl(private val repository: DefaultLocationRepository) :
    GetDefaultLocationUseCase {
    override suspend fun getDefaultLocation(countryCode: String): Result<LocationData> {
        return repository.getDefaultLocation(countryCode)
    }
}
