/*
 * Static Android helpers: a process-wide id counter, a helper that opens a URL in a viewer
 * activity, and a measure of the navigation bar. getUsableScreenSize subtracts
 * getNavigationBarHeight from the real display size on the side where the bar sits.
 */
package com.melmerio.engage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicInteger;


public abstract class AndroidUtils {
    /**
     * Starts at 1 and is shared by every caller in the process.
     */
    public static final AtomicInteger idGenerator = new AtomicInteger(1);

    public static final int nextId() {
        AtomicInteger generator;
        int current;
        // The compare-and-set loop returns the value seen before the increment. The first call
        // therefore returns 1 and the next returns 2, even when calls run at the same time.
        do {
            generator = idGenerator;
            current = generator.get();
        } while (!generator.compareAndSet(current, current + 1));
        return current;
    }

    public static final void openUrl(Context context, String url) {
        if (context == null) {
            return;
        }
        if (url.length() == 0) {
            return;
        }
        String string = !url.startsWith("http://") && !url.startsWith("https://") ? "http://" + url : url;
        // A failure to start the activity, such as no app handling the URI, is printed and
        // swallowed.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
            context.startActivity(intent);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        // When the real display is no larger than the app's display area in either dimension, the
        // bar is taken to use no space and 0 is returned.
        if (realWidth > displayWidth || realHeight > displayHeight) {
            View view;
            // The bar counts as hidden for an Activity whose decor view has the immersive (2048),
            // immersive sticky (4096) or hide-navigation layout (512) system UI flag.
            if (context instanceof Activity && (((view = ((Activity)context).getWindow().getDecorView()).getSystemUiVisibility() & 2048) == 2048 || (view.getSystemUiVisibility() & 4096) == 4096 || (view.getSystemUiVisibility() & 512) == 512)) {
                return 0;
            }
            if (!ViewConfiguration.get(context).hasPermanentMenuKey()) {
                Resources resources = context.getResources();
                int orientation = context.getResources().getConfiguration().orientation;
                // Screen size class 4 is extra large and 3 is large. Both read the landscape
                // height resource below instead of the width resource.
                boolean bl = (context.getResources().getConfiguration().screenLayout & 0xF) == 4;
                boolean bl2 = (context.getResources().getConfiguration().screenLayout & 0xF) == 3;
                boolean bl3 = bl;
                if (!(bl3 || bl2)) {
                    int resourceId = resources.getIdentifier(orientation == 1 ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");
                    // getIdentifier returns 0 when no such resource exists, which gives a size of
                    // 0.
                    if (resourceId > 0) {
                        return context.getResources().getDimensionPixelSize(resourceId);
                    }
                    return 0;
                }
                int resourceId = resources.getIdentifier(orientation == 1 ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
                if (resourceId > 0) {
                    return context.getResources().getDimensionPixelSize(resourceId);
                }
                return 0;
            }
            return 0;
        }
        return 0;
    }

    public static final Dimen getUsableScreenSize(Context context) {
        Dimen sizeScreen = ScreenUtils.getRealDisplaySize(context);
        Dimen sizeUsable = new Dimen();
        sizeUsable.height = sizeScreen.height;
        sizeUsable.width = sizeScreen.width;
        // In portrait (1) and on tablets in landscape the bar takes height. On phones in landscape
        // it takes width. Example: a 1080x2400 portrait display with a 126-pixel bar gives
        // 1080x2274.
        if (context.getResources().getConfiguration().orientation == 1) {
            sizeUsable.height -= AndroidUtils.getNavigationBarHeight(context);
        } else if (ScreenUtils.isTablet(context)) {
            sizeUsable.height -= AndroidUtils.getNavigationBarHeight(context);
        } else {
            sizeUsable.width -= AndroidUtils.getNavigationBarHeight(context);
        }
        return sizeUsable;
    }
}
