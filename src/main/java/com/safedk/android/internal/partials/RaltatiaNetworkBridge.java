/*
 * Covers only the stream, response-code and disconnect calls for the "com.raltatia" tag; this
 * class has no WebView methods. Getting an input stream routes it through CreativeInfoManager.a.
 * An f result on an HttpURLConnection is put into the shared NetworkBridge.a and linked to the
 * connection. httpUrlConnectionDisconnect later removes that entry, calls a() on the stream and
 * then disconnects.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class RaltatiaNetworkBridge {

    /**
     * The value returned is CreativeInfoManager.a's result for the tag, URL, stream and headers.
     */
    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("RaltatiaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RaltatiaNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream : " + url);
        InputStream inputStream = null;
        // Headers are fetched before the stream, so they are on hand even when the stream cannot
        // be opened.
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        try {
            inputStream = urlConnection.getInputStream();
        } catch (Throwable ex) {
            // A failed open is logged only. The null stream still goes to CreativeInfoManager.a.
            Logger.d("SafeDKNetwork", "Exception in urlConnectionGetInputStream : " + ex.getMessage());
        }
        InputStream newInputStream = CreativeInfoManager.a("com.raltatia", url, inputStream, headers);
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
     * An exception from getOutputStream escapes at once. Otherwise the tag, URL and stream go to
     * CreativeInfoManager.a and its result is returned.
     */
    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("RaltatiaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RaltatiaNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        OutputStream outStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);
        return CreativeInfoManager.a("com.raltatia", url, outStream);
    }


    /**
     * For codes 200 to 299 the body stream and headers are passed on and that call's result is
     * ignored. For example, 201 is passed on while 500 returns directly; either way the code comes
     * back unchanged.
     */
    public static int httpUrlConnectionGetResponseCode(HttpURLConnection urlConnection) throws IOException {
        Logger.d("RaltatiaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RaltatiaNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int responseCode = urlConnection.getResponseCode();
        if (responseCode >= 200 && responseCode < 300) {
            String url = urlConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.a("com.raltatia",url, urlConnection.getInputStream(), urlConnection.getHeaderFields());
        }
        return responseCode;
    }

    /**
     * Clears this connection's NetworkBridge.a entry and calls a() on it when one exists, then
     * always calls the real disconnect.
     */
    public static void httpUrlConnectionDisconnect(HttpURLConnection httpUrlConnection) {
        Logger.d("RaltatiaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RaltatiaNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // Taking the entry out means a repeated disconnect finds null and skips a().
            f safeDKInputStream = NetworkBridge.a.remove(httpUrlConnection);
            if (safeDKInputStream!=null) {
                safeDKInputStream.a();
            }
        }catch (Throwable th){
            // ignored, the connection is disconnected regardless
        }
        httpUrlConnection.disconnect();
    }
}
