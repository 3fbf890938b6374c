package com.melmerio.engage

import com.melmerio.streamfully.events.StreamFullyEvent

/** Session start ("s") or end ("e") event, with the last known location when there is one. */
class LocationEvent(override val eventType: String, private val location: LocationSnapshot?) : StreamFullyEvent {
    override val attributes: Map<String, String>
        get() = location?.let { mapOf("lat" to it.latitude.toString(), "lng" to it.longitude.toString()) } ?: emptyMap()
}
