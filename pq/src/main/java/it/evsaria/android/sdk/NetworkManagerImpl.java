/*
 * Adapts the SDK's ApiRequest to a blocking call on the application's shared OkHttp client, and
 * maps the result into the SDK's Response of status code and body text.
 */
package it.evsaria.android.sdk;

import com.google.gson.Gson;

import it.evsaria.android.PQApplication;
import it.evsaria.sdk.caldeno.core.ApiRequest;
import it.evsaria.sdk.caldeno.core.NetworkManager;
import it.evsaria.sdk.caldeno.core.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetworkManagerImpl implements NetworkManager {

    @Override
    public Response execute(ApiRequest request) {
        Response apiResponse = null;

        okhttp3.OkHttpClient client = PQApplication.getOkHttp();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(request.getUrl());

        // Only non-GET requests that have body params get a JSON body serialized by Gson. Every
        // other request is built with a null body, which OkHttp requires for GET.
        if (request.hasBodyParams() && !request.getMethod().equalsIgnoreCase("GET")) {
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    new Gson().toJson(request.getBodyParams())
            );
            requestBuilder.method(request.getMethod(), body);
        } else {
            requestBuilder.method(request.getMethod(), null);
        }

        if (request.hasHeaders()) {
            Map<String, String> headers = request.getHeaders();
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }

        okhttp3.Request asyncRequest = requestBuilder.build();
        try {
            // execute() blocks the calling thread until the whole response arrives, so this method
            // must not run on the main thread.
            okhttp3.Response asyncResponse = client.newCall(asyncRequest).execute();
            apiResponse = new Response(asyncResponse.code(), asyncResponse.body().string());
        } catch (IOException e) {
            e.printStackTrace();
            apiResponse = new Response(500, "");
        }

        return apiResponse;
    }

}
