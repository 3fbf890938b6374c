/*
 * Delayed posting step for NotificationTask. When the task's handler runs it, it shows the
 * notification under the shared channel tag and the task's id, then tells the task's listener if
 * one was set by then.
 */
package com.zenvebex.proximity.util;

import android.app.Notification;
import android.app.NotificationManager;

class NotificationTask$1 implements Runnable {
    NotificationTask$1(NotificationTask task, NotificationManager manager, Notification notification) {
        this.task = task;
        this.manager = manager;
        this.notification = notification;
    }

    final NotificationTask task;
    final NotificationManager manager;
    final Notification notification;

    @Override
    public void run() {
        manager.notify(NotificationUtils.CHANNEL_ID, task.notificationId, notification);
        if (task.listener != null) {
            task.listener.onCompletion(notification);
        }
    }
}
