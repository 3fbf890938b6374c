/*
 * Checks whether notifications are enabled for a given channel, treating a null context as
 * disabled, and shows a short generic error toast.
 */
package it.jalvatia.android.utils.ext

import android.app.NotificationManager
import android.content.Context
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import com.melretec.common.utils.isAndroid4OrAbove
import it.evsaria.android.R

fun Context?.areNotificationsEnabled(channelId: String): Boolean {
    return this?.let {
        if (isAndroid4OrAbove()) {
            val manager = it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = manager.getNotificationChannel(channelId)
            // Both conditions must hold: the channel's importance is not IMPORTANCE_NONE and
            // notifications are enabled for the app as a whole.
            channel.importance != NotificationManager.IMPORTANCE_NONE &&
                    NotificationManagerCompat.from(it).areNotificationsEnabled()
        } else {
            // Without the channel check, only the app-wide notification setting is used.
            NotificationManagerCompat.from(it).areNotificationsEnabled()
        }
    } ?: false
}

fun Context.showGenericError() {
    Toast.makeText(this, this.getString(R.string.message_error_generic), Toast.LENGTH_SHORT).show()
}
