/*
 * Sends an ApiRequest and returns its status code and body as a Response.
 */
package it.evsaria.sdk.caldeno.core;

public interface NetworkManager {

    Response execute(ApiRequest request);

}
