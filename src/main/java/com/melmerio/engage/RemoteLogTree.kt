/*
 * Forwards warning and error log lines to analytics as warning-log events, unless the tag is
 * ignored or the stored configuration turns that level off. Each accepted line becomes one event
 * that separates the message from any stack trace and records whether the app is in the
 * background. Any failure while building or sending the event is swallowed.
 */
package com.melmerio.engage

import android.util.Log
import com.melmerio.logstreamer.di.implementation.TagTree
import java.io.PrintWriter
import java.io.StringWriter

internal class RemoteLogTree(
    private val configStore: AppContext,
    private val eventSink: AnalyticsTracker,
    private val appState: AppBackgroundForegroundRepository,
) : TagTree() {

    private val ignoredTags = IgnoredTag.entries.map { it.value }

    /**
     * Only [Log.WARN] and [Log.ERROR] are reported
     */
    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        if (priority != Log.WARN && priority != Log.ERROR) {
            return
        }

        // Do not consider messages from [ignoredTags]
        if (tag in ignoredTags) return

        // A missing configuration or logging section yields null, not false, so reporting stays
        // on.
        if (priority == Log.ERROR && configStore.getConfiguration()?.loggingConfiguration?.errorEnabled == false)
            return
        if (priority == Log.WARN && configStore.getConfiguration()?.loggingConfiguration?.warningEnabled == false)
            return

        try {
            val stackTrace = throwable?.let {
                val writer = StringWriter()
                it.printStackTrace(PrintWriter(writer))
                writer.toString()
            }?.takeUnless { it == message }

            val event = WarningLogAttributes(
                tag = tag,
                message = if (stackTrace == null) {
                    message.substringBefore("\n")
                } else {
                    // Strips a trailing copy of the trace and then one newline, so
                    // "failed\n<trace>" becomes "failed".
                    message.removeSuffix(stackTrace).removeSuffix("\n")
                },
                isInBackground = appState.currentState == AppState.BACKGROUND,
                error = stackTrace?.substringBefore("\n"),
                sdkVersion = "5.1.0",
            )
            eventSink.trackEvents(SimpleAnalyticsEvent2(event))
        } catch (error: Throwable) {
            // failures while reporting a log are ignored
        }
    }
}
