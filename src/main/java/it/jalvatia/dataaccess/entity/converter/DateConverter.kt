package it.jalvatia.dataaccess.entity.converter

import androidx.room.TypeConverter
import java.util.Date

/**
 * Dates are stored as epoch milliseconds, the unit the migrations' defaults use.
 */
class DateConverter {

    @TypeConverter
    fun toTimestamp(date: Date): Long = date.time

    @TypeConverter
    fun fromTimestamp(timestamp: Long): Date = Date(timestamp)
}
