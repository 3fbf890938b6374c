/*
 * Performs one HTTP request on a background thread and reports status, body text and any error to
 * a listener on the UI thread. Setters must be called before execute, since doInBackground reads
 * the fields. Results are stored in fields and delivered in onPostExecute. Only POST writes a
 * body, either the raw request body or form-encoded post parameters. Like any AsyncTask, an
 * instance can be executed once.
 */
package com.zenvebex.proximity.remote.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenvebex.proximity.util.Logger;
import com.zenvebex.proximity.util.StringUtils;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpTask extends AsyncTask<Void, Integer, Void> {

    private HttpTask$CompletionListener completionListener;
    private HttpTask$Method method = HttpTask$Method.GET;
    private String url;
    private String requestBody;
    private String responseBody;
    /**
     * Stays 0 when the request fails before a status code is read.
     */
    private int responseCode;
    private Error error;
    /**
     * Written only for POST requests whose requestBody is null.
     */
    private final HashMap<String, String> postParams = new HashMap<>();
    /**
     * Keyed by name, so adding a header again replaces its earlier value.
     */
    private final HashMap<String, String> headers = new HashMap<>();

    public HttpTask() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(HttpTask$Method method) {
        this.method = method;
    }

    public void setCompletionListener(HttpTask$CompletionListener l) {
        this.completionListener = l;
    }

    public void addPost(String name, String value) {
        postParams.put(name, value);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setRequestBody(String body) {
        requestBody = body;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Thrown before the try block, so it is not turned into an Error; the task fails and
        // onPostExecute, and with it the listener, is never reached.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Missing url parameter");
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method.value);
            // Both limits are 20000 ms; a timeout surfaces as an exception caught below and
            // reported as the error.
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(20000);
            conn.setDoInput(true);
            // Headers must be set before the output stream is opened, because HttpURLConnection
            // refuses request properties once connected.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // add post parameters
            if (method == HttpTask$Method.POST) {
                conn.setDoOutput(true);
                // The form-encoded type is a fallback only when the caller set no Content-Type.
                if (conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                // A non-null requestBody wins over post parameters; either is written as UTF-8.
                if (requestBody != null) {
                    writer.write(requestBody);
                } else {
                    writer.write(StringUtils.buildQueryString(postParams));
                }
                writer.flush();
                writer.close();
                os.close();
            }

            // fetch data
            responseCode = conn.getResponseCode();
            // Only 2xx codes count as success: 204 / 100.0 = 2.04, floored to 2.0, reads the input
            // stream, while 404 gives 4.0 and reads the error stream, since getInputStream throws
            // for error codes.
            if (Math.floor(responseCode / 100.0) == 2.0) {
                InputStream in = conn.getInputStream();
                if (in != null) {
                    responseBody = StringUtils.fromInputStream(in, "UTF-8");
                }
            } else {
                InputStream err = conn.getErrorStream();
                if (err != null) {
                    responseBody = StringUtils.fromInputStream(err, "UTF-8");
                }
            }
        } catch (Throwable t) {
            // Catches any Throwable; fields set before the failure, such as responseCode, are
            // still delivered alongside the error.
            Logger.e("HttpTask Error : " + t.getLocalizedMessage(), t);
            error = new Error(t.getLocalizedMessage(), t);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // With no listener the results are dropped.
        if (completionListener != null) {
            completionListener.onComplete(responseCode, responseBody, error);
        }
    }
}
