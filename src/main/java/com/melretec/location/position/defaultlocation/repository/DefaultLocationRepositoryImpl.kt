/*
 * Looks up the stored default position for a country code. When there is none, or it lacks
 * coordinates, it builds one from the country's configured location, inserts it and returns it as
 * LocationData. Any exception becomes a failed Result.
 */
package com.melretec.location.position.defaultlocation.repository

import com.melretec.core.toCountry
import com.melretec.location.data.mapper.toLocationData
import com.melretec.location.data.model.LocationData
import com.melretec.location.data.model.PositionType
import com.melretec.location.country.utils.CountryLocationUtils
import it.jalvatia.dataaccess.entity.position.PositionEntity
import it.jalvatia.dataaccess.entity.position.coroutines.PositionCoroutineDao

internal class DefaultLocationRepositoryImpl(private val dataSource: PositionCoroutineDao) :
    DefaultLocationRepository {
    override suspend fun getDefaultLocation(countryCode: String): Result<LocationData> {
        return try {
            // getOrNull turns a failed lookup into null, and takeIf treats a row missing latitude
            // or longitude as absent, so both cases fall through to creation.
            val result = dataSource.getPosition(countryCode, PositionType.DEFAULT.value).getOrNull()
                ?.takeIf { it.latitude != null && it.longitude != null }
                ?: createDefaultLocation(countryCode)
            Result.success(result.toLocationData())
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    private suspend fun createDefaultLocation(countryCode: String): PositionEntity {
        val defaultLocationData =
            CountryLocationUtils.getCountryConfig(countryCode.toCountry()).location
        // Both city fields take the configured location name; the coordinates go into the
        // country-centre fields.
        val positionEntity = PositionEntity(
            country = countryCode,
            positionType = PositionType.DEFAULT.value,
            countryCenterLatitude = defaultLocationData.latitude,
            countryCenterLongitude = defaultLocationData.longitude,
            firstCity = defaultLocationData.locationName,
            allCities = defaultLocationData.locationName,
        )
        //Store a new default position
        dataSource.insertPosition(positionEntity)
        return positionEntity

    }

}
