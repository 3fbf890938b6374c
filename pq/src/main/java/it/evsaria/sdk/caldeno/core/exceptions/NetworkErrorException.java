/*
 * Checked exception that carries only a message.
 */
package it.evsaria.sdk.caldeno.core.exceptions;

public class NetworkErrorException extends Exception {

    public NetworkErrorException(String message) {
        super(message);
    }
}
