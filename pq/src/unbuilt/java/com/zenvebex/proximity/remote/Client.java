/*
 * Builds JSON HTTP requests against a configured endpoint, with optional Basic or HMAC signature
 * authorization. Callers set endpoint, API key, secret, authorization mode and executor choice,
 * then call get or post. Each call creates a new HttpTask, adds fixed headers and an optional
 * Authorization header, and wraps the listener so the response text reaches it as a RemoteObject.
 * Settings are read when a call is made, so changing them affects only later requests; results
 * arrive asynchronously, while an empty endpoint fails at once with IllegalArgumentException.
 */
package com.zenvebex.proximity.remote;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.zenvebex.proximity.remote.task.HttpTask;
import com.zenvebex.proximity.remote.task.HttpTask$Method;
import com.zenvebex.proximity.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Client {
    /**
     * The constructor is private, so this factory is the only way to get a Client; each instance
     * starts with no endpoint and NONE authorization.
     */
    public static Client newInstance() {
        return new Client();
    }

    private Client() {}

    private String endpoint;
    private String apiKey;
    private String secret;
    private Client$Authorization authorization = Client$Authorization.NONE;
    /**
     * False by default, so requests run on the serial executor unless enabled.
     */
    private boolean parallelExecution;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public Client$Authorization getAuthorization() {
        return authorization;
    }

    public void setAuthorization(Client$Authorization authorization) {
        this.authorization = authorization;
    }

    public boolean isParallelExecution() {
        return parallelExecution;
    }

    public void setParallelExecution(boolean parallelExecution) {
        this.parallelExecution = parallelExecution;
    }

    /**
     * The path is appended as already encoded, so callers must escape it themselves, while each
     * query key and value is encoded by Uri.Builder. HashMap order leaves query order unspecified.
     * A null params map sends no query string.
     */
    public void get(String path, HashMap<String, String> params, Client$CompletionListener listener) {
        if (TextUtils.isEmpty(endpoint)) {
            throw new IllegalArgumentException("Invalid Client endpoint");
        }
        HttpTask task = new HttpTask();
        Uri.Builder uriBuilder = Uri.parse(endpoint).buildUpon();
        uriBuilder.appendEncodedPath(path);
        // Convert params
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        task.setUrl(uriBuilder.toString());
        task.addHeader("Content-Type", "application/json");
        task.addHeader("ApiKey", apiKey);
        task.addHeader("Prefer", "status=200");
        // Add authorization
        switch (authorization) {
            case BASIC:
                task.addHeader("Authorization", "Basic " + buildBasicAuth(apiKey, secret));
                break;
            case SIGNATURE:
                // The signature covers the fully built URI, query parameters included, so it
                // matches the URL the task sends.
                task.addHeader("Authorization", "Signature " + buildSignature(HttpTask$Method.GET, uriBuilder.build(), null, secret));
                break;
            default:
                break;
        }
        task.setCompletionListener(new Client$1(this, listener));
        // THREAD_POOL_EXECUTOR lets requests overlap; SERIAL_EXECUTOR runs them one at a time in
        // submission order, queued behind other AsyncTasks on that executor.
        if (parallelExecution) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    /**
     * Sends the body text unchanged with no query parameters; the JSON Content-Type set here stops
     * HttpTask from applying its form-encoded default.
     */
    public void post(String path, String body, Client$CompletionListener listener) {
        if (TextUtils.isEmpty(endpoint)) {
            throw new IllegalArgumentException("Invalid Client endpoint");
        }
        HttpTask task = new HttpTask();
        Uri.Builder uriBuilder = Uri.parse(endpoint).buildUpon();
        uriBuilder.appendEncodedPath(path);
        task.setUrl(uriBuilder.toString());
        task.setMethod(HttpTask$Method.POST);
        task.addHeader("ApiKey", apiKey);
        task.addHeader("Content-Type", "application/json");
        task.addHeader("Prefer", "status=200");
        // Add authorization
        switch (authorization) {
            case BASIC:
                task.addHeader("Authorization", "Basic " + buildBasicAuth(apiKey, secret));
                break;
            case SIGNATURE:
                task.addHeader("Authorization", "Signature " + buildSignature(HttpTask$Method.GET, uriBuilder.build(), body, secret));
                break;
            default:
                break;
        }
        // A null body makes HttpTask fall back to its post parameters, and Client adds none.
        task.setRequestBody(body);
        task.setCompletionListener(new Client$2(this, listener));
        if (parallelExecution) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    /**
     * Builds the string to hash as method, URI path, "?" plus the encoded query when there is one,
     * then the body with no separator. For example, GET on path /api/items with query q=1 gives
     * "GET/api/items?q=1". The string is HMAC-signed with the secret through
     * StringUtils.hmacSha256, and any exception yields an empty string instead of propagating.
     */
    private static String buildSignature(HttpTask$Method method, Uri uri, String body, String secret) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(method.getValue());
            builder.append(uri.getPath());
            if (!TextUtils.isEmpty(uri.getEncodedQuery())) {
                builder.append("?");
                builder.append(uri.getEncodedQuery());
            }
            if (body != null) {
                builder.append(body);
            }
            return StringUtils.hmacSha256(secret, builder.toString());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Base64 of "apiKey:secret", taking bytes in the platform default charset; NO_WRAP keeps the
     * result on one line for use as a header value, and a null key or secret is formatted as
     * "null".
     */
    private static String buildBasicAuth(String apiKey, String secret) {
        return Base64.encodeToString(String.format(Locale.US, "%s:%s", apiKey, secret).getBytes(), Base64.NO_WRAP);
    }
}
