/*
 * Holds one event's metadata plus untyped header and attribute maps; toString labels it Event
 * rather than Event2.
 */
package event

data class Event2(
    val header: Map<*, *>,
    val timestamp: Long,
    val eventId: String,
    val eventType: String,
    val version: String,
    val attributes: Map<*, *>
) {

    override fun toString() =
        "Event(header=$header, timestamp=$timestamp, eventId=$eventId, eventType=$eventType, version=$version, attributes=$attributes)"
}
