/*
 * Receives Radar callbacks and turns them into SDK tracking. Raw client location fixes become
 * raw-location events; geofence and beacon events are filtered, dispatched to the campaign trigger
 * store and converted into geo-trigger events, which are merged into a set and sent as one batch
 * with device, app and installation identifiers added. Collaborators are lazy Koin lookups, so
 * each callback runs an initialization call before reading any of them. The raw-location and
 * geo-trigger paths are each gated by a flag in the configuration's extras.
 */
package com.melmerio.engage;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.melmerio.sdk.internal.pushproximity.PrxGeotrigSourceType;
import com.melmerio.sdk.model.Configuration;
import com.melmerio.sdk.model.ExtrasConfiguration;
import com.melmerio.sdk.model.Installation;
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaignOpeningHours;
import com.melmerio.sdk.trackinglayer.entity.TLEventType;
import com.melmerio.sdk.trackinglayer.entity.TLVendorType;
import com.melmerio.sdk.trackinglayer.entity.TrackingEvent;

import io.radar.sdk.Radar;
import io.radar.sdk.RadarReceiver;
import io.radar.sdk.model.RadarEvent;
import io.radar.sdk.model.RadarUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.mp.KoinPlatformTools;

public final class SdkRadarReceiver extends RadarReceiver implements KoinComponent {
    /**
     * Each lazy field here resolves its type from Koin on the first getValue, with no qualifier
     * and no parameters, in Koin's default lazy mode; a first read before Koin is started throws
     * NotInitializedException through getKoin.
     */
    public final Lazy<Logger> logger = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<Logger>() {
        final KoinComponent component;
        final Qualifier qualifier = null;
        final Function0 parameters = null;

        {
            this.component = SdkRadarReceiver.this;
        }

        @Override
        public final Logger invoke() {
            Koin koin;
            KoinComponent koinComponent = this.component;
            // This receiver is a plain KoinComponent and not a scope component, so the lookup
            // always ends at getKoin.
            if (koinComponent instanceof KoinScopeComponent) {
                koin = ((KoinScopeComponent) koinComponent).getScope().getKoin();
            } else {
                koin = koinComponent.getKoin();
            }
            return (Logger) koin.get(Reflection.getOrCreateKotlinClass(Logger.class), this.qualifier, this.parameters);
        }
    });
    /**
     * Sink for the raw-location maps built in onClientLocationUpdated.
     */
    public final Lazy<EventTracker> locationSender = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<EventTracker>() {
        final KoinComponent component;
        final Qualifier qualifier = null;
        final Function0 parameters = null;

        {
            this.component = SdkRadarReceiver.this;
        }

        @Override
        public final EventTracker invoke() {
            Koin koin;
            KoinComponent koinComponent = this.component;
            if (koinComponent instanceof KoinScopeComponent) {
                koin = ((KoinScopeComponent) koinComponent).getScope().getKoin();
            } else {
                koin = koinComponent.getKoin();
            }
            return (EventTracker) koin.get(Reflection.getOrCreateKotlinClass(EventTracker.class), this.qualifier, this.parameters);
        }
    });
    /**
     * Only its app id is read, to tag raw location data.
     */
    public final Lazy<ConfigStore3> sessionInfo = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<ConfigStore3>() {
        final KoinComponent component;
        final Qualifier qualifier = null;
        final Function0 parameters = null;

        {
            this.component = SdkRadarReceiver.this;
        }

        @Override
        public final ConfigStore3 invoke() {
            Koin koin;
            KoinComponent koinComponent = this.component;
            if (koinComponent instanceof KoinScopeComponent) {
                koin = ((KoinScopeComponent) koinComponent).getScope().getKoin();
            } else {
                koin = koinComponent.getKoin();
            }
            return (ConfigStore3) koin.get(Reflection.getOrCreateKotlinClass(ConfigStore3.class), this.qualifier, this.parameters);
        }
    });
    /**
     * Source of the configuration whose extras flags gate raw-location and geo-trigger tracking;
     * the configuration is read afresh on every callback.
     */
    public final Lazy<AppContext> configProvider = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<AppContext>() {
        final KoinComponent component;
        final Qualifier qualifier = null;
        final Function0 parameters = null;

        {
            this.component = SdkRadarReceiver.this;
        }

        @Override
        public final AppContext invoke() {
            Koin koin;
            KoinComponent koinComponent = this.component;
            if (koinComponent instanceof KoinScopeComponent) {
                koin = ((KoinScopeComponent) koinComponent).getScope().getKoin();
            } else {
                koin = koinComponent.getKoin();
            }
            return (AppContext) koin.get(Reflection.getOrCreateKotlinClass(AppContext.class), this.qualifier, this.parameters);
        }
    });
    /**
     * Receives one GeofenceCampaignEvent for each filtered event that carries the geofence or
     * beacon payload being processed.
     */
    public final Lazy<CampaignTriggerStore> geofenceStore = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<CampaignTriggerStore>() {
        final KoinComponent component;
        final Qualifier qualifier = null;
        final Function0 parameters = null;

        {
            this.component = SdkRadarReceiver.this;
        }

        @Override
        public final CampaignTriggerStore invoke() {
            Koin koin;
            KoinComponent koinComponent = this.component;
            if (koinComponent instanceof KoinScopeComponent) {
                koin = ((KoinScopeComponent) koinComponent).getScope().getKoin();
            } else {
                koin = koinComponent.getKoin();
            }
            return (CampaignTriggerStore) koin.get(Reflection.getOrCreateKotlinClass(CampaignTriggerStore.class), this.qualifier, this.parameters);
        }
    });
    /**
     * Receives the whole batch of geo-trigger tracking events in one call.
     */
    public final Lazy<AnalyticsSink> trackingDispatcher = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<AnalyticsSink>() {
        final KoinComponent component;
        final Qualifier qualifier = null;
        final Function0 parameters = null;

        {
            this.component = SdkRadarReceiver.this;
        }

        @Override
        public final AnalyticsSink invoke() {
            Koin koin;
            KoinComponent koinComponent = this.component;
            if (koinComponent instanceof KoinScopeComponent) {
                koin = ((KoinScopeComponent) koinComponent).getScope().getKoin();
            } else {
                koin = koinComponent.getKoin();
            }
            return (AnalyticsSink) koin.get(Reflection.getOrCreateKotlinClass(AnalyticsSink.class), this.qualifier, this.parameters);
        }
    });
    /**
     * Both process methods cast this to CampaignFilterPipeline and iterate its result as
     * GeofenceEvent items, so the Koin binding must provide that type.
     */
    public final Lazy<FilterPipeline> geofenceFilter = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<FilterPipeline>() {
        final KoinComponent component;
        final Qualifier qualifier = null;
        final Function0 parameters = null;

        {
            this.component = SdkRadarReceiver.this;
        }

        @Override
        public final FilterPipeline invoke() {
            Koin koin;
            KoinComponent koinComponent = this.component;
            if (koinComponent instanceof KoinScopeComponent) {
                koin = ((KoinScopeComponent) koinComponent).getScope().getKoin();
            } else {
                koin = koinComponent.getKoin();
            }
            return (FilterPipeline) koin.get(Reflection.getOrCreateKotlinClass(FilterPipeline.class), this.qualifier, this.parameters);
        }
    });
    /**
     * Cast to TrackingEventFactory in sendGeoTriggerEvents, where it supplies the ids for the
     * tracking parameters.
     */
    public final Lazy<AnimationMarker> components = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<AnimationMarker>() {
        final KoinComponent component;
        final Qualifier qualifier = null;
        final Function0 parameters = null;

        {
            this.component = SdkRadarReceiver.this;
        }

        @Override
        public final AnimationMarker invoke() {
            Koin koin;
            KoinComponent koinComponent = this.component;
            if (koinComponent instanceof KoinScopeComponent) {
                koin = ((KoinScopeComponent) koinComponent).getScope().getKoin();
            } else {
                koin = koinComponent.getKoin();
            }
            return (AnimationMarker) koin.get(Reflection.getOrCreateKotlinClass(AnimationMarker.class), this.qualifier, this.parameters);
        }
    });

    /**
     * Public no-argument constructor, as Android creates broadcast receivers by reflection.
     */
    public SdkRadarReceiver() {
    }

    @Override
    public final Koin getKoin() {
        return KoinAccess.requireKoin();
    }

    @Override
    public final void onClientLocationUpdated(Context context, Location location, boolean stopped, Radar.RadarLocationSource source) {
        // Initialization runs before the logger is first read, because each lazy read resolves
        // through Koin.
        AppStartup.initialize(context);
        LogHelper.log(this.logger.getValue(), "onClientLocationUpdated - location=" + location);
        Configuration configuration = this.configProvider.getValue().getConfiguration();
        if (configuration != null) {
            ExtrasConfiguration ext = configuration.getExtras();
            if (ext != null && ext.getCanTrackRawLocation()) {
                String appId;
                RawLocationData rawLocation = new RawLocationData(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), String.valueOf(location.getAccuracy()), (appId = this.sessionInfo.getValue().getAppId()) == null ? "" : appId);
                RawLocationTracker.trackRawLocation(this.locationSender.getValue(), rawLocation.toMap());
            }
        }
    }

    @Override
    public final void onLocationUpdated(Context context, Location location, RadarUser user) {
    }

    @Override
    public final void onError(Context context, Radar.RadarStatus status) {
        // Logs the Radar status name at error level; nothing is tracked.
        AppStartup.initialize(context);
        ((TimberLogger) this.logger.getValue()).log("RadarError - status=" + status.name(), LogLevel.ERROR);
    }

    @Override
    public final void onLog(Context context, String message) {
        // Only Koin is started here, not AppStartup, before the logger is resolved.
        KoinBootstrap.startKoin(context);
        LogHelper.log(this.logger.getValue(), message);
    }

    @Override
    public final void onEventsReceived(Context context, RadarEvent[] events, RadarUser user) {
        AppStartup.initialize(context);
        LogHelper.log(this.logger.getValue(), "onEventsReceived: " + events);
        try {
            // Geofence and beacon results are concatenated and turned into a set, so entries equal
            // under GeoTriggerEvent's equals are sent once.
            sendGeoTriggerEvents(CollectionsKt.toSet(CollectionsKt.plus((Collection) processGeofences(events), (Iterable) processBeacons(events))));
        } catch (Exception ex) {
            Object[] args = {ex};
            this.logger.getValue().logFormatted("SdkRadarReceiver - onEventsReceived error", args);
        }
    }

    /**
     * Maps every Radar event to campaign info, runs the filter pipeline over the whole batch and
     * returns one GeoTriggerEvent for each event that passes. Events with a geofence first
     * dispatch a GeofenceCampaignEvent to the store; events without one still produce a trigger
     * event.
     */
    public final ArrayList processGeofences(RadarEvent[] events) {
        FilterPipeline filter = this.geofenceFilter.getValue();
        ArrayList campaignInfos = new ArrayList<>(events.length);
        for (RadarEvent event : events) {
            campaignInfos.add(CampaignInfoMapper.toCampaignInfo(event));
        }
        // Filtering covers the whole batch before any dispatch; the loop then reads the Radar
        // event back out of each GeofenceEvent.
        Iterable processFilters = ((CampaignFilterPipeline) filter).applyFilters(campaignInfos);
        // collectionSizeOrDefault uses the size when the result is a Collection and 10 otherwise,
        // only as the starting capacity.
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(processFilters, 10));
        for (GeofenceEvent it : (Iterable<GeofenceEvent>) processFilters) {
            io.radar.sdk.model.RadarGeofence campaignPayload = it.event.getGeofence();
            GeoTriggerEvent triggerEvent;
            if (campaignPayload == null) {
                triggerEvent = mapToTriggerEvent(this, it.event);
            } else {
                CampaignTriggerStore store = this.geofenceStore.getValue();
                RadarEvent event = it.event;
                JSONObject metadata = campaignPayload.getMetadata();
                // the metadata "campaignId" wins, otherwise the event's own id is used
                String campaignId;
                if (metadata != null) {
                    // optString returns an empty string, not null, for a missing key, so the
                    // length check is what sends an absent or empty id to the event's id; metadata
                    // {} gives "" and then event.get_id().
                    campaignId = metadata.optString("campaignId");
                    if (campaignId != null) {
                        if (campaignId.length() <= 0) {
                            campaignId = null;
                        }
                        if (campaignId == null) {
                            campaignId = event.get_id();
                        }
                    } else {
                        campaignId = event.get_id();
                    }
                } else {
                    campaignId = event.get_id();
                }
                // referenceId falls back to an empty string, while rawReferenceId keeps a possible
                // null, so the store receives both forms.
                String referenceId = campaignPayload.getExternalId();
                if (referenceId == null) {
                    referenceId = "";
                }
                String rawReferenceId = campaignPayload.getExternalId();
                String label = campaignPayload.getDescription();
                PrxGeotrigSourceType sourceType = PrxGeotrigSourceType.RADAR;
                RadarEvent.RadarEventType eventType = event.getType();
                TriggerType triggerType;
                // Entry or exit of either a geofence or a beacon maps to EntryTrigger or
                // ExitTrigger; every other Radar event type becomes OtherTrigger.
                switch (eventType) {
                    case USER_ENTERED_GEOFENCE:
                    case USER_ENTERED_BEACON:
                        triggerType = EntryTrigger.INSTANCE;
                        break;
                    case USER_EXITED_GEOFENCE:
                    case USER_EXITED_BEACON:
                        triggerType = ExitTrigger.INSTANCE;
                        break;
                    default:
                        triggerType = OtherTrigger.INSTANCE;
                        break;
                }
                // The same geofence metadata is passed as is, null included.
                PrxCampaignOpeningHours hours = OpeningHoursParser.parseOpeningHours(campaignPayload.getMetadata());
                store.dispatch(new GeofenceCampaignEvent(campaignId, referenceId, rawReferenceId, label, sourceType, triggerType, hours));
                // The trigger event is built from the Radar event and takes its region id and name
                // from the event's beacon, so for an event without a beacon both come out null.
                triggerEvent = mapToTriggerEvent(this, it.event);
            }
            result.add(triggerEvent);
        }
        return result;
    }

    /**
     * Same steps as processGeofences with the beacon payload in place of the geofence. It runs the
     * filter over the whole batch again on its own, so each event goes through the pipeline twice
     * per callback, and an event without a beacon still yields a trigger event.
     */
    public final ArrayList processBeacons(RadarEvent[] events) {
        FilterPipeline filter = this.geofenceFilter.getValue();
        ArrayList campaignInfos = new ArrayList<>(events.length);
        for (RadarEvent event : events) {
            campaignInfos.add(CampaignInfoMapper.toCampaignInfo(event));
        }
        Iterable processFilters = ((CampaignFilterPipeline) filter).applyFilters(campaignInfos);
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(processFilters, 10));
        for (GeofenceEvent it : (Iterable<GeofenceEvent>) processFilters) {
            io.radar.sdk.model.RadarBeacon beaconPayload = it.event.getBeacon();
            GeoTriggerEvent triggerEvent;
            if (beaconPayload == null) {
                triggerEvent = mapToTriggerEvent(this, it.event);
            } else {
                CampaignTriggerStore store = this.geofenceStore.getValue();
                RadarEvent event = it.event;
                JSONObject metadata = beaconPayload.getMetadata();
                // the metadata "campaignId" wins, otherwise the event's own id is used
                String campaignId;
                if (metadata != null) {
                    campaignId = metadata.optString("campaignId");
                    if (campaignId != null) {
                        if (campaignId.length() <= 0) {
                            campaignId = null;
                        }
                        if (campaignId == null) {
                            campaignId = event.get_id();
                        }
                    } else {
                        campaignId = event.get_id();
                    }
                } else {
                    campaignId = event.get_id();
                }
                String referenceId = beaconPayload.getExternalId();
                if (referenceId == null) {
                    referenceId = "";
                }
                String rawReferenceId = beaconPayload.getExternalId();
                String label = beaconPayload.getDescription();
                PrxGeotrigSourceType sourceType = PrxGeotrigSourceType.RADAR;
                RadarEvent.RadarEventType eventType = event.getType();
                TriggerType triggerType;
                switch (eventType) {
                    case USER_ENTERED_GEOFENCE:
                    case USER_ENTERED_BEACON:
                        triggerType = EntryTrigger.INSTANCE;
                        break;
                    case USER_EXITED_GEOFENCE:
                    case USER_EXITED_BEACON:
                        triggerType = ExitTrigger.INSTANCE;
                        break;
                    default:
                        triggerType = OtherTrigger.INSTANCE;
                        break;
                }
                PrxCampaignOpeningHours hours = OpeningHoursParser.parseOpeningHours(beaconPayload.getMetadata());
                // An event carrying both a geofence and a beacon that passes the filter in both
                // methods is dispatched to the store twice, once from each method.
                store.dispatch(new GeofenceCampaignEvent(campaignId, referenceId, rawReferenceId, label, sourceType, triggerType, hours));
                triggerEvent = mapToTriggerEvent(this, it.event);
            }
            result.add(triggerEvent);
        }
        return result;
    }

    /**
     * Turns each trigger event into a GEO_TRIGGER tracking event with identity and location
     * parameters and sends them all in one trackEventList call. Nothing is sent when the
     * configuration or extras are missing or geo-trigger tracking is off; an empty set still leads
     * to a call with an empty list.
     */
    public final void sendGeoTriggerEvents(Set events) {
        Configuration configuration = this.configProvider.getValue().getConfiguration();
        if (configuration != null) {
            ExtrasConfiguration extras = configuration.getExtras();
            if (extras != null && extras.getCanTrackGeoTriggers()) {
                ArrayList trackingEvents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(events, 10));
                for (GeoTriggerEvent it : (Set<GeoTriggerEvent>) events) {
                    AnimationMarker marker = this.components.getValue();
                    String regionId = it.regionId;
                    String triggerType = it.triggerType;
                    String regionName = it.regionName;
                    String latitude = it.latitude;
                    String longitude = it.longitude;
                    String accuracy = it.accuracy;
                    // The factory's parts are read through casts: its utilities must be an
                    // AdvertisingDataTracker and its installation store an InstallationHolder2.
                    TrackingEventFactory mapper = (TrackingEventFactory) marker;
                    // Each tracking event is stamped with the time it is built here, not with the
                    // time held in the GeoTriggerEvent.
                    long currentTime = System.currentTimeMillis();
                    String advertisingId;
                    // Only an explicit true for is_tracking_limited hides the advertising id;
                    // false or an unset flag sends the stored id, or an empty string when none is
                    // stored.
                    if (!Boolean.TRUE.equals(((AdvertisingDataTracker) mapper.utilities).analytics.getBoolean("is_tracking_limited", null))) {
                        PreferencesStore store = ((AdvertisingDataTracker) mapper.utilities).analytics;
                        advertisingId = ((SharedPreferences) store.prefs.getValue()).getString("advertising_id", null);
                        if (advertisingId == null) {
                            advertisingId = "";
                        }
                    } else {
                        // With limited tracking, a constant UUID string is sent in place of the
                        // stored id.
                        advertisingId = new UUID(0L, 0L).toString();
                    }
                    Pair aidPair = TuplesKt.to("aid", advertisingId);
                    // rto is the default time zone's current offset from UTC in whole seconds,
                    // daylight saving included; UTC+2 gives 7200000 ms and so "7200", and UTC-5
                    // gives "-18000".
                    Pair offsetPair = TuplesKt.to("rto", String.valueOf(TimeZone.getDefault().getOffset(new Date().getTime()) / 1000));
                    Pair appIdPair = TuplesKt.to("appid", mapper.appIdProv.getAppId());
                    Installation installation = ((InstallationHolder2) mapper.installationStore).installation;
                    String networkId;
                    // A missing installation or network id becomes an empty nid.
                    if (installation == null || (networkId = installation.getNetworkId()) == null) {
                        networkId = "";
                    }
                    Pair networkIdPair = TuplesKt.to("nid", networkId);
                    Pair clientIdPair = TuplesKt.to("cid", mapper.getClientId());
                    Pair vendorPair = TuplesKt.to("vendor", TLVendorType.RADAR.getVendorName());
                    Pair latitudePair = TuplesKt.to("lat", latitude);
                    Pair longitudePair = TuplesKt.to("lng", longitude);
                    Pair accuracyPair = TuplesKt.to("la", accuracy);
                    String sdkAppId = mapper.sdkAppStore.getAppId();
                    // These ten keys are always present; sdk_app_id becomes empty when the store
                    // has no app id.
                    Map params = MapsKt.mutableMapOf(aidPair, offsetPair, appIdPair, networkIdPair, clientIdPair, vendorPair, latitudePair, longitudePair, accuracyPair,
                            TuplesKt.to("sdk_app_id", sdkAppId == null ? "" : sdkAppId));
                    // Region id, trigger type and region name are added only when not null, so an
                    // event without a beacon carries rt but no rid or rn.
                    if (regionId != null) {
                        params.put("rid", regionId);
                    }
                    if (triggerType != null) {
                        params.put("rt", triggerType);
                    }
                    if (regionName != null) {
                        params.put("rn", regionName);
                    }
                    trackingEvents.add(new TrackingEvent(TLEventType.GEO_TRIGGER.getEventName(), params, currentTime));
                }
                // One batch call per callback, made after every event has been mapped.
                this.trackingDispatcher.getValue().trackEventList(trackingEvents);
            }
        }
    }

    /**
     * Builds a trigger event stamped with the current time. Region id and name come from the
     * event's beacon when one is present, the trigger type is the enum name of the Radar event
     * type, and the latitude, longitude and accuracy of the event's location are converted with
     * String.valueOf. The event must carry a location.
     */
    public static GeoTriggerEvent mapToTriggerEvent(SdkRadarReceiver receiver, RadarEvent event) {
        long currentTime = System.currentTimeMillis();
        io.radar.sdk.model.RadarBeacon payload;
        io.radar.sdk.model.RadarBeacon payloadAgain;
        return new GeoTriggerEvent(currentTime, (payload = event.getBeacon()) != null ? payload.getExternalId() : null, event.getType().name(), String.valueOf(event.getLocation().getLatitude()), String.valueOf(event.getLocation().getLongitude()), String.valueOf(event.getLocation().getAccuracy()), (payloadAgain = event.getBeacon()) != null ? payloadAgain.getDescription() : null);
    }
}
