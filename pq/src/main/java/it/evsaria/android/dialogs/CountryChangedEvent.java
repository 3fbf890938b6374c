/*
 * Fieldless event that CountryManagerDialog posts on the default EventBus after a real country
 * change.
 */
package it.evsaria.android.dialogs;

public class CountryChangedEvent {
}
