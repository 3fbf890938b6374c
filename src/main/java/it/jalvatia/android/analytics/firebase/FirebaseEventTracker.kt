/*
 * Forwards events to Firebase Analytics and also writes each one to the Timber log. trackEvent
 * sends the name with an empty map, which becomes an empty parameter bundle. logEvent converts its
 * string map into a bundle, or passes no bundle at all when the map is null.
 */
package it.jalvatia.android.analytics.firebase

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import timber.log.Timber
import kotlin.text.trimIndent

class FirebaseEventTracker(application: Application) : TrackingProvider {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    private fun Map<String, String?>.toBundle(): Bundle {
        val bundle = Bundle()
        for ((key, value) in this) {
            // Null map values are stored as null string entries, not skipped.
            bundle.putString(key, value)
        }
        return bundle
    }

    override fun trackEvent(eventName: String) {
        logEvent(eventName = eventName, payload = emptyMap())
    }

    override fun logEvent(eventName: String, payload: Map<String, String?>?) {
        firebaseAnalytics.logEvent(eventName, payload?.toBundle())

        Timber.i(
            """
                EVENT NAME: $eventName
                EVENT DATA: $payload
            """.trimIndent()
        )
    }
}
