/*
 * Routes WebView loads, URLConnection streams, HTTP response codes, disconnects and okhttp3
 * response bodies through reporting calls under a fixed tag string, then performs the original
 * operation and returns its result. urlConnectionGetInputStream and httpUrlConnectionDisconnect
 * work as a pair over the shared NetworkBridge.a map. The first stores an f-typed wrapper keyed by
 * its HttpURLConnection and calls a(connection) on it; the second removes that entry and calls a()
 * on it before disconnecting. okhttp3Response_body moves a NetworkBridge.b entry from the
 * response's identity hash to the body's.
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

import okhttp3.Response;
import okhttp3.ResponseBody;

public class TeadsNetworkBridge {
    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.d("TeadsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TeadsNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url + ", WebView address : " + webView.toString());
        // Both reporting calls run before the real loadUrl, which is issued only after they
        // return.
        NetworkBridge.logWebviewLoadURLRequest("tv.teads", webView, url);

        SafeDKWebAppInterface.a("tv.teads", webView, url);

        webView.loadUrl(url);
    }

    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType,
                                                  String encoding, String historyUrl) {
        Logger.d("TeadsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TeadsNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadDataWithBaseURL: " + baseUrl + ", WebView address : " + webView.toString());
        // The HTML itself is reported, with its base URL, before the WebView loads it.
        CreativeInfoManager.a(baseUrl, data, webView, "tv.teads");

        SafeDKWebAppInterface.a("tv.teads", webView, data);

        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("TeadsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TeadsNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String urlString = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream : " + urlString);

        // Headers are taken outside the try and before the stream is opened, so
        // CreativeInfoManager.a gets them even when opening fails.
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        InputStream is = null;
        try {
            is = urlConnection.getInputStream();
        }catch (Throwable th){
            Logger.d("SafeDKNetwork", "Exception in urlConnectionGetInputStream : " + th.getMessage());
        }
        InputStream wrappedInputStream = CreativeInfoManager.a("tv.teads", urlString, is, headers);

        if (urlConnection instanceof HttpURLConnection && wrappedInputStream instanceof f) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + wrappedInputStream);
            f squareInputStream = (f) wrappedInputStream;
            HttpURLConnection httpUrlConnection = (HttpURLConnection)urlConnection;
            // This entry is what httpUrlConnectionDisconnect later looks up with the same
            // connection object.
            NetworkBridge.a.put(httpUrlConnection, squareInputStream);
            squareInputStream.a(httpUrlConnection);
        }
        return wrappedInputStream;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("TeadsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TeadsNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        // The real output stream is opened first, so an IOException from it propagates before any
        // URL logging or wrapping.
        OutputStream outputStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);

        return CreativeInfoManager.a("tv.teads", url, outputStream);
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpUrlConnection) throws IOException {
        Logger.d("TeadsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TeadsNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int responseCode = httpUrlConnection.getResponseCode();
        // The 200 to 299 range skips codes such as 404, where getInputStream would throw, and 304,
        // which carries no body.
        if (responseCode >= 200 && responseCode < 300) {
            String url = httpUrlConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            // The stream obtained here is discarded; only the code goes back to the caller.
            CreativeInfoManager.a("tv.teads", url, httpUrlConnection.getInputStream(), httpUrlConnection.getHeaderFields());
        }

        return responseCode;
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection httpUrlConnection) {
        Logger.d("TeadsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TeadsNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try{
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // remove means a stored wrapper is notified at most once. A connection with no entry,
            // such as one whose stream was never opened through this class, goes straight to
            // disconnect.
            f squareInputStream = NetworkBridge.a.remove(httpUrlConnection);
            if (squareInputStream != null){
                squareInputStream.a();
            }
        }catch (Throwable ignored){}
        httpUrlConnection.disconnect();
    }

    public static ResponseBody okhttp3Response_body(Response response){
        Logger.d("TeadsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TeadsNetworkBridge;->okhttp3Response_body(Lokhttp3/Response;)Lokhttp3/ResponseBody;");
        ResponseBody responseBody = response.body();

        try{
            int responseId = System.identityHashCode(response);
            // remove moves the info instead of copying it, so it leaves the response id before it
            // is filed under the body id.
            NetworkBridge.RequestInfo requestInfo = NetworkBridge.b.remove(responseId);
            Logger.d("SafeDKNetwork", "retrofitokhttp3Response_body response id " + responseId + ", info " + requestInfo);
            if (requestInfo != null) {
                // A null body has identity hash 0, so its info is stored under key 0.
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
