/*
 * Reads the app's display name and version from the Android package manager and logs them through
 * the given logger as one info entry, together with the OS release and the device maker and model.
 * A failed version lookup becomes a readable placeholder string instead of an exception.
 */
package app.clock;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.melmerio.logstreamer.SFTimber;

import kotlin.text.StringsKt;

public abstract class AppInfo
{
    public static final String getAppVersion(Context $this$getAppVersion) {
        String name;
        try {
            PackageInfo packageInfo = $this$getAppVersion.getPackageManager().getPackageInfo($this$getAppVersion.getPackageName(), 0);
            name = packageInfo.versionName;
            // A null versionName goes to the same catch as a missing package, so both give the
            // placeholder; this exception has no message, so the result is "Unknown (null)".
            if (name == null) {
                throw new PackageManager.NameNotFoundException();
            }
        } catch (PackageManager.NameNotFoundException e) {
            name = "Unknown (" + ((Object) e.getMessage()) + ')';
        }
        return name;
    }

    public static final String getAppName(Context $this$getAppName) {
        String name;
        ApplicationInfo info = $this$getAppName.getApplicationInfo();
        int labelRes = info.labelRes;
        // Zero means there is no label resource, so the non-localized label is used instead.
        if (labelRes == 0) {
            name = info.nonLocalizedLabel.toString();
        } else {
            name = $this$getAppName.getString(labelRes);
        }
        return name;
    }

    public static final void logPhoneInfo(SFTimber $this$logPhoneInfo, Context context) {
        // trimIndent strips the shared leading indentation and the blank first and last lines,
        // leaving a header and one "key: value" line per field.
        $this$logPhoneInfo.i(StringsKt.trimIndent("\n        StreamFully debug log - Phone information:\n              StreamFully_version: 4.7.0\n              app_name: " + getAppName(context) + "\n              app_version: " + getAppVersion(context) + "\n              platform_version: " + Build.VERSION.RELEASE + "\n              hardware_manufacturer: " + Build.MANUFACTURER + "\n              hardware_model: " + Build.MODEL + "\n        "));
    }
}
