/*
 * Holds the base URL that API classes prepend to endpoint paths.
 */
package it.evsaria.sdk.api;

public class ApiConfiguration {

    public static final String DEV_ENDPOINT = "https://api.offers-app.example/v2/";
    public static final String ENDPOINT_V2 = DEV_ENDPOINT;

}
