/*
 * Stand-in for the SafeDK runtime (com.safedk.android), which no registry here serves; only the vendored
 * SafeDK bridge classes (com.safedk.android.internal.partials) call it. No ad creative is captured or inspected: streams are handed back as
 * they are (never wrapped), and web-view content is not recorded.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public final class CreativeInfoManager {

    private CreativeInfoManager() {
    }

    public static InputStream a(String sdkPackage, String url, InputStream stream, Map<String, List<String>> headers) {
        return stream;
    }

    public static OutputStream a(String sdkPackage, String url, OutputStream stream) {
        return stream;
    }

    public static FileOutputStream a(String sdkPackage, String path, FileOutputStream stream) {
        return stream;
    }

    public static void a(String baseUrlOrPackage, String data, WebView webView, String sdkPackage) {
    }
}
