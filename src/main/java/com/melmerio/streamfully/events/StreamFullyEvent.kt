package com.melmerio.streamfully.events

/**
 * An analytics event: its type and its string attributes.
 */
interface StreamFullyEvent {
    val eventType: String
    val attributes: Map<String, String>
}
