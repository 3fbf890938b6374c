package com.melmerio.engage

import android.content.Context
import com.google.gson.Gson
import com.melmerio.sdk.trackinglayer.entity.TrackingEvent
import java.io.File

/** Where tracking-layer events wait for their upload (see [TrackingEventDispatcher2]). */
interface EventStorageHolder

/** Keeps the pending tracking-layer events, one JSON object a line, in [fileName] under the app's files dir. */
class EventStorage(context: Context, private val logger: Logger, fileName: String) : EventStorageHolder {
    private val file = File(context.filesDir, fileName)
    private val gson = Gson()

    @Synchronized
    fun store(event: TrackingEvent) {
        file.appendText(gson.toJson(event) + "\n")
    }

    /** The stored events, oldest first; at most [limit] of them when given. */
    @Synchronized
    fun getEvents(limit: Int?): List<TrackingEvent> {
        if (!file.exists()) return emptyList()
        val events = file.readLines().filter { it.isNotBlank() }.mapNotNull {
            runCatching { gson.fromJson(it, TrackingEvent::class.java) }.onFailure { e -> logger.debug("unreadable tracking event dropped: $e") }.getOrNull()
        }
        return if (limit == null) events else events.take(limit)
    }

    @Synchronized
    fun remove(event: TrackingEvent) {
        val rest = getEvents(null).toMutableList().apply { remove(event) }
        file.writeText(rest.joinToString("") { gson.toJson(it) + "\n" })
    }
}
