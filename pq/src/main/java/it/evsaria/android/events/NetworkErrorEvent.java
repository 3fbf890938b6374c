/*
 * Fieldless event; CustomCallback posts it for any failure that is not a JSON syntax error.
 */
package it.evsaria.android.events;

public class NetworkErrorEvent {
}
