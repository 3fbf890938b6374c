/*
 * Wraps the streams and response code of URLConnection calls under a fixed tag string, handing
 * each stream, its URL and, for input, the response headers to CreativeInfoManager.a and returning
 * whatever stream that call gives back. An input stream from an HttpURLConnection that comes back
 * as an f is also stored in NetworkBridge.a, keyed by its connection; the other bridge classes in
 * this package use the same map.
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

public class PrebidNetworkBridge {

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("PrebidNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/PrebidNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String urlString = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream : " + urlString);

        // Headers are read outside the try and before the body is opened, so they still reach
        // CreativeInfoManager.a when getInputStream fails below.
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        InputStream is = null;
        try {
            is = urlConnection.getInputStream();
        }catch (Throwable th){
            Logger.d("SafeDKNetwork", "Exception in urlConnectionGetInputStream : " + th.getMessage());
        }
        InputStream wrappedInputStream = CreativeInfoManager.a("org.prebid", urlString, is, headers);

        // Only an HTTP connection paired with an f-typed wrapper is recorded; any other
        // combination returns the wrapper untouched.
        if (urlConnection instanceof HttpURLConnection && wrappedInputStream instanceof f) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + wrappedInputStream);
            f squareInputStream = (f) wrappedInputStream;
            HttpURLConnection httpUrlConnection = (HttpURLConnection)urlConnection;
            NetworkBridge.a.put(httpUrlConnection, squareInputStream);
            squareInputStream.a(httpUrlConnection);
        }
        return wrappedInputStream;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("PrebidNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/PrebidNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        OutputStream outputStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);

        return CreativeInfoManager.a("org.prebid", url, outputStream);
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpUrlConnection) throws IOException {
        Logger.d("PrebidNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/PrebidNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int responseCode = httpUrlConnection.getResponseCode();
        // Only 200 to 299 passes, e.g. 200 or 204 but not 404, where
        // HttpURLConnection.getInputStream would throw.
        if (responseCode >= 200 && responseCode < 300) {
            String url = httpUrlConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            // The stream obtained here is discarded; the caller still gets only the code and opens
            // the body itself.
            CreativeInfoManager.a("org.prebid", url, httpUrlConnection.getInputStream(), httpUrlConnection.getHeaderFields());
        }

        return responseCode;
    }
}
