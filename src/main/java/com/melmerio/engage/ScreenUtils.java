/*
 * Static helpers for screen metrics: the real display size in pixels, a tablet check from the
 * screen-size class, and px-to-dp conversion.
 */
package com.melmerio.engage;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public abstract class ScreenUtils {
    public static Dimen getRealDisplaySize(Context context) {
        // "window" is Context.WINDOW_SERVICE.
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Dimen size = new Dimen();
        Point point = new Point();
        // getRealSize includes areas taken by system decorations such as the navigation bar.
        display.getRealSize(point);
        size.width = point.x;
        size.height = point.y;
        return size;
    }

    public static boolean isTablet(Context context) {
        // 15 is SCREENLAYOUT_SIZE_MASK; 4 is the xlarge and 3 the large size class, and both count
        // as tablet.
        return ((context.getResources().getConfiguration().screenLayout & 15) == 4) || ((context.getResources().getConfiguration().screenLayout & 15) == 3);
    }

    public static final int pxToDp(int px, float density) {
        // Floors the quotient, e.g. 100 px at density 3 gives 33.
        return (int) Math.floor(px / density);
    }
}
