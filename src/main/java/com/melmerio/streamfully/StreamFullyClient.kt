package com.melmerio.streamfully

import com.melmerio.streamfully.events.StreamFullyEvent
import java.util.concurrent.TimeUnit

/**
 * A named StreamFully client, made by [StreamFullyFactory].
 */
interface StreamFullyClient {

    /** Records [event]; throws [MissingUserException] while no [user] is set. */
    fun process(event: StreamFullyEvent)

    fun process(events: List<StreamFullyEvent>)

    var country: String?

    var profilingPermission: Boolean

    var user: User?

    /** Sets how often stored events are uploaded while the app is in the foreground (at least 1 s). */
    fun setTimeInterval(length: Long, unit: TimeUnit)
}
