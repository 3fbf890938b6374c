/*
 * Stand-in for the SafeDK runtime (com.safedk.android), which no registry here serves; only the vendored
 * SafeDK bridge classes (com.safedk.android.internal.partials) call it. Web-view loads are not followed.
 */
package com.safedk.android.internal;

import android.webkit.WebView;

public final class SafeDKWebAppInterface {

    private SafeDKWebAppInterface() {
    }

    public static void a(String sdkPackage, WebView webView, String urlOrData) {
    }
}
