/*
 * Thrown by BaseApi on 401 or 403; ApiRunner turns it into AuthErrorResult.
 */
package it.evsaria.sdk.caldeno.core.exceptions;

public class UnauthorizedException extends Exception {
}
