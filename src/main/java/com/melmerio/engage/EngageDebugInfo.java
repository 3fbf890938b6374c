/*
 * Writes one info log entry listing app, OS, hardware and services details. The app name and
 * version come from the two helpers below.
 */
package com.melmerio.engage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.pm.PackageInfoCompat;

import com.melmerio.logstreamer.SFTimber;

import kotlin.text.StringsKt;

public abstract class EngageDebugInfo {
    public static final void logPhoneInformation(SFTimber timber, Context context) {
        String appName = getAppName(context);
        String appVersionName = getAppVersionName(context);

        String platformVersion = Build.VERSION.RELEASE;
        String hardwareManufacturer = Build.MANUFACTURER;
        String hardwareModel = Build.MODEL;

        // -1 is logged when looking up the named package or reading its version throws, for
        // example when it is not installed.
        long googlePlayServicesVersionCode = -1L;
        try {
            googlePlayServicesVersionCode = PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo("com.google.android.gms", 0));
        } catch (Exception unused) {
        }
        // trimIndent drops the blank first and last lines and removes the common 8-space indent,
        // so each key line keeps 6 leading spaces.
        timber.i(StringsKt.trimIndent("\n        Engage debug log - Phone information:\n              engage_version: 5.1.0\n              app_name: " + appName + "\n              app_version: " + appVersionName + "\n              platform_version: " + platformVersion + "\n              hardware_manufacturer: " + hardwareManufacturer + "\n              hardware_model: " + hardwareModel + "\n              google_play_services_library_version: " + googlePlayServicesVersionCode + "\n        "));
    }

    public static final String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int i = applicationInfo.labelRes;
        // A zero labelRes means no string resource, so nonLocalizedLabel is used and must then be
        // non-null.
        return i == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(i);
    }

    public static final String getAppVersionName(Context context) {
        String str;
        try {
            str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (str == null) {
                // A null versionName becomes an exception without a message, so the method returns
                // "Unknown (null)".
                throw new PackageManager.NameNotFoundException();
            }
        } catch (PackageManager.NameNotFoundException e) {
            str = "Unknown (" + e.getMessage() + ")";
        }
        return str;
    }
}
