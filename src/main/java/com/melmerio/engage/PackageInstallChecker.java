/*
 * Tells whether an app package is installed by asking PackageManager for its info; a
 * NameNotFoundException means not installed.
 */
package com.melmerio.engage;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageInstallChecker implements PackageChecker {

    public final Context context;

    public PackageInstallChecker(Context context) {
        this.context = context;
    }

    public final boolean isPackageInstalled(String packageName) {
        try {
            // Flags 0 asks for basic info only; the result is ignored because success alone
            // answers the question.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
