/*
 * Replaces platform HTTP and WebView calls made under the "com.calravik" tag. Each call passes the
 * URL, stream or page content to CreativeInfoManager and SafeDKWebAppInterface, then performs the
 * real call. Input streams that come back as f are put into the shared NetworkBridge.a under their
 * HttpURLConnection, and httpUrlConnectionDisconnect takes them out again. That makes
 * urlConnectionGetInputStream the method that adds entries and httpUrlConnectionDisconnect the one
 * that clears them. Both work on the same NetworkBridge.a that other bridge classes use.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.SafeDKWebAppInterface;
import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class CalraVikNetworkBridge {

    /**
     * Returns the result of CreativeInfoManager.a for the tag, URL, raw stream and headers, in
     * place of the raw stream.
     */
    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("CalraVikNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/CalraVikNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream : " + url);
        InputStream inputStream = null;
        // The header map is taken first, so it is set even when opening the stream below fails.
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        try {
            inputStream = urlConnection.getInputStream();
        } catch (Throwable ex) {
            // The exception is swallowed. CreativeInfoManager.a is then called with a null stream.
            Logger.d("SafeDKNetwork", "Exception in urlConnectionGetInputStream : " + ex.getMessage());
        }
        InputStream newInputStream = CreativeInfoManager.a("com.calravik", url, inputStream, headers);
        // remember wrapped streams of HTTP connections so they can be released on disconnect
        if (urlConnection instanceof HttpURLConnection && newInputStream instanceof f){
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection +" and stream: "+ newInputStream);
            f safedkInputStream = (f) newInputStream;
            HttpURLConnection httpUrlConnection = (HttpURLConnection)urlConnection;
            NetworkBridge.a.put(httpUrlConnection, safedkInputStream);
            // After this call the stream and its NetworkBridge.a entry refer to the same
            // connection.
            safedkInputStream.a(httpUrlConnection);
        }

        return newInputStream;
    }

    /**
     * getOutputStream runs first and is not caught, so an IOException leaves before the URL is
     * read.
     */
    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("CalraVikNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/CalraVikNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        OutputStream outStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);
        return CreativeInfoManager.a("com.calravik", url, outStream);
    }


    /**
     * Passes the body and headers on only for 2xx codes. For example, 200 does and 302 does not.
     * The code itself is returned in every case, and the value CreativeInfoManager.a returns is
     * dropped.
     */
    public static int httpUrlConnectionGetResponseCode(HttpURLConnection urlConnection) throws IOException {
        Logger.d("CalraVikNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/CalraVikNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int responseCode = urlConnection.getResponseCode();
        if (responseCode >= 200 && responseCode < 300) {
            String url = urlConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            // getInputStream throws on HttpURLConnection for codes of 400 and above, which the
            // range check above keeps from happening here.
            CreativeInfoManager.a("com.calravik",url, urlConnection.getInputStream(), urlConnection.getHeaderFields());
        }
        return responseCode;
    }

    /**
     * Removes this connection's entry from NetworkBridge.a and calls a() on the stored stream if
     * one was found, then disconnects. When remove returns null, only the real disconnect runs.
     */
    public static void httpUrlConnectionDisconnect(HttpURLConnection httpUrlConnection) {
        Logger.d("CalraVikNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/CalraVikNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // The entry is removed rather than read, so a second disconnect of the same connection
            // finds nothing and does not call a() again.
            f safeDKInputStream = NetworkBridge.a.remove(httpUrlConnection);
            if (safeDKInputStream!=null) {
                safeDKInputStream.a();
            }
        }catch (Throwable th){
            // ignored, the connection is disconnected regardless
        }
        httpUrlConnection.disconnect();
    }

    /**
     * Records the load through NetworkBridge.logWebviewLoadURLRequest and SafeDKWebAppInterface.a
     * before webview.loadUrl starts it.
     */
    public static void webviewLoadUrl(WebView webview, String url) {
        Logger.d("CalraVikNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/CalraVikNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url + ", WebView address : " + webview.toString());
        NetworkBridge.logWebviewLoadURLRequest("com.calravik", webview, url);
        SafeDKWebAppInterface.a("com.calravik", webview, url);
        webview.loadUrl(url);
    }

    /**
     * CreativeInfoManager.a gets the base URL, content and WebView, with the tag last.
     * SafeDKWebAppInterface.a gets the content. Both run before the real load.
     */
    public static void webviewLoadDataWithBaseURL(WebView webview, String baseUrl, String data, java.lang.String mimeType, java.lang.String encoding, java.lang.String historyUrl) {
        Logger.d("CalraVikNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/CalraVikNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadDataWithBaseURL: " + baseUrl + ", WebView address : " + webview.toString());
        CreativeInfoManager.a(baseUrl, data, webview, "com.calravik");
        SafeDKWebAppInterface.a("com.calravik", webview, data);
        webview.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * The whole data string goes into the debug log.
     */
    public static void webviewLoadData(WebView webview, String data, java.lang.String mimeType, java.lang.String encoding) {
        Logger.d("CalraVikNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/CalraVikNetworkBridge;->webviewLoadData(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadData invoked , WebView address : " + webview.toString() + ", data=" + data);
        // Where the base-URL variant passes its base URL, this call passes the tag string, so the
        // tag appears as both the first and the last argument.
        CreativeInfoManager.a("com.calravik", data, webview, "com.calravik");
        SafeDKWebAppInterface.a("com.calravik", webview, data);
        webview.loadData(data, mimeType, encoding);
    }

}
