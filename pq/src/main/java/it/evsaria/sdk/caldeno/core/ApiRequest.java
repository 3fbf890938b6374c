/*
 * Carries what a NetworkManager needs to send one HTTP call: URL, method, body parameters, headers
 * and whether it was marked secure; instances come from ApiRequest$Builder.
 */
package it.evsaria.sdk.caldeno.core;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest {
    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";

    /**
     * Returns a map with a Bearer Authorization entry only when the token is non-null, non-empty
     * and not the text null in any letter case; otherwise the map is empty, so the token "NULL"
     * gives {}.
     */
    public static final Map<String, String> createAuthHeader(String token){
        Map<String, String> map = new HashMap<>();
        if(token != null) {
            if(!token.equalsIgnoreCase("null") && token.length() > 0) {
                map.put("Authorization", String.format("Bearer %s", token));
            }
        }
        return map;
    }

    private String url;
    private String method;
    private Map<String,Object> bodyParams;
    private Map<String,String> headers;
    private boolean isSecured;


    ApiRequest(String url, String method, Map<String, Object> bodyParams , Map<String,String> headers, boolean isSecured) {
        this.url = url;
        this.method = method;
        this.bodyParams = bodyParams;
        this.headers = headers;
        this.isSecured = isSecured;
    }

    public boolean isSecured() {
        return isSecured;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getBodyParams() { return bodyParams;}

    /**
     * Assumes bodyParams is non-null, unlike hasHeaders, which checks for null.
     */
    public boolean hasBodyParams() { return bodyParams.size()>0;}

    public boolean hasHeaders() {
        return headers != null && headers.size()>0;
    }

    public Map<String,String> getHeaders() {
        return headers;
    }

}
