package event.model

import timing.EventType

/** A row of the `attribute` table: one header or event attribute of a stored event. */
data class EventAttribute(
    val eventId: String,
    val type: EventType,
    val key: String,
    val value: String,
)
