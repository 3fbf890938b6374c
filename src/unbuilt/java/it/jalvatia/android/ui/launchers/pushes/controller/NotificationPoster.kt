package it.jalvatia.android.ui.launchers.pushes.controller

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

/**
 * [NotificationSink] implementation that posts real Android notifications via [NotificationManager].
 *
 * Forwards the given [Notification] to the system notification service with the given id.
 *
 * @param context Application [Context]; used to retrieve [NotificationManager] from the system.
 */
class NotificationPoster(
    private val context: Context
) : NotificationSink {
    /**
     * Nothing is reported back to the caller. Posting again with the same id replaces the earlier
     * notification with that id.
     */
    override fun postNotification(notificationId: Int, notification: Notification) {
        // Posting is skipped when the service is not a NotificationManager.
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
            ?.notify(notificationId, notification)
    }
}
