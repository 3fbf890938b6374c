/*
 * Pairs an OfflineLeaflet with a success flag; both fields are final, so each event reports one
 * fixed outcome for one leaflet.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.offline.OfflineLeaflet;

public class LeafletDeleteEvent {

    private final OfflineLeaflet offlineLeaflet;
    private final boolean success;

    public LeafletDeleteEvent(OfflineLeaflet offlineLeaflet, boolean success) {
        this.offlineLeaflet = offlineLeaflet;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public OfflineLeaflet getOfflineLeaflet() {
        return offlineLeaflet;
    }
}
