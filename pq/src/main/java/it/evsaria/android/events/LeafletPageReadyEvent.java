/*
 * Carries an int position fixed at construction and returned by getPosition.
 */
package it.evsaria.android.events;

public class LeafletPageReadyEvent {

    private int position;

    public LeafletPageReadyEvent(int position) {
        this.position =  position;
    }

    public int getPosition() {
        return position;
    }
}
