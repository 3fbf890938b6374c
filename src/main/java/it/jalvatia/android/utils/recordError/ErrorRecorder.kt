package it.jalvatia.android.utils.recordError

/**
 * Records a non-fatal error for the crash reports.
 */
interface ErrorRecorder {
    fun recordError(e: Throwable)
}
