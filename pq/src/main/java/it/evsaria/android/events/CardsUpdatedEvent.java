/*
 * Carries only a success flag that is fixed when the event is built.
 */
package it.evsaria.android.events;

public class CardsUpdatedEvent {

    private boolean success;

    public CardsUpdatedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
