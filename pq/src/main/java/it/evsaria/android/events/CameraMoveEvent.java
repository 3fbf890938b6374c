/*
 * Carries a v2 Location given at construction; getLocation hands back the same reference.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.v2.Location;

public class CameraMoveEvent {

    private Location location;

    public CameraMoveEvent(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
