/*
 * Converts `Date` values to and from JSON strings for Gson, with GMT on both sides. Reading tries
 * one shared set of patterns in turn until one parses the text. Writing always uses the full
 * pattern with seconds.
 */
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
import java.util.SimpleTimeZone

/**
 * Gson type adapter with fuzzy date support. Writes as yyyy-MM-dd HH:mm:ss in GMT, reads support any
 * number of combinations with space or T, presence/absence of seconds, and date only.
 */
internal class DateAdapter : TypeAdapter<Date>() {

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Date? {
        // A JSON null is consumed so the reader moves past it, and it becomes a null `Date`
        // instead of a failed parse.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        val date = `in`.nextString()
        // The first pattern that parses wins. `parse` does not need to consume the whole string,
        // so longer patterns must come first; otherwise the date-only pattern would accept a full
        // timestamp and drop its time. For example, text shaped `yyyy-MM-dd HH:mm` fails both
        // seconds patterns and the `T` pattern, then matches the fourth.
        for (format in formats) {
            try {
                return format.parse(date)
            } catch (e: Exception) {
            }

        }
        // This is reached only after every pattern failed, and the message lists all accepted
        // patterns.
        throw JsonParseException(
            "Unparseable date: \"" + date + "\". Supported formats: " +
                formats.map { it.toPattern() }
        )
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Date) {
        // A new formatter is made for each call and set to GMT like the read patterns, so a
        // written value reads back as the same instant to the second; milliseconds are dropped.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        dateFormat.timeZone = SimpleTimeZone(0, "GMT")
        out.value(dateFormat.format(value))
    }

    private companion object {
        private val formats = arrayOf(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US),
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US),
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US),
            SimpleDateFormat("yyyy-MM-dd", Locale.US),
        )

        /**
         * GMT is set on every shared pattern once, when the companion is initialized, before any
         * read uses them.
         */
        init {
            val timeZone = SimpleTimeZone(0, "GMT")
            formats.forEach {
                it.timeZone = timeZone
            }
        }
    }
}
