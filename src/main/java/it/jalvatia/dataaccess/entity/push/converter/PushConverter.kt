/*
 * Room type converters for Push columns. The enum pairs round-trip through value and fromValue,
 * and the extras pair round-trips through one Gson instance.
 */
package it.jalvatia.dataaccess.entity.push.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import it.jalvatia.dataaccess.entity.converter.InterfaceAdapterConverter
import it.jalvatia.dataaccess.entity.push.PushExtras
import it.jalvatia.dataaccess.entity.push.PushStatus
import it.jalvatia.dataaccess.entity.push.PushType

/**
 * Push type and status are stored as their values, extras as JSON written by
 * InterfaceAdapterConverter.
 */
class PushConverter {

    /**
     * The adapter is registered for the sealed base type, so both directions must pass
     * PushExtras::class.java to reach it.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(PushExtras::class.java, InterfaceAdapterConverter())
        .create()

    @TypeConverter
    fun fromPushType(type: PushType): Int = type.value

    /**
     * fromValue uses first, so a stored value with no matching PushType throws
     * NoSuchElementException.
     */
    @TypeConverter
    fun toPushType(value: Int): PushType = PushType.fromValue(value)

    @TypeConverter
    fun fromPushStatus(status: PushStatus): Int = status.value

    @TypeConverter
    fun toPushStatus(value: Int): PushStatus = PushStatus.fromValue(value)

    @TypeConverter
    fun fromExtras(extras: PushExtras?): String? = extras?.let { gson.toJson(it, PushExtras::class.java) }

    /**
     * A null column stays null; non-null JSON goes to the adapter, which picks the subclass.
     */
    @TypeConverter
    fun toExtras(json: String?): PushExtras? = json?.let { gson.fromJson(it, PushExtras::class.java) }
}
