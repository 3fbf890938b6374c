/*
 * Posts a built notification under a given id through the system NotificationManager. It logs
 * instead of throwing when the service is missing or posting fails.
 */
package com.melmerio.engage;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationPoster {
    public final Context context;
    public final Logger logger;

    public NotificationPoster(Context context, Logger logger) {
        super();
        this.context = context;
        this.logger = logger;
    }

    public final void showNotification(int notificationId, Notification notification) {
        Object object = this.context.getSystemService("notification");
        NotificationManager manager;
        // A service of another type, or no service at all, counts as missing.
        if (object instanceof NotificationManager) {
            manager = (NotificationManager) object;
        } else {
            manager = null;
        }
        try {
            if (manager == null) {
                ((TimberLogger) this.logger).warn("notification manager is null, cannot show the push notification");
            } else {
                // Posting again with the same id replaces the notification already shown under
                // that id.
                manager.notify(notificationId, notification);
                String string = "notificationManager has been notified notificationId= [" + notificationId + "], notification=[" + notification + ']';
                ((TimberLogger) this.logger).debug(string);
            }
        }
        catch (Exception e) {
            // Any exception from notify is logged together with the message and then swallowed.
            Object[] objectArray = new Object[]{e};
            ((TimberLogger) this.logger).logFormatted("No notification will be show", objectArray);
        }
    }
}
