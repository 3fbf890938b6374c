/*
 * Routes WebView loads, URLConnection input streams and okhttp3 response bodies through reporting
 * calls under a fixed tag string, then hands back the real result. The WebView methods report the
 * URL or HTML and then perform the load themselves, so callers see the same effect as a direct
 * WebView call. The input-stream path records HTTP connections in NetworkBridge.a like the other
 * bridges, while okhttp3Response_body moves an entry of NetworkBridge.b from the response's
 * identity hash to its body's identity hash.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.SafeDKWebAppInterface;
import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class SmartAdServerNetworkBridge {
    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.d("SmartAdServerNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SmartAdServerNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // webView.toString() runs before any reporting, so a null WebView throws here and nothing
        // is reported or loaded.
        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url + ", WebView address : " + webView.toString());
        NetworkBridge.logWebviewLoadURLRequest("com.smartadserver.android.library", webView, url);

        // The real load is issued last, after both reporting calls have returned.
        SafeDKWebAppInterface.a("com.smartadserver.android.library", webView, url);
        webView.loadUrl(url);
    }

    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType,
                                                  String encoding, String historyUrl) {
        Logger.d("SmartAdServerNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SmartAdServerNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadDataWithBaseURL: " + baseUrl + ", WebView address : " + webView.toString());
        // Argument order differs from the URL path: base URL and HTML first, then the WebView,
        // with the tag last.
        CreativeInfoManager.a(baseUrl, data, webView, "com.smartadserver.android.library");

        // The HTML data, not the base URL, goes where webviewLoadUrl passes the URL.
        SafeDKWebAppInterface.a("com.smartadserver.android.library", webView, data);

        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("SmartAdServerNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SmartAdServerNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String urlString = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream : " + urlString);

        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        InputStream is = null;
        try {
            is = urlConnection.getInputStream();
        }catch (Throwable th){
            Logger.d("SafeDKNetwork", "Exception in urlConnectionGetInputStream : " + th.getMessage());
        }
        InputStream wrappedInputStream = CreativeInfoManager.a("com.smartadserver.android.library", urlString, is, headers);

        if (urlConnection instanceof HttpURLConnection && wrappedInputStream instanceof f) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + wrappedInputStream);
            f squareInputStream = (f) wrappedInputStream;
            HttpURLConnection httpUrlConnection = (HttpURLConnection)urlConnection;
            NetworkBridge.a.put(httpUrlConnection, squareInputStream);
            squareInputStream.a(httpUrlConnection);
        }
        return wrappedInputStream;
    }

    public static ResponseBody okhttp3Response_body(Response response){
        Logger.d("SmartAdServerNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SmartAdServerNetworkBridge;->okhttp3Response_body(Lokhttp3/Response;)Lokhttp3/ResponseBody;");
        // The body is fetched before the bookkeeping, so it is returned even if the rekeying below
        // throws.
        ResponseBody responseBody = response.body();

        try{
            int responseId = System.identityHashCode(response);
            // remove rather than get consumes the response-id entry, so a second body() call on
            // the same response finds nothing and leaves the body-id entry as it is.
            NetworkBridge.RequestInfo requestInfo = NetworkBridge.b.remove(responseId);
            Logger.d("SafeDKNetwork", "retrofitokhttp3Response_body response id " + responseId + ", info " + requestInfo);
            if (requestInfo != null) {
                // System.identityHashCode(null) is 0, so a response with no body files its info
                // under key 0.
                int responseBodyId = System.identityHashCode(responseBody);
                NetworkBridge.b.put(responseBodyId, requestInfo);
                Logger.d("SafeDKNetwork", "retrofitokhttp3Response_body, removing response Id:"+responseId+", adding  responseBodyId:"+responseBodyId + ", RequestInfo:" + requestInfo);
            }
        }catch (Throwable ignored){
            Logger.d("SafeDKNetwork", "retrofitokhttp3Response_body error " + ignored.getMessage());
        }

        return responseBody;
    }
}
