/*
 * Switches the tracking layer on or off and forwards events to it. The constructor reads the
 * extras configuration once, then applies tracking-enabled before force-sending. Missing
 * configuration disables both tracking and uploads.
 */
package com.melmerio.engage;

import com.melmerio.sdk.model.Configuration;
import com.melmerio.sdk.model.ExtrasConfiguration;
import com.melmerio.sdk.trackinglayer.entity.TrackingEvent;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TrackingLayerManager {
    public final EventTracker trackingLayer;
    public final AppContext configHolder;
    public final Logger logger;
    public final Lazy extrasConfig;

    public TrackingLayerManager(EventTracker trackingFacade, AppContext configurationHolder, Logger logger) {
        super();
        this.trackingLayer = trackingFacade;
        this.configHolder = configurationHolder;
        this.logger = logger;
        // The lazy must be assigned before the two apply calls below, which read it. It resolves
        // on first access and keeps that result, so later configuration changes are not read.
        this.extrasConfig = LazyKt.lazy(() -> TrackingLayerManager.getExtrasConfiguration(this));
        this.applyTrackingEnabled();
        this.applyForceSending();
    }

    public static final ExtrasConfiguration getExtrasConfiguration(TrackingLayerManager manager) {
        // configHolder must be a CachedConfigurationProvider. Without a configuration the extras
        // are null, which both apply methods treat as off.
        Configuration configuration = ((CachedConfigurationProvider)manager.configHolder).getConfiguration();
        return configuration != null ? configuration.getExtras() : null;
    }

    public final void setTrackingEnabled(boolean b) {
        LogHelper.log(this.logger, "-- switch tracking layer enabled to: " + b);
        this.trackingLayer.setTrackingEnabled(b);
    }

    public final void applyForceSending() {
        boolean z;
        ExtrasConfiguration extrasConfiguration = (ExtrasConfiguration)this.extrasConfig.getValue();
        if (extrasConfiguration != null) {
            z = extrasConfiguration.getForceSendEventsToTrackingLayer();
        }
        else {
            z = false;
        }
        LogHelper.log(this.logger, "-- should force event sending is " + z);
        this.trackingLayer.setUploadEnabled(z);
    }

    public final void applyTrackingEnabled() {
        ExtrasConfiguration extrasConfiguration = (ExtrasConfiguration)this.extrasConfig.getValue();
        // Tracking is enabled only when extras exist and isTLEnabled returns true.
        this.setTrackingEnabled(extrasConfiguration != null && extrasConfiguration.isTLEnabled());
    }

    public final void trackEvent(TrackingEvent trackingEvent) {
        LogHelper.log(this.logger, "-- tracking layer event tracked: " + trackingEvent);
        this.trackingLayer.trackEvent(trackingEvent);
    }
}
