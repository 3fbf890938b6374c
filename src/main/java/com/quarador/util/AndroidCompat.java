/*
 * Wraps Android calls whose form differs by API level, so each caller uses one static method.
 * Package lookup and receiver registration branch on SDK 33, using the newer overload from there
 * on and the older one below it. The metered check turns every failure into null instead of
 * throwing, and the permission check compares the raw result code.
 */
package com.quarador.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

// Compatibility helpers for package info, network state, broadcasts and permissions across API levels.
public abstract class AndroidCompat {
    /**
     * From API 33 on, the int flags are wrapped with PackageInfoFlags.of. Below 33 the int
     * overload is called directly. NameNotFoundException from either call goes to the caller.
     */
    public static final PackageInfo getPackageInfoCompat(PackageManager packageManager, String packageName, int flags) throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= 33) {
            return packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags));
        }
        return packageManager.getPackageInfo(packageName, flags);
    }

    // Returns whether the active network is metered, or null when it cannot be determined.
    public static final Boolean isMetered(Context context) {
        // Null comes from three cases: no application context, a service that is not a
        // ConnectivityManager, or any Throwable along the way, so callers must handle three
        // states.
        Boolean metered;
        try {
            Context applicationContext = context.getApplicationContext();
            Object systemService;
            if (applicationContext != null) {
                systemService = applicationContext.getSystemService("connectivity");
            } else {
                systemService = null;
            }
            ConnectivityManager connectivityManager;
            if (systemService instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) systemService;
            } else {
                connectivityManager = null;
            }
            metered = connectivityManager != null ? Boolean.valueOf(connectivityManager.isActiveNetworkMetered()) : null;
        } catch (Throwable th) {
            metered = null;
        }
        return metered;
    }

    public static final void registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 on, the three-argument overload is called with flags value 4. Earlier
            // releases use the two-argument form, which takes no flags.
            context.registerReceiver(broadcastReceiver, intentFilter, 4);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * True only when checkSelfPermission returns 0, the PackageManager value for a granted
     * permission.
     */
    public static final boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == 0;
    }
}
