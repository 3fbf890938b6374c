/*
 * Event carrying one int target, fixed by the constructor and never changed.
 */
package it.evsaria.android.models;

public class TooltipNextEvent {
    private int target;

    public TooltipNextEvent(int target) {
        this.target = target;
    }

    public int getTarget() {
        return target;
    }
}
