/*
 * Accumulates unique key-value parameters; add throws on a repeated key, and build returns the
 * live map itself, so later adds still change it.
 */
package it.evsaria.sdk.caldeno.core;

import java.util.HashMap;

public class ApiRequest$Params {
    private HashMap<String, Object> params;
    private String contentType;

    public ApiRequest$Params() {
        this.params = new HashMap<>();
    }

    public ApiRequest$Params add(String key, Object value) {
        if(params.containsKey(key)) {
            throw new RuntimeException("Duplicated parameter");
        }
        params.put(key, value);
        return this;
    }

    public HashMap<String, Object> build() {
        return params;
    }

}
