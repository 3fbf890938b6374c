/*
 * Builds Android notifications for push messages on the Engage_commercial_notifications channel.
 * It fills in the title and text, picks a small icon, optionally downloads a big picture and
 * attaches a tap intent. buildNotification calls getDefaultSmallIcon when the stored icon is
 * missing or unresolvable, and calls downloadBitmap for the image. Both helpers log and return 0
 * or null on failure instead of throwing. The image is fetched synchronously, so buildNotification
 * waits for the download.
 */
package com.melmerio.engage;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.URL;
import java.net.URLConnection;

import kotlin.random.RandomKt;

public final class PushNotificationBuilder2 {

    public final Context context;
    public final RetryConfig notificationDefaults;
    public final PreferencesStore iconStore;
    public final Logger logger;

    public PushNotificationBuilder2(Context context, RetryConfig notificationDefaults, PreferencesStore iconStore, Logger logger) {
        this.context = context;
        this.notificationDefaults = notificationDefaults;
        this.iconStore = iconStore;
        this.logger = logger;
    }

    public final Notification buildNotification(PushMessage notificationModel, Intent notificationIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Engage_commercial_notifications");

        builder.setShowWhen(true);
        builder.setWhen(notificationModel.creationDate.getTime());
        builder.setAutoCancel(true);

        String title = notificationModel.title;
        // An empty title counts as missing. The configured default title is used instead, or an
        // empty string when that default is null too.
        if (title != null && 0 < title.length()) {
            builder.setContentTitle(title);
        } else {
            String title2 = notificationDefaults.policy.getDefaultTitle();
            if (title2 == null) {
                title2 = "";
            }
            builder.setContentTitle(title2);
        }

        String message = notificationModel.message;
        builder.setContentText(message);

        // the configured icon is used only if it resolves to an existing resource
        Integer storedIcon = PreferencesStore.getIntOrNull(iconStore, "notification_small_icon");
        int smallIcon = storedIcon != null ? storedIcon : 0;
        if (smallIcon == 0) {
            smallIcon = getDefaultSmallIcon(context);
        } else {
            try {
                // getResourceName throws for an id with no resource, which is the only purpose of
                // this call; its return value is ignored.
                context.getResources().getResourceName(smallIcon);
            } catch (Exception e) {
                smallIcon = getDefaultSmallIcon(context);
            }
        }
        builder.setSmallIcon(smallIcon);

        // 2 is NotificationCompat.PRIORITY_MAX. setDefaults(-1) is DEFAULT_ALL, which enables the
        // default sound, vibration and lights.
        builder.setPriority(2);
        builder.setColor(notificationDefaults.maxAttempts);
        builder.setDefaults(-1);

        String bigImageUrl = notificationModel.bigPictureUrl;
        // A null url or a failed download leaves a plain-text notification with no large icon and
        // no big-picture style.
        Bitmap bitmap = downloadBitmap(bigImageUrl);
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
            builder.setLargeIcon(bitmap);
        }

        if (notificationIntent != null) {
            // The request code is random for each call, so each notification gets its own
            // PendingIntent. Otherwise FLAG_UPDATE_CURRENT would overwrite the extras of an
            // earlier one built from an equal intent. FLAG_IMMUTABLE is required for
            // PendingIntents on recent Android versions.
            PendingIntent outIntent = PendingIntent.getActivity(
                    context,
                    RandomKt.Random(System.currentTimeMillis()).nextInt(),
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            if (outIntent != null) {
                builder.setContentIntent(outIntent);
            }
        }

        return builder.build();
    }

    public final int getDefaultSmallIcon(Context context) {
        int smallIconId;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The application icon from the manifest is used. If the package lookup throws, the
            // error is logged and the result is 0.
            smallIconId = applicationInfo.icon;
        } catch (Exception e) {
            Object[] a = new Object[]{e};
            ((TimberLogger) logger).logFormatted("error fetching localytics push small icon", a);
            smallIconId = 0;
        }
        return smallIconId;
    }

    public final Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        if (url == null) {
            ((TimberLogger) logger).logNullBigImageUrl();
            return null;
        }

        try {
            // The connection is wrapped by Firebase Performance monitoring. decodeStream returns
            // null for data it cannot decode, and that null is returned as it is.
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            bitmap = BitmapFactory.decodeStream(connection.getInputStream());
        } catch (Exception e) {
            Object[] a = new Object[]{e};
            ((TimberLogger) logger).logFormatted("error fetching localytics push big image. " + "url = [" + url + "]", a);
        }
        return bitmap;
    }
}
