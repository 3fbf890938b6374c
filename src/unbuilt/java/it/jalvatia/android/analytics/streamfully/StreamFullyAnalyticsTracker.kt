/*
 * Bridges the generic analytics provider interface to a StreamFully consent handler. The handler
 * is initialized at construction, and each tracked event is wrapped and forwarded only while the
 * handler reports enabled.
 */
package it.jalvatia.android.analytics.streamfully

import com.melmerio.streamfully.MissingUserException
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import timber.log.Timber

class StreamFullyAnalyticsTracker(
    private val streamFully: StreamFullyConsentHandler
) : AnalyticsProvider3 {

    private companion object {}

    init {
        streamFully.initialize()
    }

    /**
     * Events that arrive while the handler is disabled are dropped, not queued; a
     * MissingUserException from processing skips the event and its log line.
     */
    override fun trackEvent(eventType: String, attributes: MutableMap<String, String>) {
        try {
            if (streamFully.isEnabled()) {
                val event = SimpleStreamFullyEvent(eventType, attributes)
                streamFully.process(event = event)
                Timber.a(
                    """

            EVENT TYPE: $eventType
            EVENT PAYLOAD: $attributes
                    """.trimIndent()
                )
            }
        } catch (e: MissingUserException) {
            // Events sent while no user is set are skipped.
        }
    }
}
