/*
 * Turns a Push and a deep-link Intent into a system Notification on the channel that matches the
 * push category. build first sets fixed alerting options and uses the push title, or the
 * marketplace name, as the title. If the image loads, it adds a big-picture style, and if a
 * PendingIntent can be made, it adds a tap action. The image is loaded inside build itself, and
 * any loading failure is treated as having no image.
 */
package it.jalvatia.android.ui.launchers.pushes.controller

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import it.jalvatia.android.ui.launchers.deeplinks.DeepLinkTaskStack
import it.jalvatia.android.ui.launchers.pushes.ChannelIds
import it.jalvatia.android.ui.launchers.pushes.ext.PushTypeMapper
import it.jalvatia.android.utils.GlideUtils
import it.jalvatia.dataaccess.entity.push.Push
import it.evsaria.android.R

internal class PushNotificationBuilder(private val context: Context) : NotificationBuilder {

    /**
     * The request code is the current time in milliseconds truncated to Int, so calls made at
     * different times get distinct PendingIntents. FLAG_UPDATE_CURRENT only takes effect when two
     * codes coincide.
     */
    private fun createContentIntent(data: Intent): PendingIntent? =
        DeepLinkTaskStack.build(data, context)
            .getPendingIntent(
                System.currentTimeMillis().toInt(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

    private fun loadBitmap(url: String?, context: Context): Bitmap? =
        url?.let {
            // A null url skips loading entirely, and any exception thrown while loading or waiting
            // for the bitmap becomes null.
            runCatching {
                GlideUtils.loadBitmap(url = url, requestManager = Glide.with(context))
                    .getOrNull()
                    ?.get()
            }.fold(
                onSuccess = { bitmap ->
                    bitmap
                },
                onFailure = {
                    null
                }
            )
        }

    /**
     * A null or empty title falls back to the marketplace_name resource; for example, a push whose
     * title is "" shows that resource's text.
     */
    private fun getMarketplaceName(context: Context, name: String?): String {
        if (name.isNullOrEmpty()) {
            return context.getString(R.string.marketplace_name) ?: ""
        }
        return name
    }

    override fun build(push: Push, data: Intent): Notification {
        // The push type is first mapped to a category by PushTypeMapper, so the channel follows
        // that category rather than the raw type.
        val channelId = ChannelIds.getChannelId(PushTypeMapper.toCategory(push.type))

        return NotificationCompat.Builder(context, channelId)
            .setOnlyAlertOnce(true)
            .setWhen(push.creationDate.time)
            .setAutoCancel(true)
            .setContentTitle(getMarketplaceName(context = context, name = push.title))
            .setContentText(push.message)
            .setSmallIcon(R.drawable.icon_push_notification)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setColor(context.getColor(R.color.primary_t1_a100))
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .run {
                // When a bitmap is present, it serves as both the expanded picture and the large
                // icon, and the message is repeated as summary text. When it is absent, the
                // builder passes through unchanged.
                val bitmap = loadBitmap(url = push.bigPictureUrl, context = context)
                if (bitmap != null) {
                    setStyle(
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .setSummaryText(push.message)
                    )
                    setLargeIcon(bitmap)
                } else {
                    // do nothings
                    this
                }
            }.run {
                // A null PendingIntent leaves the notification without a tap action.
                val pendingIntent = createContentIntent(data = data)
                if (pendingIntent != null) {
                    setContentIntent(pendingIntent)
                } else {
                    // nothing to do
                    this
                }
            }.build()
    }
}
