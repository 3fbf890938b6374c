/*
 * Reads facts about the default display from the window manager: density, diagonal size in inches,
 * and pixel resolution. On API 17 and later it uses the real metrics and size, which count the
 * navigation bar. Older versions report only the area that apps can use. When no window manager is
 * available, density and inches fall back to 0 and the resolution to 0,0.
 */
package com.zenvebex.proximity.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

@SuppressLint("NewApi")
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Returns null only when the window manager service is unavailable, and both metric readers
     * turn that null into 0.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm); //include navbar
        } else {
            display.getMetrics(dm); //exclude navbar
        }
        return dm;
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return (dm != null) ? dm.density : 0;
    }

    public static double getScreenInches(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        if (dm != null) {
            // Computes the diagonal from pixels divided by dpi on each axis, rounded to one
            // decimal. For example, 1080x1920 at 480 dpi gives sqrt(2.25² + 4²) = 4.589; times 10
            // that is 45.89, which rounds to 46, giving 4.6.
            return (double) Math.round(Math.sqrt(
                    Math.pow(dm.widthPixels / dm.xdpi, 2) +
                            Math.pow(dm.heightPixels / dm.ydpi, 2)) * 10) / 10;
        }
        return 0;
    }

    public static String getScreenResolutionDescription(Context context) {
        final Point resolution = getScreenResolution(context);
        // Produces text such as "1080,1920", or "0,0" when the resolution could not be read.
        return String.format(Locale.US, "%s,%s", resolution.x, resolution.y);
    }

    public static Point getScreenResolution(Context context) {
        // Starts at 0,0 and is overwritten only when the window manager is present.
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            final Display display = wm.getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(point); //include navbar
            } else {
                display.getSize(point); //exclude navbar
            }
        }
        return point;
    }

}
