package dao

import com.melmerio.streamfully.internal.model.db.entries.Event
import event.model.EventAttribute

/** Writes events and lists the clients (app ids) that have events stored. */
interface ClientDao {
    /** The distinct app ids ("ai" header attribute) of the stored events. */
    fun loadEvents(): List<String>

    /** Stores an event with its attributes in one transaction. */
    fun insert(event: Event, attributes: List<EventAttribute>)

    fun insert(attributes: List<EventAttribute>)
}
