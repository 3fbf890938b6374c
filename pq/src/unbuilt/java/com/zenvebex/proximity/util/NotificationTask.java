/*
 * Builds an ad notification on a worker thread and posts it from onPostExecute. doInBackground
 * fills a builder from NotificationUtils with the ad's title, message, tap and action intents, an
 * optional downloaded image, a color and a group. onPostExecute then posts the notification at
 * once or after the ad's delay, and tells the listener. The id is chosen at construction, so every
 * pending intent and the final post share it.
 */
package com.zenvebex.proximity.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.zenvebex.proximity.R;
import com.zenvebex.proximity.model.adv.Action;
import com.zenvebex.proximity.model.adv.Adv;
import com.zenvebex.proximity.model.adv.Attachment;
import com.zenvebex.proximity.receiver.NotificationReceiver;
import com.zenvebex.proximity.remote.task.BitmapDownloadTask;

public class NotificationTask extends AsyncTask<Void, Void, Notification> {

    private final Context appContext;
    private final Adv adv;
    private final Handler handler;

    /**
     * This id is passed to every NotificationReceiver.getPendingIntent call and used to post, and
     * NotificationTask$1 also reads it.
     */
    final int notificationId;
    /**
     * Package-private so NotificationTask$1 can read it. It must be set before the notification is
     * posted for the listener to be called.
     */
    NotificationTask$NotificationListener listener;

    public NotificationTask(Context context, Adv adv) {
        this.notificationId = NotificationUtils.notificationId();
        this.appContext = context.getApplicationContext();
        this.adv = adv;
        // new Handler() binds to the looper of the constructing thread, so the task must be
        // created on a thread that has a Looper; delayed posts run on that thread.
        this.handler = new Handler();
    }

    @Override
    protected Notification doInBackground(Void... params) {
        // The builder already carries a default title and small icon, so the ad's title replaces
        // that title only when it is non-empty.
        final Notification.Builder builder = NotificationUtils.getNotificationBuilder(appContext);

        //contenuti
        if (!TextUtils.isEmpty(adv.getTitle())) { //titolo opzionale
            builder.setContentTitle(adv.getTitle());
        }
        builder.setContentText(adv.getMessage());
        // Auto-cancel removes the notification when it is tapped, and DEFAULT_ALL adds the default
        // sound, vibration and lights.
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentIntent(NotificationReceiver.getPendingIntent( //click sul contenuto
                notificationId, appContext, adv, adv.getContent()));

        //action
        for (Action action : adv.getActions()) {
            // Each action gets its own intent built from the action's content, but all of them
            // carry the same notification id.
            PendingIntent pendingIntent = NotificationReceiver.getPendingIntent(
                    notificationId, appContext, adv, action.getContent());
            // Notification.Action exists from API 20, API 16 to 19 use the older addAction
            // overload, and below API 16 actions are left out.
            if (Build.VERSION.SDK_INT >= 20) {
                builder.addAction(new Notification.Action(0, action.getText(), pendingIntent));
            } else if (Build.VERSION.SDK_INT >= 16) {
                builder.addAction(0, action.getText(), pendingIntent);
            }
        }
        if (Build.VERSION.SDK_INT >= 16) {
            // BigTextStyle lets a long message expand; a successful image download below replaces
            // it with BigPictureStyle.
            builder.setStyle(new Notification.BigTextStyle());
        }

        //attachments (scarico l'immagine)
        final Attachment attachment = adv.getAttachment();
        if ("image".equals(attachment.getType())) {
            // The download runs here on the worker thread; a null bitmap leaves the text style in
            // place and sets no large icon.
            final Bitmap bitmap = BitmapDownloadTask.download(attachment.getSource());
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
                if (Build.VERSION.SDK_INT >= 16) { //standard
                    // bigLargeIcon(null) hides the large icon in the expanded view, so the image
                    // is not shown twice.
                    builder.setStyle(new Notification.BigPictureStyle()
                            .bigLargeIcon((Bitmap) null)
                            .bigPicture(bitmap));
                }
            }
        }

        if (Build.VERSION.SDK_INT >= 21) {
            builder.setColor(CompatUtils.getColor(appContext, R.color.zenvebex_notification_color));
        }
        if (Build.VERSION.SDK_INT >= 20) {
            // Notifications that share a rule id are grouped together.
            builder.setGroup(adv.getRuleId());
        }

        //output
        if (Build.VERSION.SDK_INT >= 16) {
            // build() exists from API 16; older versions use getNotification().
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }

    @Override
    protected void onPostExecute(Notification result) {
        super.onPostExecute(result);

        final NotificationManager nm =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null result or a missing NotificationManager means nothing is posted and the listener
        // is not called.
        if (result == null) {
            return;
        }
        if (nm == null) {
            return;
        }
        final int delaySeconds = adv.getDelay();
        // With a positive delay, NotificationTask$1 does the posting and the listener call later
        // on the handler's thread; zero or a negative value posts at once.
        if (delaySeconds > 0) {
            handler.postDelayed(new NotificationTask$1(this, nm, result), delaySeconds);
        } else {
            // CHANNEL_ID also serves as the notify tag, so the tag together with the random id
            // identifies this notification.
            nm.notify(NotificationUtils.CHANNEL_ID, notificationId, result);
            if (listener != null) {
                listener.onCompletion(result);
            }
        }
    }

    public void setNotificationListener(NotificationTask$NotificationListener listener) {
        this.listener = listener;
    }

}
