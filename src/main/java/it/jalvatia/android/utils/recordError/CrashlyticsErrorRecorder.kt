/*
 * Sends a Throwable to Firebase Crashlytics as a recorded exception and, when its message is not
 * null, also writes that message to the Crashlytics log.
 */
package it.jalvatia.android.utils.recordError

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsErrorRecorder : ErrorRecorder {
    override fun recordError(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        e.message?.let { FirebaseCrashlytics.getInstance().log(it) }
    }
}
