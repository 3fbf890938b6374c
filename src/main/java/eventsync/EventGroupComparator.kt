/*
 * Orders event groups by header timestamp, ascending; equal timestamps compare as 0.
 */
package eventsync

import event.model.EventGroup

/** Oldest event first. */
internal class EventGroupComparator : Comparator<EventGroup> {
    override fun compare(first: EventGroup, second: EventGroup): Int =
        first.header.timestamp.compareTo(second.header.timestamp)
}
