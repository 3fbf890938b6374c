/*
 * Turns the push source's message into a Notification and posts it. buildNotification checks the
 * source, gets its message and landing intent, and passes them to the second builder.
 * postNotification shows the result through the poster.
 */
package com.melmerio.engage;

import android.app.Notification;
import android.content.Intent;

public final class PushNotificationBuilder {
    public final PushHandler pushSource;
    public final NotificationPoster notificationPoster;
    public final PushNotificationBuilder2 builder;
    public final Logger logger;

    public PushNotificationBuilder(PushHandler pushSource, NotificationPoster notificationPoster, PushNotificationBuilder2 builder, Logger logger) {
        super();
        this.pushSource = pushSource;
        this.notificationPoster = notificationPoster;
        this.builder = builder;
        this.logger = logger;
    }

    public final void postNotification(Notification notification) {
        NotificationPoster notificationPoster = this.notificationPoster;
        if (notificationPoster != null) {
            // The source's category serves as the notification id, so a later notification with
            // the same category replaces the earlier one.
            notificationPoster.showNotification(this.pushSource.getCategory(), notification);
        }
    }

    public final Notification buildNotification() {
        // Returns null, and nothing gets posted, when the source is not valid or produces no
        // message.
        if (!this.pushSource.isValid()) {
            ((TimberLogger) this.logger).log("the push proximity is not valid", LogLevel.DEBUG);
            return null;
        }
        PushMessage pushMessage = this.pushSource.buildNotification();
        if (pushMessage == null) {
            return null;
        }
        PushHandler source = this.pushSource;
        System.currentTimeMillis();
        Intent intent = source.createLandingIntent();
        return this.builder.buildNotification(pushMessage, intent);
    }
}
