package com.melretec.location.data.model

/**
 * Location type ids of the stored positions, the same as [LocationDetails.code].
 */
enum class PositionType(val value: Int) {
    GPS(LocationDetails.GPS.code),
    MANUAL(LocationDetails.MANUAL.code),
    DEFAULT(LocationDetails.DEFAULT.code)
}
