/*
 * Holds two components and exposes them as a two-element ManagedComponent list, primary first, so
 * both can be handled through that interface.
 */
package com.melmerio.engage;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ComponentPair {

    public final LocalyticsManager primary;
    public final RadarSyncController secondary;

    public ComponentPair(LocalyticsManager primary, RadarSyncController secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public final List<ManagedComponent> getItems() {
        return CollectionsKt.listOf(new ManagedComponent[]{primary, secondary});
    }
}
