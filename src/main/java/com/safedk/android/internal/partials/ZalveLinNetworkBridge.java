/*
 * Stands in for HTTP and WebView calls under the "com.intentsoftware.zalvelin" tag, passing URLs,
 * streams and page content to CreativeInfoManager and SafeDKWebAppInterface around each real call.
 * An input stream returned as f on an HttpURLConnection is put into the shared NetworkBridge.a
 * under its connection and given that connection. httpUrlConnectionDisconnect removes the entry
 * and calls a() on it before disconnecting. So the entry for a connection exists from the first
 * input-stream call until its disconnect.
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

public class ZalveLinNetworkBridge {

    /**
     * Hands the caller CreativeInfoManager.a's result for the tag, URL, raw stream and headers.
     */
    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("ZalveLinNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ZalveLinNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream : " + url);
        InputStream inputStream = null;
        // Read ahead of the stream, so the header map is set even if getInputStream fails.
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        try {
            inputStream = urlConnection.getInputStream();
        } catch (Throwable ex) {
            // The exception goes no further than this log line, and CreativeInfoManager.a is
            // called with null.
            Logger.d("SafeDKNetwork", "Exception in urlConnectionGetInputStream : " + ex.getMessage());
        }
        InputStream newInputStream = CreativeInfoManager.a("com.intentsoftware.zalvelin", url, inputStream, headers);
        // remember wrapped streams of HTTP connections so they can be released on disconnect
        if (urlConnection instanceof HttpURLConnection && newInputStream instanceof f){
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection +" and stream: "+ newInputStream);
            f safedkInputStream = (f) newInputStream;
            HttpURLConnection httpUrlConnection = (HttpURLConnection)urlConnection;
            NetworkBridge.a.put(httpUrlConnection, safedkInputStream);
            safedkInputStream.a(httpUrlConnection);
        }

        return newInputStream;
    }

    /**
     * Failures from getOutputStream are not caught and propagate before logging.
     */
    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("ZalveLinNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ZalveLinNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        OutputStream outStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);
        return CreativeInfoManager.a("com.intentsoftware.zalvelin", url, outStream);
    }


    /**
     * Only a 2xx code, such as 200, sends the body stream and headers to CreativeInfoManager.a,
     * whose result is unused. A 404 skips that step, and the code is returned as is.
     */
    public static int httpUrlConnectionGetResponseCode(HttpURLConnection urlConnection) throws IOException {
        Logger.d("ZalveLinNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ZalveLinNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int responseCode = urlConnection.getResponseCode();
        if (responseCode >= 200 && responseCode < 300) {
            String url = urlConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            // Restricting this to 2xx keeps the getInputStream exception that HttpURLConnection
            // raises for error codes out of this method.
            CreativeInfoManager.a("com.intentsoftware.zalvelin",url, urlConnection.getInputStream(), urlConnection.getHeaderFields());
        }
        return responseCode;
    }

    /**
     * Removes the connection's entry from NetworkBridge.a, calls a() on the stream if one came
     * back, and then disconnects in all cases.
     */
    public static void httpUrlConnectionDisconnect(HttpURLConnection httpUrlConnection) {
        Logger.d("ZalveLinNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ZalveLinNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // Because the entry is removed, a() runs at most once per stored entry even if
            // disconnect is called again.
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
     * NetworkBridge.logWebviewLoadURLRequest and SafeDKWebAppInterface.a see the URL before
     * webview.loadUrl runs. A null webview throws in the log line first.
     */
    public static void webviewLoadUrl(WebView webview, String url) {
        Logger.d("ZalveLinNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ZalveLinNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url + ", WebView address : " + webview.toString());
        NetworkBridge.logWebviewLoadURLRequest("com.intentsoftware.zalvelin", webview, url);
        SafeDKWebAppInterface.a("com.intentsoftware.zalvelin", webview, url);
        webview.loadUrl(url);
    }

    /**
     * The base URL and content go to CreativeInfoManager.a with the tag last, while
     * SafeDKWebAppInterface.a receives only the content. The real load follows with its arguments
     * untouched.
     */
    public static void webviewLoadDataWithBaseURL(WebView webview, String baseUrl, String data, java.lang.String mimeType, java.lang.String encoding, java.lang.String historyUrl) {
        Logger.d("ZalveLinNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ZalveLinNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadDataWithBaseURL: " + baseUrl + ", WebView address : " + webview.toString());
        CreativeInfoManager.a(baseUrl, data, webview, "com.intentsoftware.zalvelin");
        SafeDKWebAppInterface.a("com.intentsoftware.zalvelin", webview, data);
        webview.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

}
