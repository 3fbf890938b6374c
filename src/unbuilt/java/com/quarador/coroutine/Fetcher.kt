/*
 * Serves notification requests by running one NotificationRequest and turning its job result into
 * a NotificationResult. The request is built from the channel, context, title and radii with a
 * progress callback that does nothing. In debug mode, or when there is no connection, the code
 * returns a failure without invoking the request. A success becomes a StoryEntityMapper and a
 * failure becomes a NotificationError.
 */
package com.quarador.coroutine

import android.content.Context
import com.quarador.NotificationError
import com.quarador.NotificationFilter
import com.quarador.NotificationResult
import com.quarador.NotificationsService
import com.quarador.StoryEntityMapper
import com.quarador.comparators.JobFailure
import com.quarador.failure.app.debug.DebugFailure
import com.quarador.failure.network.connectivity.offline.OfflineFailure
import com.quarador.jobs.JobSuccess
import com.quarador.monitor.ConnectionMonitor
import com.quarador.monitor.NotificationRequest
import com.quarador.scan.view.item.ItemSummary

object Fetcher : NotificationsService {
    override suspend fun notifications(
        context: Context,
        channelId: Int,
        radii: List<Float>,
        title: String,
        filter: NotificationFilter
    ): NotificationResult {
        val onProgress: (Int) -> Unit = { _ -> }
        val request = NotificationRequest(channelId, context, title, radii, null, onProgress)
        // Fail fast in debug mode or without a connection instead of running the request
        val result = if (ConnectionMonitor.isDebug) {
            JobFailure(DebugFailure())
        } else if (!ConnectionMonitor.isOnline(context)) {
            JobFailure(OfflineFailure())
        } else {
            request()
        }
        // Results that are neither JobSuccess nor JobFailure throw instead of returning.
        return when (result) {
            is JobSuccess -> {
                // Success values must be ItemSummary; any other type throws ClassCastException
                // here.
                val summary = result.value as ItemSummary
                StoryEntityMapper(summary.items, summary.source)
            }
            is JobFailure -> NotificationError(result.error)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
