/*
 * Plain StreamFully event that carries an event type and its string attributes, as built by the
 * tracker.
 */
package it.jalvatia.android.analytics.streamfully

import com.melmerio.streamfully.events.StreamFullyEvent

data class SimpleStreamFullyEvent(
    override val eventType: String,
    override val attributes: Map<String, String>
) : StreamFullyEvent
