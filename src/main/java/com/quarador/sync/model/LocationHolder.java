/*
 * Immutable holder for one LocationSource, set once in the constructor; null is not rejected.
 */
package com.quarador.sync.model;

import com.quarador.location.dao.source.LocationSource;

public final class LocationHolder {
    public final LocationSource source;

    public LocationHolder(LocationSource locationSource) {
        source = locationSource;
    }
}
