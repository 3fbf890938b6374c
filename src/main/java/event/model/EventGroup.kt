package event.model

import com.melmerio.streamfully.internal.model.db.entries.Event

/** A stored event with all of its attributes. */
data class EventGroup(
    val header: Event,
    val attributes: List<EventAttribute>,
)
