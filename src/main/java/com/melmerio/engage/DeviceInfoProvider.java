/*
 * Reads device facts from Android system APIs through the Application it is given: the primary
 * ABI, Android ID, manufacturer, locale, a screen-size class code, the WebView user agent and the
 * real display size. System services are fetched through static helpers that take the provider,
 * and each is wrapped in a Lazy, so a service is looked up once on first use. The methods share no
 * mutable state beyond those lazies, so they can be called in any order. Failures are handled per
 * method: the Android ID lookup swallows exceptions and returns null, and the screen size is null
 * when no window manager or display is available.
 */
package com.melmerio.engage;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Utility class for retrieving device information.
 */

public final class DeviceInfoProvider {

    public final Application application;
    public final Logger logger;
    /**
     * Resolved on first getValue() and then reused; getScreenSize reads it and null-checks the
     * result, because getSystemService can return null.
     */
    public final Lazy windowManager = LazyKt.lazy(
        () -> DeviceInfoProvider.getWindowManager(this)
    );
    /**
     * Uses the application context for the Wi-Fi service, unlike the other lazies, which call
     * getSystemService directly on the Application.
     */
    public final Lazy wifiManager = LazyKt.lazy(
        () -> DeviceInfoProvider.getWifiManager(this)
    );
    public final Lazy telephonyManager = LazyKt.lazy(
        () -> DeviceInfoProvider.getTelephonyManager(this)
    );
    public final Lazy connectivityManager = LazyKt.lazy(
        () -> DeviceInfoProvider.getConnectivityManager(this)
    );

    public DeviceInfoProvider(Application application, Logger logger) {
        super();
        this.application = application;
        this.logger = logger;
    }

    /**
     * Build.SUPPORTED_ABIS is ordered by preference, so index 0 is the ABI the device prefers.
     */
    public static String getPrimaryAbi() {
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        String result = supportedAbis[0];
        return result;
    }

    public final String getAndroidId() {
        String result = null;
        // Any exception from the content resolver is swallowed, so the caller gets null rather
        // than a failure.
        try {
            result = Settings.Secure.getString(
                this.application.getContentResolver(),
                Settings.Secure.ANDROID_ID
            );
        } catch (Exception e) {
        }
        return result;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER; // i.e `samsung`
    }

    public final String getLocale() {
        LocaleList localeList = this.application
                .getResources()
                .getConfiguration()
                .getLocales();
        // An empty LocaleList falls back to the JVM default; toString gives a form such as
        // "en_US".
        Locale locale = localeList.isEmpty() ? Locale.getDefault() : localeList.get(0);
        return locale.toString();
    }

    /**
     * Returns 5 for large and extra-large screens, 4 otherwise.
     */
    public final int getDeviceType() {
        Context context = this.application;
        int result;

        // 0xF keeps only the size bits of screenLayout, so a layout whose size bits equal
        // SCREENLAYOUT_SIZE_XLARGE or SCREENLAYOUT_SIZE_LARGE yields 5, and normal or small yields
        // 4.
        boolean isXLarge =
                (0xF & context.getResources().getConfiguration().screenLayout) == Configuration.SCREENLAYOUT_SIZE_XLARGE ?
                true :
                false;
        boolean isLarge =
                (0xF & context.getResources().getConfiguration().screenLayout) == Configuration.SCREENLAYOUT_SIZE_LARGE ?
                true :
                false;

        if (isXLarge || isLarge) {
            result = 5;
        } else {
            result = 4;
        }
        return result;
    }

    public final String getUserAgent() {
        // A throwaway WebView is created only to read its default user agent, then destroyed to
        // release its resources.
        WebView webView = new WebView(this.application);
        WebSettings webSettings = webView.getSettings();
        String userAgentString = webSettings.getUserAgentString();
        webView.destroy();
        return userAgentString;
    }

    public static final WindowManager getWindowManager(DeviceInfoProvider provider) {
        WindowManager windowManager = (WindowManager) provider.application.getSystemService(
            Context.WINDOW_SERVICE
        );
        return windowManager;
    }

    /**
    * Returns the real size (width and height pixels) of the default display,
    * or null if the window manager or the display is not available.
    **/
    public final Pair<Integer, Integer> getScreenSize() {
        Pair<Integer, Integer> screenSize = null;
        // The lazy resolves the window manager once; a null here or a null default display makes
        // the method return null instead of throwing.
        WindowManager defaultDisplayManager = (WindowManager) this.windowManager.getValue();
        if (defaultDisplayManager != null) {
            Display defaultDisplay = defaultDisplayManager.getDefaultDisplay();
            if (defaultDisplay != null) {
                Point realSize = new Point();
                // getRealSize reports the full display in pixels, including areas taken by system
                // decorations.
                defaultDisplay.getRealSize(realSize);
                screenSize = TuplesKt.to(Integer.valueOf(realSize.x), Integer.valueOf(realSize.y));
            }
        }
        return screenSize;
    }

    public static final WifiManager getWifiManager(DeviceInfoProvider provider) {
        return (WifiManager) provider.application.getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE);
    }

    public static final TelephonyManager getTelephonyManager(DeviceInfoProvider provider) {
        return (TelephonyManager) provider.application.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static final ConnectivityManager getConnectivityManager(DeviceInfoProvider provider) {
        return (ConnectivityManager) provider.application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
