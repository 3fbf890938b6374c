/*
 * Lets a push through only if notifications are enabled for its channel. The push type is mapped
 * to a channel id, which the context extension areNotificationsEnabled then checks.
 */
package it.jalvatia.android.utils.push

import android.content.Context

import it.jalvatia.android.ui.launchers.pushes.ChannelIds
import it.jalvatia.android.ui.launchers.pushes.PushType2
import it.jalvatia.android.utils.ext.areNotificationsEnabled

class SystemPushNotificationGate(private val context: Context) : PushNotificationGate {
    override fun isAllowed(pushType: PushType2): Boolean {
        val channelId = ChannelIds.getChannelId(pushType)
        return context.areNotificationsEnabled(channelId)
    }
}
