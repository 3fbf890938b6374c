/*
 * Collects the URL, method, headers and body parameters through chained calls, then build hands
 * them to ApiRequest's package-private constructor.
 */
package it.evsaria.sdk.caldeno.core;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest$Builder {
    private String url;
    private String method;
    private Map<String,Object> bodyParams;
    private Map<String,String> headers;
    private boolean isSecured;
    private String jsonBody;

    public ApiRequest$Builder() {
        this.headers = new HashMap<>();
        this.bodyParams = new HashMap<>();
        this.isSecured = false;
    }

    public ApiRequest$Builder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Each method setter overwrites the previous one; if none is called, method stays null.
     */
    public ApiRequest$Builder get() {
        this.method = ApiRequest.GET;
        return this;
    }

    public ApiRequest$Builder post() {
        this.method = ApiRequest.POST;
        return this;
    }

    public ApiRequest$Builder put() {
        this.method = ApiRequest.PUT;
        return this;
    }

    public ApiRequest$Builder delete() {
        this.method = ApiRequest.DELETE;
        return this;
    }

    public ApiRequest$Builder header(String key, String value) {
        // Adding the same key twice throws, so each header has exactly one value.
        if(headers.containsKey(key)){
            throw new RuntimeException("Duplicated header");
        }
        headers.put(key, value);
        return this;
    }

    public ApiRequest$Builder secure(String bearerToken) {
        // Writes straight into the map without the duplicate check, so it replaces any
        // Authorization header set earlier, and a later header("Authorization", ...) call would
        // throw.
        headers.put("Authorization", String.format("Bearer %s", bearerToken));
        this.isSecured = true;
        return this;
    }

    public ApiRequest$Builder bodyParam(String key, Object value) {
        if(bodyParams.containsKey(key)) {
            throw new RuntimeException("Duplicated parameter");
        }
        bodyParams.put(key, value);
        return this;
    }

    public ApiRequest build() {
        // The maps are passed by reference, so further calls on this builder after build would
        // change the built request.
        return new ApiRequest(url, method, bodyParams, headers, isSecured);
    }
}
