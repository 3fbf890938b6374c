/*
 * Turns a client's StreamFully events into database rows. store stamps every event in a batch with
 * one timestamp from the tracker and its own UUID. It then fetches the header on the io scheduler,
 * drops the header's null values and writes each event with its header and event attributes.
 * enqueue only stores. sendNow also asks for a one-off upload under the syncer's upload tag as
 * soon as store returns, and that can be before the asynchronous writes finish.
 */
package app.core

import app.device.UuidGenerator
import app.scheduling.OneTimeFlushScheduler
import app.tracking.AnalyticsTracker
import com.melmerio.logstreamer.SFTimber
import com.melmerio.streamfully.MissingUserException
import com.melmerio.streamfully.events.StreamFullyEvent
import com.melmerio.streamfully.internal.model.db.StreamFullyDatabase
import com.melmerio.streamfully.internal.model.db.entries.Event
import event.Event2
import event.model.EventAttribute
import io.reactivex.Scheduler
import sync.ClockSyncer
import timing.EventType

/**
 * Records a client's events into the event store: each event gets an id, the trusted time and the
 * client's header. [sendNow] also schedules a background upload at once.
 */
class AnalyticsService(
    private val clockSyncer: ClockSyncer,
    private val version: String,
    private val analyticsTracker: AnalyticsTracker,
    private val uuidGenerator: UuidGenerator,
    private val ioScheduler: Scheduler,
    private val database: StreamFullyDatabase,
    private val eventsRepository: EventsRepository,
    private val oneTimeFlushScheduler: OneTimeFlushScheduler,
    private val timber: SFTimber,
) {

    /** Stores [events] for the next upload; throws [MissingUserException] while no user is set. */
    fun enqueue(events: List<StreamFullyEvent>) {
        store(events)
    }

    /** Stores [events] and schedules their upload in the background. */
    fun sendNow(events: List<StreamFullyEvent>) {
        store(events)
        oneTimeFlushScheduler.enqueueUpload(clockSyncer.uploadTag)
    }

    private fun store(events: List<StreamFullyEvent>) {
        // The user is checked on the calling thread, so the exception reaches the caller, and
        // sendNow then schedules nothing.
        if (clockSyncer.user == null) throw MissingUserException()
        // Every event in the batch shares this one timestamp.
        val timestamp = analyticsTracker.now()
        // The header starts empty and is filled in by copy once the real one arrives. An empty
        // list builds no records, but the header is still fetched.
        val records = events.map { event ->
            Event2(emptyMap<String, String>(), timestamp, uuidGenerator.generateUuid(), event.eventType, version, event.attributes)
        }
        // A failed header lookup is only logged: none of the batch is written, and the caller is
        // not told.
        eventsRepository.header()
            .map { header -> header.map.filterValues { it != null } }
            .subscribeOn(ioScheduler)
            .subscribe({ header -> records.forEach { write(it.copy(header = header)) } },
                { error -> timber.e(error, "cannot store ${records.size} StreamFully event(s)") })
    }

    private fun write(record: Event2) {
        // Header and event attributes become rows that share the event id and are told apart by
        // EventType. The header's nulls are gone by now, but a null event value is written as the
        // string "null".
        val attributes = record.header.toAttributes(record.eventId, EventType.HEADER) +
            record.attributes.toAttributes(record.eventId, EventType.EVENT)
        // One insert per event, carrying the event row and all of its attribute rows together.
        database.clientDao().insert(Event(record.eventId, record.eventType, record.version, record.timestamp), attributes)
        timber.d("stored event [$record]")
    }

    /**
     * Example: the entry "os" to "android" gives EventAttribute(eventId, HEADER, "os", "android").
     */
    private fun Map<*, *>.toAttributes(eventId: String, type: EventType) =
        map { (key, value) -> EventAttribute(eventId, type, key.toString(), value.toString()) }
}
