/*
 * Converts stored position rows into LocationData and back, field by field, renaming columns such
 * as allCities to description, firstCity to city and zipCode to postalCode. The extension
 * functions at the end only forward to these two methods, so any mapping change belongs in the
 * object.
 */
package com.melretec.location.data.mapper

import com.melretec.location.data.model.AdministrativeAreas
import com.melretec.location.data.model.LocationData
import com.melretec.location.data.model.LocationDetailsMapper
import it.jalvatia.dataaccess.entity.position.PositionEntity

/**
 * Between the stored position rows and [LocationData].
 */
object PositionMapper {
    /**
     * The stored type goes through LocationDetailsMapper.fromCode, so a code outside 0 to 3 reads
     * as UNKNOWN. An AdministrativeAreas is always built, even when every area column is null.
     */
    fun toLocationData(entity: PositionEntity): LocationData = LocationData(
        positionId = entity.country,
        type = LocationDetailsMapper.fromCode(entity.positionType),
        latitude = entity.latitude,
        longitude = entity.longitude,
        accuracy = entity.accuracy,
        description = entity.allCities,
        city = entity.firstCity,
        postalCode = entity.zipCode,
        timestamp = entity.timestamp,
        administrativeAreas = AdministrativeAreas(
            entity.locality,
            entity.administrativeArea1,
            entity.administrativeArea2,
            entity.administrativeArea3,
            entity.administrativeArea4
        )
    )

    /**
     * The coordinates are written to countryCenterLatitude and countryCenterLongitude, and the
     * type is stored by its numeric code. A null administrativeAreas stores locality and all four
     * area levels as null.
     */
    fun toEntity(location: LocationData): PositionEntity = PositionEntity(
        country = location.positionId,
        positionType = location.type.code,
        countryCenterLatitude = location.latitude,
        countryCenterLongitude = location.longitude,
        timestamp = location.timestamp,
        allCities = location.description,
        firstCity = location.city,
        zipCode = location.postalCode,
        locality = location.administrativeAreas?.locality,
        accuracy = location.accuracy,
        administrativeArea1 = location.administrativeAreas?.administrativeAreaLevel1,
        administrativeArea2 = location.administrativeAreas?.administrativeAreaLevel2,
        administrativeArea3 = location.administrativeAreas?.administrativeAreaLevel3,
        administrativeArea4 = location.administrativeAreas?.administrativeAreaLevel4
    )
}

fun PositionEntity.toLocationData(): LocationData = PositionMapper.toLocationData(this)

/**
 * Keeps the order and size of the input list.
 */
fun List<PositionEntity>.toLocationDataList(): List<LocationData> = map(PositionMapper::toLocationData)

fun LocationData.toEntity(): PositionEntity = PositionMapper.toEntity(this)
