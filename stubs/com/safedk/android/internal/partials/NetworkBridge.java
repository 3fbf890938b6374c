/*
 * Stand-in for the SafeDK runtime (com.safedk.android), which no registry here serves; only the vendored
 * SafeDK bridge classes (com.safedk.android.internal.partials) call it. NetworkBridge holds what the bridges share: the followed stream of
 * each HTTP connection (a), the request info keyed by response identity (b), and web-view URL logging.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class NetworkBridge {

    public static final Map<HttpURLConnection, f> a = Collections.synchronizedMap(new WeakHashMap<>());

    public static final Map<Integer, RequestInfo> b = new ConcurrentHashMap<>();

    private NetworkBridge() {
    }

    public static void logWebviewLoadURLRequest(String sdkPackage, WebView webView, String url) {
        Logger.d("SafeDKNetwork", "webview load url request by " + sdkPackage + ": " + url);
    }

    /** What is known of a request whose response is followed. */
    public static final class RequestInfo {
        private final String sdkPackage;
        private final String url;

        public RequestInfo(String sdkPackage, String url) {
            this.sdkPackage = sdkPackage;
            this.url = url;
        }

        @Override
        public String toString() {
            return "RequestInfo{sdk=" + sdkPackage + ", url=" + url + "}";
        }
    }
}
