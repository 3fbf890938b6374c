/*
 * Marker result type for authentication errors; it carries no data.
 */
package it.evsaria.sdk.caldeno.core.results;

public class AuthErrorResult extends Result {

}
