/*
 * Reads metadata about the host app from its Context and PackageManager: package name, label,
 * version code, version name and locale. Each getter queries the platform on every call and keeps
 * no cached state. The version getters return a fallback value instead of throwing.
 */
package com.melmerio.engage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Provides access to application metadata from [PackageManager].
 */
public final class AppInfoProvider {
    public final Context context;

    public AppInfoProvider(final Context context) {
        super();
        this.context = context;
    }

    /**
     * Null and whitespace-only names both become null, so callers only need to test for null.
     */
    public final String getPackageNameOrNull() {
        final String packageName = this.context.getPackageName();
        return packageName != null && !StringsKt.isBlank(packageName) ? packageName : null;
    }

    public final String getAppLabel() {
        final ApplicationInfo applicationInfo = this.context.getApplicationInfo();
        final int labelRes = applicationInfo.labelRes;
        // A labelRes of 0 means there is no string resource, so the plain label is used.
        // nonLocalizedLabel must then be non-null, or toString throws.
        final String charSequence = (labelRes == 0) ? applicationInfo.nonLocalizedLabel.toString() : this.context.getString(labelRes);
        return charSequence;
    }

    public final long getVersionCode() {
        long versionCode2 = 0;
        try {
            final String packageNameOrNull = this.getPackageNameOrNull();
            // Without a package name there is nothing to look up, so 0 is returned, the same value
            // as for a failed lookup.
            if (packageNameOrNull == null) {
                return 0L;
            }
            final PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(packageNameOrNull, 0);
            // From API 28 the long version code is read; older releases only have the int
            // versionCode field.
            return (Build.VERSION.SDK_INT >= 28) ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        }
        catch (Exception ex) {
            return versionCode2;
        }
    }

    /**
     * A null versionName is raised as NameNotFoundException so that it reaches the catch below and
     * yields "-". With b false the dots are removed: 5.1.0 becomes 510.
     */
    public final String getVersionName(final boolean b) {
        try {
            final String versionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
            if (versionName == null) {
                throw new PackageManager.NameNotFoundException();
            }
            if (b) {
                return versionName;
            }
            return new Regex("\\.").replace(versionName, "");
        }
        catch (Throwable t) {
            return "-";
        }
    }

    public final String getLocale() {
        // Only the first locale of the configuration counts, and underscores become hyphens, so
        // en_US becomes en-US.
        return new Regex("_").replace(this.context.getResources().getConfiguration().getLocales().get(0).toString(), "-");
    }
}
