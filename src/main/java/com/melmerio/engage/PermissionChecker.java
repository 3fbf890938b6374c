/*
 * Answers permission questions against the application context, treating permissions that older
 * Android releases lack as granted, or falling back to the notification manager.
 */
package com.melmerio.engage;

import android.app.Application;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public final class PermissionChecker {
    public final Application application;

    public PermissionChecker(Application application) {
        this.application = application;
    }

    public final boolean hasBackgroundLocationPermission() {
        // The background-location permission exists from API 29; below that this returns true.
        if (Build.VERSION.SDK_INT >= 29) {
            return hasPermission("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        return true;
    }

    public final boolean hasNotificationPermission() {
        // From API 33 the runtime notification permission decides; earlier, whether notifications
        // are enabled for the app.
        if (Build.VERSION.SDK_INT >= 33) {
            return hasPermission("android.permission.POST_NOTIFICATIONS");
        }
        return NotificationManagerCompat.from(this.application).areNotificationsEnabled();
    }

    public final boolean hasPermission(String permission) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(this.application, permission) == 0;
    }
}
