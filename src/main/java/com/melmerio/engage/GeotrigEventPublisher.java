/*
 * Holds the collaborators that a proximity campaign job needs, and emits a tracking event when a
 * geotrigger campaign is discarded. emitDiscarded builds a suppressed event through the event
 * factory and hands it to the analytics sink. The coroutine exception handler is created on first
 * use by createExceptionHandler.
 */
package com.melmerio.engage;

import com.melmerio.sdk.internal.pushproximity.PrxGeotrigSourceType;
import com.melmerio.sdk.proximity.entity.PrxDiscardReason;
import com.melmerio.sdk.trackinglayer.entity.TLVendorType;
import com.melmerio.sdk.trackinglayer.entity.TrackingEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * What a proximity campaign job works with: the campaign store, the received-campaign store, the
 * deduplicator, the notification and the tracking events.
 */
public final class GeotrigEventPublisher {
    public final ContextHolder appContext;
    public final PreferencesStore storage;
    public final Logger logger;
    public final PrxCampaignDataSource repository;
    public final CampaignReceivedDao cache;
    public final CampaignTargetingChecker targetingChecker;
    public final AnalyticsSink emitter;
    public final AnimationMarker eventFactory;
    public final PermissionChecker permissionChecker;
    public final PushNotificationBuilder2 notificationBuilder;
    public final NotificationPoster displayer;
    public final kotlinx.coroutines.CoroutineDispatcher dispatcher;
    public final Lazy<CoroutineExceptionHandler> exceptionHandler;

    public GeotrigEventPublisher(ContextHolder appContext, PreferencesStore storage, Logger logger, PrxCampaignDataSource repository, CampaignReceivedDao cache, CampaignTargetingChecker targetingChecker, AnalyticsSink emitter, AnimationMarker eventFactory, PermissionChecker permissionChecker, PushNotificationBuilder2 notificationBuilder, NotificationPoster displayer, kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        super();
        this.appContext = appContext;
        this.storage = storage;
        this.logger = logger;
        this.repository = repository;
        this.cache = cache;
        this.targetingChecker = targetingChecker;
        this.emitter = emitter;
        this.eventFactory = eventFactory;
        this.permissionChecker = permissionChecker;
        this.notificationBuilder = notificationBuilder;
        this.displayer = displayer;
        this.dispatcher = dispatcher;
        // The handler is built on first use and logs with this publisher's logger.
        this.exceptionHandler = LazyKt.lazy(() -> createExceptionHandler(this));
    }

    /**
     * A null campaign id, region id or region name is sent as an empty string. Source and vendor
     * are always RADAR and MELMERIO.
     */
    public static final void emitDiscarded(GeotrigEventPublisher publisher, String campaignId, String regionId, String regionName, PrxDiscardReason reason) {
        // The event factory must be a TrackingEventFactory, or the cast in the call below throws
        // ClassCastException.
        AnimationMarker animationMarker = publisher.eventFactory;
        String string = campaignId == null ? "" : campaignId;
        String string2 = regionId == null ? "" : regionId;
        String string3 = regionName == null ? "" : regionName;
        PrxGeotrigSourceType source = PrxGeotrigSourceType.RADAR;
        TLVendorType vendor = TLVendorType.MELMERIO;
        // The arguments go in this order: region id, region name, campaign id, then null. For
        // example, a null campaign id with region "r1" named "Home" passes ("r1", "Home", "",
        // null, reason, RADAR, MELMERIO).
        TrackingEvent event = ((TrackingEventFactory) animationMarker).buildSuppressedEvent(string2, string3, string, null, reason, source, vendor);
        // When the factory returns null, nothing is sent to the emitter.
        if (event != null) {
            publisher.emitter.trackEvents(event);
        }
    }

    /**
     * The Lazy in the constructor calls this on the first access to exceptionHandler and keeps
     * that handler. A direct call builds a new GeotrigExceptionHandler around the logger each
     * time.
     */
    public static final CoroutineExceptionHandler createExceptionHandler(GeotrigEventPublisher publisher) {
        return new GeotrigExceptionHandler(publisher.logger);
    }
}
