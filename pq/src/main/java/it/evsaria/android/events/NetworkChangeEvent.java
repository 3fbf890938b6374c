package it.evsaria.android.events;

/**
 * The device's network connection changed; screens reload what failed while offline.
 */
public class NetworkChangeEvent {
}
