/*
 * Lists the HTTP verbs HttpTask can send; value is the exact method string given to
 * HttpURLConnection and the first part of Client's signature string.
 */
package com.zenvebex.proximity.remote.task;

public enum HttpTask$Method {
    GET("GET"),
    POST("POST"),
    PUT("PUT");

    final String value;

    HttpTask$Method(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
