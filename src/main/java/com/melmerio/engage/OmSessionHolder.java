/*
 * Pairs an integer id with an OM SDK ad session and creates the session's AdEvents lazily, on the
 * first read of events.
 */
package com.melmerio.engage;

import com.iab.omid.library.doveconviene.adsession.AdEvents;
import com.iab.omid.library.doveconviene.adsession.AdSession;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class OmSessionHolder {
    public final int id;
    public final AdSession session;
    public final Lazy events;

    public final int getId() {
        return this.id;
    }

    public static final AdEvents createEvents(OmSessionHolder holder) {
        return AdEvents.createAdEvents(holder.session);
    }

    public OmSessionHolder(int id, AdSession session) {
        this.id = id;
        this.session = session;
        // Deferring createAdEvents means an AdEvents object is only built for sessions whose
        // events are actually read.
        this.events = LazyKt.lazy(() -> createEvents(this));
    }
}
