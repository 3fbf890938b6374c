/*
 * Registers one high-importance notification channel per push type as soon as an instance is
 * constructed, provided the isAndroid4OrAbove check passes. The init block calls
 * createAllChannels, which walks the channels list. For each type it takes the id from ChannelIds
 * and the user-visible name from string resources, and skips any id the NotificationManager
 * already reports. The system service is fetched lazily on first use.
 */
package it.jalvatia.android.ui.launchers.pushes

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.melretec.common.utils.isAndroid4OrAbove
import it.evsaria.android.R

/**
 * Manages Notification Channels
 */
internal class PushChannelManager(private val context: Context) {

    private val notificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Channels are created in this list's order, and a type left out of the list gets no channel
     * registered by this class.
     */
    private val channels: List<PushType2> by lazy {
        listOf(
                PushType2.SHOPPING_ALERT,
                PushType2.SHOPPING_LIST,
                PushType2.LOCALYTICS,
                PushType2.PROXIMITY,
                PushType2.SAVED_SEARCHES
        )
    }

    private fun createChannel(type: PushType2) {

        val channelId = ChannelIds.getChannelId(type)

        // Returning early means an id that is already registered is not submitted again, so a
        // later instance adds only the ids still missing.
        if (channelExists(channelId)) return

        // Every channel gets the same importance; only the id and name differ per type.
        val notificationChannel = NotificationChannel(
                channelId,
                getChannelName(type),
                NotificationManager.IMPORTANCE_HIGH
        )

        notificationManager.createNotificationChannel(notificationChannel)
    }

    private fun createAllChannels() {
        channels.forEach { createChannel(it) }
    }

    private fun getChannelName(type: PushType2): String {
        return when (type) {
            PushType2.SHOPPING_ALERT -> context.getString(R.string.menu_item_shopping_alert)
            PushType2.SHOPPING_LIST -> context.getString(R.string.channel_notification_memo_name)
            PushType2.LOCALYTICS -> context.getString(R.string.channel_notification_localytics_name)
            PushType2.PROXIMITY -> context.getString(R.string.channel_notification_proximity_name)
            PushType2.SAVED_SEARCHES -> context.getString(R.string.menu_item_saved_searches)
        }
    }

    init {
            if (isAndroid4OrAbove) {
                this.createAllChannels()
            }
    }

    /**
     * Any exception from the lookup counts as a missing channel, so createChannel goes on to
     * create it.
     */
    private fun channelExists(channelId: String): Boolean {
        return try {
            notificationManager.getNotificationChannel(channelId) != null
        } catch (e: Exception) {
            false
        }
    }

    companion object {

        /**
         * Now Max channel count is 8
         */
        const val MAX_CHANNEL_COUNT = 8
    }
}
