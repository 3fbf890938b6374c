/*
 * Turns Firebase data messages into system notifications that open MainOffersActivity.
 * onMessageReceived passes each message to sendNotification. That method drops messages without a
 * "cmd" key, builds a notification from the "title", "body", "icon" and "big_picture" fields, and
 * may download an image with Glide before posting through commitNotification. Refreshed tokens
 * from onNewToken go to the manager returned by PQApplication.getFirebaseManager().
 */
package it.evsaria.android.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.Target
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.orhanobut.logger.Logger

import it.evsaria.android.PQApplication
import it.evsaria.android.R
import it.evsaria.android.activities.MainOffersActivity

class FirebasePushService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.t("puhsz").v("new fcm token: %s", token)
        PQApplication.getFirebaseManager().processToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Logger.t("pushz").v("got new message")
        sendNotification(message)
    }

    fun sendNotification(message: RemoteMessage) {
        // Only messages whose data map contains a "cmd" entry produce a notification; any other
        // message ends here.
        message.data["cmd"] ?: return /* not a command push notification */
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = getString(R.string.news_notification_group_name)
        // Converting the millisecond clock to Int keeps its low 32 bits, so the value may be
        // negative. It serves as both the notification id and the PendingIntent request code, so
        // pushes arriving in different milliseconds neither replace each other nor share a
        // PendingIntent.
        val messageId = System.currentTimeMillis().toInt()

        // Channels exist only from Android O; creating the same channel id again does not add a
        // duplicate, so doing it on every message keeps the channel that channelId names in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(channelId, getString(R.string.news_notification_group_name), NotificationManager.IMPORTANCE_HIGH))
        }

        val intent = Intent(this, MainOffersActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses a running MainOffersActivity, removing activities above
        // it, instead of stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The whole data map is serialized to JSON under "notification_action", so the activity
        // receives every field, "cmd" included.
        intent.putExtra("notification_action", Gson().toJson(message.data))

        val pendingIntent = PendingIntent.getActivity(this, messageId, intent, 0)
        val title = message.data["title"]
        val body = message.data["body"]
        val remoteImageUrl = message.data["icon"]
        val bigPictureUrl = message.data["big_picture"]

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_tmp_shape)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)


        // Without an "icon" URL the notification is posted as plain text and the method returns,
        // so "big_picture" is only used when "icon" is set too.
        if(remoteImageUrl.isNullOrEmpty()){
            commitNotification(notificationManager, notificationBuilder.build(), messageId)
            return
        }

        // When both URLs are set, the big picture takes precedence: its bitmap becomes both the
        // large icon and the expanded image, and the icon URL is never loaded.
        if(!bigPictureUrl.isNullOrEmpty()){
            try{
                val futureTarget: FutureTarget<Bitmap> = Glide
                        .with(this)
                        .load(bigPictureUrl)
                        .asBitmap()
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

                // get() blocks the calling thread until Glide delivers the bitmap at its original
                // size; a failed load throws into the catch, leaving the builder without image or
                // style.
                val bitmap = futureTarget.get();

                notificationBuilder.setLargeIcon(bitmap)
                        .setStyle(NotificationCompat
                                .BigPictureStyle()
                                .bigPicture(bitmap)
                                .bigLargeIcon(null)
                                .setSummaryText(body)
                        )

            }catch (e: Exception){
                e.printStackTrace()
            }

        }else{
            try{
                val futureTarget: FutureTarget<Bitmap> = Glide
                        .with(this)
                        .load(remoteImageUrl)
                        .asBitmap()
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

                val myBitmap = futureTarget.get();
                // Only the icon is fetched here; BigTextStyle lets the expanded notification show
                // the whole body.
                notificationBuilder.setLargeIcon(myBitmap).setStyle(NotificationCompat.BigTextStyle().bigText(body));

            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        // Reached after either image branch whether or not the download worked, so a broken URL
        // still yields a text notification.
        commitNotification(notificationManager, notificationBuilder.build(), messageId)

    }

    /**
     * Notifications are keyed by messageId, so a later notify with the same id would replace this
     * one.
     */
    private fun commitNotification(notificationManager: NotificationManager, notification: Notification, messageId: Int) {
        notificationManager.notify(messageId, notification)
    }

}
