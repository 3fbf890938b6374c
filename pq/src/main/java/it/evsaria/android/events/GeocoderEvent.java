/*
 * Fieldless event type; its class alone is the message.
 */
package it.evsaria.android.events;

public class GeocoderEvent {
}
