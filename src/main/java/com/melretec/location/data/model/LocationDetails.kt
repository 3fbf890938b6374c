package com.melretec.location.data.model

/**
 * How the current position was chosen. [code] is the location type id stored with a position
 * and in the preferences.
 */
enum class LocationDetails(val code: Int) {
    UNKNOWN(0),
    GPS(1),
    MANUAL(2),
    DEFAULT(3);

    fun typeCode(): Int = code
}

object LocationDetailsMapper {
    /**
     * An unknown code gives [LocationDetails.UNKNOWN].
     */
    fun fromCode(code: Int): LocationDetails =
        LocationDetails.values().firstOrNull { it.code == code } ?: LocationDetails.UNKNOWN
}
