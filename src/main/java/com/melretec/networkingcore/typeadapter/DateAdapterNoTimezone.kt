package com.melretec.networkingcore.typeadapter

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Gson type adapter with fuzzy date support. Writes as yyyy-MM-dd HH:mm:ss in the default time zone, reads
 * support any number of combinations with space or T, presence/absence of seconds, and date only.
 */
internal class DateAdapterNoTimezone : TypeAdapter<Date>() {
    /**
     * Same read rules as DateAdapter, but text is taken in the device default time zone.
     */
    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Date? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        val date = `in`.nextString()
        // Most specific pattern first, because parse(String) may accept a prefix. For example,
        // "yyyy-MM-dd" would accept "2020-01-02T10:30" and drop the time.
        for (format in formats) {
            try {
                return format.parse(date)
            } catch (e: Exception) {
            }
        }
        throw JsonParseException(
            "Unparseable date: \"" + date + "\". Supported formats: " +
                formats.map { it.toPattern() })
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Date) {
        // No time zone is set, so the default zone is used. Read and write stay consistent only
        // within the same default zone.
        out.value(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(value))
    }

    private companion object {
        /**
         * These formatters keep the default zone as it was when they were created.
         */
        private val formats = arrayOf(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US),
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US),
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US),
            SimpleDateFormat("yyyy-MM-dd", Locale.US),
        )
    }
}
