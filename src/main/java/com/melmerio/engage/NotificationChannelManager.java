/*
 * Manages one high-importance notification channel under a fixed commercial id, covering creation,
 * renaming, recreation and deletion. Each new instance first deletes a legacy channel whose id is
 * built from the package name. channelName, set by updateChannelNameRes, is the name
 * refreshChannel uses; when unset, refreshChannel falls back to a default label.
 */
package com.melmerio.engage;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationChannelManager {
    public final Context context;
    public String channelName;
    public final Logger logger;

    public NotificationChannelManager(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
        deleteLegacyChannel();
    }

    /**
     * Creates the channel only if it is absent, so an existing channel keeps its name. Importance
     * 4 is NotificationManager.IMPORTANCE_HIGH.
     */
    public final void createChannel(NotificationManager notificationManager, String channelName) {
        if (notificationManager.getNotificationChannel("Engage_commercial_notifications") == null) {
            notificationManager.createNotificationChannel(new NotificationChannel("Engage_commercial_notifications", channelName, 4));
            this.logger.debug("notification channel created. ChannelId: Engage_commercial_notifications, channelName: " + channelName);
        }
    }

    /**
     * Re-registering an existing id updates its name on Android; when no channel exists, nothing
     * is created and the attempt is only logged.
     */
    public final void updateChannelName(String newChannelName) {
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService("notification");
        if (notificationManager.getNotificationChannel("Engage_commercial_notifications") != null) {
            notificationManager.createNotificationChannel(new NotificationChannel("Engage_commercial_notifications", newChannelName, 4));
            this.logger.debug("updateChannelName for channel: Engage_commercial_notifications, new name: " + newChannelName);
        } else {
            this.logger.debug("no channel found for channel: Engage_commercial_notifications. Cannot update the name with: " + newChannelName);
        }
    }

    /**
     * Storing the name first means a later refreshChannel recreates the channel with this name.
     */
    public final void updateChannelNameRes(int channelNameRes) {
        this.channelName = this.context.getString(channelNameRes);
        updateChannelName(this.context.getString(channelNameRes));
    }

    /**
     * Creates the channel if it is absent, for example after deleteChannel, using the stored name
     * or the default.
     */
    public final void refreshChannel() {
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService("notification");
        String str = this.channelName;
        if (str == null) {
            str = "Promotional notifications";
        }
        createChannel(notificationManager, str);
    }

    public final void deleteChannel() {
        ((NotificationManager) this.context.getSystemService("notification")).deleteNotificationChannel("Engage_commercial_notifications");
        this.logger.log("commercial campaigns channel deleted.", LogLevel.DEBUG);
    }

    public final void deleteLegacyChannel() {
        String channelId = "sf-engage-ch-" + this.context.getPackageName();
        ((NotificationManager) this.context.getSystemService("notification")).deleteNotificationChannel(channelId);
        this.logger.debug("legacy notification channel deleted. ChannelId: " + channelId);
    }
}
