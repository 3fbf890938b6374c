/*
 * Turns a geocoded address plus the last GPS fix into a position entity tagged with the GPS type
 * code, taking coordinates, time and accuracy from the fix and place names from the address.
 */
package com.melretec.location.position.gps.mapper

import android.location.Location
import com.melretec.location.data.model.LocationDetails
import com.melretec.location.ext.joinWithDash
import com.melretec.location.position.geocoding.GeocodedAddress
import it.jalvatia.dataaccess.entity.position.PositionEntity

fun GeocodedAddress.toPositionEntity(userId: String, lastLocation: Location): PositionEntity {
    // When administrativeAreas is null, its locality and all four area levels go in as null; the
    // label combines locality and postal code through joinWithDash.
    return PositionEntity(
        userId,
        LocationDetails.GPS.typeCode(),
        lastLocation.getLatitude(),
        lastLocation.getLongitude(),
        lastLocation.time,
        locality.joinWithDash(postalCode),
        locality,
        postalCode,
        administrativeAreas?.locality,
        lastLocation.accuracy,
        administrativeAreas?.administrativeAreaLevel1,
        administrativeAreas?.administrativeAreaLevel2,
        administrativeAreas?.administrativeAreaLevel3,
        administrativeAreas?.administrativeAreaLevel4
    )
}
