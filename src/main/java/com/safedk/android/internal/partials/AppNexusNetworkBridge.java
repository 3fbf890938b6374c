/*
 * Stands in for platform network and WebView calls made under the "com.appnexus" tag, and hands
 * each URL, stream or page content to CreativeInfoManager and SafeDKWebAppInterface around the
 * real call. Every method is static and takes the target object first, then the platform method's
 * own arguments. Streams opened on HTTP connections are put into the shared NetworkBridge.a, keyed
 * by their connection, and the wrapped stream is given that connection. Output and WebView calls
 * keep no state here.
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

public class AppNexusNetworkBridge {

    /**
     * The caller gets back whatever CreativeInfoManager.a returns for the tag, the URL string, the
     * raw stream and the headers, not the raw stream itself. A null connection fails at the first
     * getURL call, before anything is read.
     */
    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("AppNexusNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AppNexusNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream : " + url);
        InputStream inputStream = null;
        // The headers are read before the stream is opened, so the map is already set when
        // getInputStream below fails.
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        try {
            inputStream = urlConnection.getInputStream();
        } catch (Throwable ex) {
            // The failure is logged and not rethrown. inputStream stays null, and that null is
            // what CreativeInfoManager.a receives.
            Logger.d("SafeDKNetwork", "Exception in urlConnectionGetInputStream : " + ex.getMessage());
        }
        InputStream newInputStream = CreativeInfoManager.a("com.appnexus", url, inputStream, headers);
        // remember wrapped streams of HTTP connections so they can be released on disconnect
        if (urlConnection instanceof HttpURLConnection && newInputStream instanceof f){
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection +" and stream: "+ newInputStream);
            f safedkInputStream = (f) newInputStream;
            HttpURLConnection httpUrlConnection = (HttpURLConnection)urlConnection;
            NetworkBridge.a.put(httpUrlConnection, safedkInputStream);
            // The stored stream is given the same connection that keys it in NetworkBridge.a.
            safedkInputStream.a(httpUrlConnection);
        }

        return newInputStream;
    }

    /**
     * Unlike the input path, a failure in getOutputStream is not caught. It propagates before the
     * URL is read or logged.
     */
    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("AppNexusNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AppNexusNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        OutputStream outStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);
        return CreativeInfoManager.a("com.appnexus", url, outStream);
    }


    /**
     * The response code is always returned unchanged. Only for codes 200 through 299 are the body
     * stream and headers also handed to CreativeInfoManager.a, and the result of that call is not
     * kept. For example, 204 takes that path, while 301 or 404 return straight away.
     */
    public static int httpUrlConnectionGetResponseCode(HttpURLConnection urlConnection) throws IOException {
        Logger.d("AppNexusNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AppNexusNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int responseCode = urlConnection.getResponseCode();
        if (responseCode >= 200 && responseCode < 300) {
            String url = urlConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            // For codes of 400 and above, HttpURLConnection.getInputStream throws. Limiting this
            // call to success codes keeps that exception out of this method.
            CreativeInfoManager.a("com.appnexus",url, urlConnection.getInputStream(), urlConnection.getHeaderFields());
        }
        return responseCode;
    }

    /**
     * The URL reaches NetworkBridge.logWebviewLoadURLRequest and SafeDKWebAppInterface.a before
     * webview.loadUrl, so both see it before loading starts. A null webview fails in the log line,
     * before either call.
     */
    public static void webviewLoadUrl(WebView webview, String url) {
        Logger.d("AppNexusNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AppNexusNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url + ", WebView address : " + webview.toString());
        NetworkBridge.logWebviewLoadURLRequest("com.appnexus", webview, url);
        SafeDKWebAppInterface.a("com.appnexus", webview, url);
        webview.loadUrl(url);
    }

    /**
     * Here CreativeInfoManager.a takes the base URL and content first and the tag last.
     * SafeDKWebAppInterface.a gets the content, not the base URL. The real load runs last, with
     * all its arguments unchanged.
     */
    public static void webviewLoadDataWithBaseURL(WebView webview, String baseUrl, String data, java.lang.String mimeType, java.lang.String encoding, java.lang.String historyUrl) {
        Logger.d("AppNexusNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AppNexusNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadDataWithBaseURL: " + baseUrl + ", WebView address : " + webview.toString());
        CreativeInfoManager.a(baseUrl, data, webview, "com.appnexus");
        SafeDKWebAppInterface.a("com.appnexus", webview, data);
        webview.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

}
