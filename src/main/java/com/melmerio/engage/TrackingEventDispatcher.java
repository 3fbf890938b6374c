/*
 * Routes tracking events according to TrackingSettings: each event is forwarded directly, dropped,
 * or stored and dispatched. The three setters map onto the settings flags, with tracking setting
 * TL, upload setting send-immediately and sync setting forward.
 */
package com.melmerio.engage;

import com.melmerio.sdk.trackinglayer.entity.TrackingEvent;

public final class TrackingEventDispatcher implements EventTracker {
    public final EventStorageHolder eventStorageHolder;
    public final PendingEventDispatcher componentSettings;
    public final TrackingSettings trackingSettings;

    public TrackingEventDispatcher(EventStorageHolder eventStorageHolder, PendingEventDispatcher componentSettings, TrackingSettings trackingSettings) {
        this.eventStorageHolder = eventStorageHolder;
        this.componentSettings = componentSettings;
        this.trackingSettings = trackingSettings;
    }

    @Override
    public final synchronized void trackEvent(final TrackingEvent trackingEvent) {
        if (this.trackingSettings.shouldForwardToSF()) {
            TrackingEventDispatcher2 componentSettings = (TrackingEventDispatcher2) this.componentSettings;
            componentSettings.tracker.trackEvents(trackingEvent);
            return;
        }
        if (!this.trackingSettings.getShouldSendImmediately()) {
            return;
        }
        ((EventStorage) this.eventStorageHolder).store(trackingEvent);
        if (this.trackingSettings.isTLEnabled()) {
            ((TrackingEventDispatcher2) this.componentSettings).dispatchPendingEvents();
        }
        int size = ((EventStorage) this.eventStorageHolder).getEvents((Integer) null).size();
        // Flush once the stored batch reaches 200 events
        if (size >= 200) {
            ((TrackingEventDispatcher2) this.componentSettings).dispatchPendingEvents();
        }
    }

    @Override
    public final void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingSettings.setTLEnabled(trackingEnabled);
    }

    @Override
    public final void setUploadEnabled(boolean uploadEnabled) {
        this.trackingSettings.setShouldSendImmediately(uploadEnabled);
    }

    @Override
    public final void setSyncEnabled(boolean syncEnabled) {
        this.trackingSettings.setShouldForwardToSF(syncEnabled);
    }
}
