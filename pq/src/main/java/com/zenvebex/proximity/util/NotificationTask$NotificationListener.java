/*
 * NotificationTask calls this with the notification right after posting it, whether the post
 * happens at once or after a delay.
 */
package com.zenvebex.proximity.util;

import android.app.Notification;

public interface NotificationTask$NotificationListener {
    void onCompletion(Notification notification);
}
