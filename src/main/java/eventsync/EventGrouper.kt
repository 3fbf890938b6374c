/*
 * Turns stored event groups into upload batches: groups with the same version and the same set of
 * HEADER-typed attributes are merged into one GroupOfEvents, and each source group becomes one
 * Event within it.
 */
package eventsync

import com.melmerio.streamfully.internal.networking.data.Event
import com.melmerio.streamfully.internal.networking.data.GroupOfEvents
import event.model.EventGroup
import timing.EventType

internal class EventGrouper {

    /**
     * Example: A(v1, ai=x), B(v1, ai=x) and C(v2, ai=x) give two batches, [A, B] and [C]. groupBy
     * keeps keys in first-seen order, and toMap keeps the last value when a key is repeated.
     */
    fun groupEvents(events: List<EventGroup>): List<GroupOfEvents> = events
        .groupBy { group ->
            EventsKeySelector(
                group.header.version,
                group.attributes
                    .filter { it.type == EventType.HEADER }
                    .map { it.key to it.value }
                    .toMap(),
            )
        }.map { (key, group) ->
            GroupOfEvents(
                key.version,
                key.headerAttributes,
                group.toEvents()
            )
        }

    private data class EventsKeySelector(
        val version: String,
        val headerAttributes: Map<String, String>,
    )

    /**
     * Only EVENT-typed attributes go into each Event, and the timestamp is sent as a string.
     */
    private fun List<EventGroup>.toEvents() = map { group ->
        Event(
            group.header.name,
            group.header.timestamp.toString(),
            group.header.identifier,
            group.attributes
                .filter { it.type == EventType.EVENT }
                .map { it.key to it.value }
                .toMap()
        )
    }
}
