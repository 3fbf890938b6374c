/*
 * Forwards custom keys and exceptions to Firebase Crashlytics and mirrors each one to the Timber
 * log. Collection is switched on as a side effect of constructing the tracker.
 */
package it.jalvatia.android.analytics.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melretec.sftracker.base.adapter.providers.AnalyticsLogger
import timber.log.Timber

class CrashlyticsTracker: AnalyticsLogger {

    init {
        // Runs on every construction and goes through the shared getInstance object, so it affects
        // Crashlytics for the whole process.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }
    override fun setIntKey(key: String, value: Int) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        Timber.i(
            """
            EVENT KEY: $key
            EVENT VALUE: $value
            """.trimIndent()
        )
    }
    override fun setStringKey(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        Timber.i(
            """
            EVENT KEY: $key
            EVENT VALUE: $value
            """.trimIndent()
        )
    }

    /**
     * Only the message is logged locally. A throwable without a message prints as "null".
     */
    override fun recordException(t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
        Timber.i(
            """
            EVENT EXCEPTION: ${t.message}
            """.trimIndent()
        )
    }
}
