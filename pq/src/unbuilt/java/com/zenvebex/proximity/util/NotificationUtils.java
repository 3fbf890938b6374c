/*
 * Supplies random notification ids and a preset Notification.Builder for ad notifications. Each
 * builder request first makes sure the channel exists on API 26 and later, then binds the builder
 * to that channel there. It also sets public lock-screen visibility on API 21 and later, and
 * presets a default title and small icon that callers may override.
 */
package com.zenvebex.proximity.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zenvebex.proximity.R;

import java.security.SecureRandom;

public class NotificationUtils {

    public static final String CHANNEL_ID = "ZenvebexAdv";

    private static final SecureRandom random = new SecureRandom();

    private NotificationUtils() {
    }

    public static int notificationId() {
        // Any int, negative values included, drawn from SecureRandom. Two equal ids with the same
        // tag would make the later post replace the earlier notification.
        return random.nextInt();
    }

    public static Notification.Builder getNotificationBuilder(Context context) {
        ensureChannel(context);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        builder.setContentTitle(context.getString(R.string.zenvebex_notification_title));
        builder.setSmallIcon(R.drawable.ic_stat_zenvebex_default);
        return builder;
    }

    private static void ensureChannel(Context context) {
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && Build.VERSION.SDK_INT >= 26) {
            Logger.d("Creating notification channel " + CHANNEL_ID);
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "ZenveBex",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Runs on every builder request; creating a channel that already exists does not reset
            // settings the user changed.
            nm.createNotificationChannel(channel);
        }
    }
}
