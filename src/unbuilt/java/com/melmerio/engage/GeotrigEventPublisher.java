package com.melmerio.engage;

import com.melmerio.sdk.internal.pushproximity.PrxGeotrigSourceType;
import com.melmerio.sdk.proximity.entity.PrxDiscardReason;
import com.melmerio.sdk.trackinglayer.entity.TLVendorType;
import com.melmerio.sdk.trackinglayer.entity.TrackingEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class GeotrigEventPublisher
implements EventSink {
    public final ContextHolder appContext;
    public final EventStorage storage;
    public final Logger logger;
    public final EventRepository repository;
    public final CampaignReceivedDao cache;
    public final AnalyticsSink emitter;
    public final AnimationMarker eventFactory;
    public final kotlinx.coroutines.i0 dispatcher;
    public final Lazy exceptionHandler;

    public GeotrigEventPublisher(ContextHolder appContext, EventStorage storage, Logger logger, EventRepository repository, CampaignReceivedDao cache, ItemPatternHolderContract itemPatternHolder, AnalyticsSink emitter, AnimationMarker eventFactory, kotlinx.coroutines.i0 dispatcher) {
        super();
        this.appContext = appContext;
        this.storage = storage;
        this.logger = logger;
        this.repository = repository;
        this.cache = cache;
        this.emitter = emitter;
        this.eventFactory = eventFactory;
        this.dispatcher = dispatcher;
        // The handler is built on first use and keeps a reference to this publisher.
        this.exceptionHandler = LazyKt.lazy(() -> createExceptionHandler(this));
    }

    /**
     * A null campaign id, region id or region name is sent as an empty string. Source and vendor
     * are always RADAR and MELMERIO.
     */
    public static final void emitDiscarded(GeotrigEventPublisher publisher, String campaignId, String regionId, String regionName, PrxDiscardReason reason) {
        AnimationMarker animationMarker = publisher.eventFactory;
        String string = campaignId == null ? "" : campaignId;
        String string2 = regionId == null ? "" : regionId;
        String string3 = regionName == null ? "" : regionName;
        PrxGeotrigSourceType source = PrxGeotrigSourceType.RADAR;
        TLVendorType vendor = TLVendorType.MELMERIO;
        TrackingEvent event = ((TrackingEventFactory) animationMarker).buildSuppressedEvent(string, string2, string3, null, reason, source, vendor);
        // The factory may return null, in which case nothing is emitted.
        if (event != null) {
            publisher.emitter.emit(event);
        }
    }

    /**
     * The handler is registered under CoroutineExceptionHandler.Key, the key under which a
     * coroutine context holds its exception handler.
     */
    public static final CoroutineExceptionHandler createExceptionHandler(GeotrigEventPublisher publisher) {
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        return new GeotrigExceptionHandler(key, publisher);
    }
}
