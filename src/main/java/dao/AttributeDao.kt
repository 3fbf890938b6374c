package dao

import event.model.EventGroup

/** Reads and deletes the stored events. */
interface AttributeDao {
    /** Every stored event with its attributes. */
    fun getAll(): List<EventGroup>

    /** Deletes the events (and, by cascade, their attributes) with these ids. */
    fun deleteByIds(ids: List<String>)

    /** Deletes the events older than [timestamp]; returns how many. */
    fun deleteOlderThan(timestamp: Long): Int
}
