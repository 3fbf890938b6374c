/*
 * Service that, on Android O and later with the stored configuration's foreground flag set, moves
 * itself to the foreground with an ongoing notification when it is created; otherwise it runs as a
 * plain started or bound service. Stopping it removes that notification in onDestroy. Binding
 * returns a LocalBinder that holds this instance.
 */
package com.zenvebex.proximity.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.zenvebex.proximity.R;
import com.zenvebex.proximity.manager.Factory;
import com.zenvebex.proximity.util.NotificationUtils;

/**
 * On Android O and later, when enabled by the configuration, runs in foreground
 * showing an ongoing notification
 */
public class ForegroundService extends Service {

    /**
     * Id under which the ongoing notification is posted; stopForeground(true) in onDestroy removes
     * it.
     */
    public static final int NOTIFICATION_ID = 6001;

    /**
     * The local binder
     */
    private LocalBinder binder = new LocalBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();

        // The configuration is read only at creation, so a later change to the flag has no effect
        // until the service is created again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Factory.getStorageManager(this).getConfigurations().hasForegroundService()) {
            Notification.Builder builder = NotificationUtils.getNotificationBuilder(getApplicationContext());

            builder.setContentText(getString(R.string.zenvebex_notification_message));
            builder.setOngoing(true);

            Notification notification = builder.build();

            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static class LocalBinder extends Binder {

        final ForegroundService service;

        public LocalBinder(ForegroundService service) {
            this.service = service;
        }

    }

}
