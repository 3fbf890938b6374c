package it.jalvatia.android.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    /**
     * A passed throwable is returned unchanged; the message is only used when none is given.
     */
    private fun prepareException(
            t: Throwable?,
            message: String
    ): Throwable {
        var exception = t
        if (exception == null) {
            // In case no exception is passed to Timber, an exception is generated
            // to recover its actual stack trace.
            // In this case we are filtering Timber internal frames from stacktrace
            exception = UtilsFailureException(message)
            val stackTrace = exception.stackTrace
            // Frames are dropped by class-name substring, so Timber and this tree vanish and the
            // trace starts at the logging caller.
            val array = stackTrace.filter {
                !it.className.contains(Timber::class.java.name) &&
                        !it.className.contains(CrashlyticsTree::class.java.name) &&
                        !it.className.contains(Timber.Tree::class.java.name)
            }.toTypedArray()
            exception.stackTrace = array
        }
        return exception
    }

    override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?
    ) {
        // Only ERROR, ASSERT or any other priority reach Crashlytics; verbose through warn are
        // dropped.
        if (priority != Log.VERBOSE && priority != Log.DEBUG && priority != Log.INFO && priority != Log.WARN) {
            FirebaseCrashlytics.getInstance().recordException(prepareException(t, message))
        }
    }
}
