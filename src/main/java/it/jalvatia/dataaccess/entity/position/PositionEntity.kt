/*
 * Room entity for a saved position. Its composite primary key is country_code plus
 * location_type_id. Coordinates are nullable, and timestamp defaults to the moment the object is
 * built, in epoch milliseconds from System.currentTimeMillis. The address columns are optional
 * text, and accuracy defaults to 0. Because the key is composite, writing a row with the same pair
 * through a REPLACE insert overwrites the earlier row.
 */
package it.jalvatia.dataaccess.entity.position

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One stored position per country (or user key) and location type: GPS, manual or default.
 */
@Entity(tableName = "position", primaryKeys = ["country_code", "location_type_id"])
data class PositionEntity(
    @ColumnInfo(name = "country_code")
    val country: String,
    @ColumnInfo(name = "location_type_id")
    val positionType: Int,
    @ColumnInfo(name = "lat")
    val countryCenterLatitude: Double? = null,
    @ColumnInfo(name = "lng")
    val countryCenterLongitude: Double? = null,
    @ColumnInfo(name = "timestamp")
    val timestamp: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "reverse_geocoding")
    val allCities: String? = null,
    @ColumnInfo(name = "feature_name")
    val firstCity: String? = null,
    @ColumnInfo(name = "zipCode")
    val zipCode: String? = null,
    @ColumnInfo(name = "locality")
    val locality: String? = null,
    @ColumnInfo(name = "accuracy")
    val accuracy: Float = 0f,
    @ColumnInfo(name = "administrative_area_1")
    val administrativeArea1: String? = null,
    @ColumnInfo(name = "administrative_area_2")
    val administrativeArea2: String? = null,
    @ColumnInfo(name = "administrative_area_3")
    val administrativeArea3: String? = null,
    @ColumnInfo(name = "administrative_area_4")
    val administrativeArea4: String? = null
) {
    /**
     * Alias of countryCenterLatitude, read from the lat column; it is null when no coordinate was
     * stored.
     */
    val latitude: Double?
        get() = countryCenterLatitude

    /**
     * Alias of countryCenterLongitude, read from the lng column; it is null when no coordinate was
     * stored.
     */
    val longitude: Double?
        get() = countryCenterLongitude

    /**
     * The location type id.
     */
    val level: Int
        get() = positionType
}
