/*
 * Sends every stored tracking event to the analytics sink as one list, then removes each sent
 * event from the store one by one.
 */
package com.melmerio.engage;

import com.melmerio.sdk.trackinglayer.entity.TrackingEvent;

import java.util.List;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class TrackingEventDispatcher2 implements PendingEventDispatcher, KoinComponent {

    public final AnalyticsSink tracker;
    public final EventStorageHolder trackingStore;

    public TrackingEventDispatcher2(AnalyticsSink tracker, EventStorageHolder trackingStore) {
        this.tracker = tracker;
        this.trackingStore = trackingStore;
    }

    public final void dispatchPendingEvents() {
        // trackingStore must be an EventStorage or the cast fails; null is passed as the getEvents
        // argument.
        List<TrackingEvent> bufferedEvents = ((EventStorage) trackingStore).getEvents((Integer) null);
        // Removal happens only after trackEventList returns; if it throws, every event stays in
        // the store.
        tracker.trackEventList(bufferedEvents);
        for (TrackingEvent event : bufferedEvents) {
            ((EventStorage) trackingStore).remove(event);
        }
    }

    @Override
    public final Koin getKoin() {
        return KoinAccess.requireKoin();
    }
}
