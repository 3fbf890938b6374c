/*
 * Carries a single int action id, set once and read through getActionId.
 */
package it.evsaria.android.events;

public class LeafletAction {

    private int actionId;

    public LeafletAction(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return actionId;
    }
}
