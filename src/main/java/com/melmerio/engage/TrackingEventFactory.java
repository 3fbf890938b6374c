/*
 * Builds tracking-layer notification events as string maps, one for a suppressed push and one for
 * sent or viewed notifications. Both take local and UTC times from a single millisecond reading.
 * Both also add the app id, the client id from getClientId, the network id from the in-memory
 * installation, the customer id, the vendor, the geotrigger source and the SDK app id. A missing
 * installation, customer identity or SDK app id becomes an empty string rather than null.
 * buildSuppressedEvent alone checks the configuration and can return null.
 */
package com.melmerio.engage;

import com.melmerio.sdk.internal.pushproximity.PrxGeotrigSourceType;
import com.melmerio.sdk.model.Configuration;
import com.melmerio.sdk.model.ExtrasConfiguration;
import com.melmerio.sdk.model.Installation;
import com.melmerio.sdk.proximity.entity.PrxDiscardReason;
import com.melmerio.sdk.trackinglayer.entity.TLEventType;
import com.melmerio.sdk.trackinglayer.entity.TLNotificationEventType;
import com.melmerio.sdk.trackinglayer.entity.TLVendorType;
import com.melmerio.sdk.trackinglayer.entity.TrackingEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

@SuppressWarnings("unused")
public final class TrackingEventFactory implements AnimationMarker {

    public final InstallationHolder installationStore;
    public final AppIdProvider appIdProv;
    public final AdvertisingDataSink utilities;
    public final PermissionStore preferences;
    /**
     * Read through CachedConfigurationProvider to decide whether suppressed-push events are built.
     */
    public final ConfigStore configSource;
    public final ConfigStore3 sdkAppStore;
    public final CustomerIdentityStore userProvider;

    /**
     * Builds the notification event for a suppressed push, or returns null when such events are disabled.
     */
    public final TrackingEvent buildSuppressedEvent(String regionId, String regionName, String campaignId, String campaignName, PrxDiscardReason reason, PrxGeotrigSourceType prxGeotrigSourceType, TLVendorType vendor) {

        // A null configuration or a missing extras section lets the event through. Only an extras
        // section with push drop events disabled makes this method return null.
        Configuration configuration = ((CachedConfigurationProvider) configSource).getConfiguration();

        if (configuration != null) {
            ExtrasConfiguration extrasConfiguration = configuration.getExtras();
            if (extrasConfiguration != null && !extrasConfiguration.isPushDropEventEnabled()) {
                return null;
            }
        }

        // One timestamp feeds both ldt and ert, so the two differ only by time zone. For example,
        // a device at UTC+1 that shows 15:00:00 local time yields ert 14:00:00.
        long eventTimeUnixMS = System.currentTimeMillis();
        Pair appIdPair = TuplesKt.to("appid", appIdProv.getAppId());
        Pair campaignIdPair = TuplesKt.to("cmp_id", campaignId);
        // cmp_name is always present here, empty when campaignName is null, whereas rid and rn are
        // stored as given and can be null.
        Pair campaignNamePair = TuplesKt.to("cmp_name", campaignName == null ? "" : campaignName);
        Pair clientIdPair = TuplesKt.to("cid", getClientId());
        Installation installation = ((InstallationHolder2) installationStore).installation;
        String networkId;
        // A missing installation or network id gives an empty nid.
        if (installation == null || (networkId = installation.getNetworkId()) == null) {
            networkId = "";
        }
        Pair networkIdPair = TuplesKt.to("nid", networkId);
        DateFormatPattern dateFormatPattern = DateFormatPattern.DATE_WITH_HOUR;
        Locale locale = Locale.ITALIAN;
        // ldt uses the device's default time zone and ert is forced to UTC. Both use 24-hour
        // yyyy-MM-dd HH:mm:ss.
        Pair localDatePair = TuplesKt.to("ldt",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(new Date(eventTimeUnixMS)));
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Pair utcDatePair = TuplesKt.to("ert", utcFormat.format(new Date(eventTimeUnixMS)));
        Pair regionIdPair = TuplesKt.to("rid", regionId);
        Pair regionNamePair = TuplesKt.to("rn", regionName);
        CurrentCustomerId customerIdentity = userProvider.getCustomerIdentity();
        CustomerId customerId = customerIdentity instanceof CustomerId ? (CustomerId) customerIdentity : null;
        String melmerioId;
        // melmerio_id is empty unless the identity is a CustomerId with a non-null id.
        if (customerId == null || (melmerioId = customerId.id) == null) {
            melmerioId = "";
        }
        Pair melmerioIdPair = TuplesKt.to("melmerio_id", melmerioId);
        Pair vendorPair = TuplesKt.to("vendor", vendor.getVendorName());
        Pair geotrigSourcePair = TuplesKt.to("geotrig_source", prxGeotrigSourceType.getKey());
        // Suppressed events are marked viewed 0, sent 0 and suppressed 1, and they carry the
        // discard reason string.
        Pair viewedPair = TuplesKt.to("viewed", "0");
        Pair sentPair = TuplesKt.to("sent", "0");
        Pair suppressedPair = TuplesKt.to("suppressed", "1");
        Pair reasonPair = TuplesKt.to("reason", reason.getReason());
        String sdkAppId = sdkAppStore.getAppId();

        // The seventeen keys are fixed here, unlike buildNotificationEvent, which adds rn and
        // cmp_name only when they are non-null.
        Map data = MapsKt.mapOf(
                appIdPair,
                campaignIdPair,
                campaignNamePair,
                clientIdPair,
                networkIdPair,
                localDatePair,
                utcDatePair,
                regionIdPair,
                regionNamePair,
                melmerioIdPair,
                vendorPair,
                geotrigSourcePair,
                viewedPair,
                sentPair,
                suppressedPair,
                reasonPair,
                TuplesKt.to("sdk_app_id", sdkAppId != null ? sdkAppId : "")
        );

        // This uses the two-argument TrackingEvent constructor without the event time, whereas
        // buildNotificationEvent passes eventTimeUnixMS.
        TrackingEvent tlTrackingEvent = new TrackingEvent(TLEventType.NOTIFICATIONS.getEventName(), data);

        return tlTrackingEvent;
    }

    /**
     * Builds a sent or viewed notification event. SENT sets sent to 1 and VIEWED sets viewed to 1;
     * any other type leaves both at 0.
     */
    public final TrackingEvent buildNotificationEvent(TLNotificationEventType notificationEventType, String campaignId, String regionId, String geoTrigSrc, TLVendorType vendor, String regionName, String campaignName) {
        long eventTimeUnixMS = System.currentTimeMillis();
        DateFormatPattern dateFormatPattern = DateFormatPattern.DATE_WITH_HOUR;
        Locale locale = Locale.ITALIAN;
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Pair utcDatePair = TuplesKt.to("ert", utcFormat.format(new Date(eventTimeUnixMS)));
        Pair campaignIdPair = TuplesKt.to("cmp_id", campaignId);
        Pair regionIdPair = TuplesKt.to("rid", regionId);
        Pair localDatePair = TuplesKt.to("ldt",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(new Date(eventTimeUnixMS)));
        Pair sentPair = TuplesKt.to("sent", notificationEventType == TLNotificationEventType.SENT ? "1" : "0");
        Pair viewedPair = TuplesKt.to("viewed", notificationEventType == TLNotificationEventType.VIEWED ? "1" : "0");
        Installation installation = ((InstallationHolder2) installationStore).installation;
        String networkId;
        if (installation == null || (networkId = installation.getNetworkId()) == null) {
            networkId = "";
        }
        Pair networkIdPair = TuplesKt.to("nid", networkId);
        Pair appIdPair = TuplesKt.to("appid", appIdProv.getAppId());
        Pair clientIdPair = TuplesKt.to("cid", getClientId());
        CurrentCustomerId customerIdentity = userProvider.getCustomerIdentity();
        CustomerId customerId = customerIdentity instanceof CustomerId ? (CustomerId) customerIdentity : null;
        String melmerioId;
        if (customerId == null || (melmerioId = customerId.id) == null) {
            melmerioId = "";
        }
        Pair melmerioIdPair = TuplesKt.to("melmerio_id", melmerioId);
        Pair vendorPair = TuplesKt.to("vendor", vendor.getVendorName());
        Pair geotrigSourcePair = TuplesKt.to("geotrig_source", geoTrigSrc);
        String sdkAppId = sdkAppStore.getAppId();
        // A mutable map is needed because rn and cmp_name are added afterwards, and only when
        // non-null. A null regionName or campaignName therefore omits the key instead of storing
        // an empty value.
        Map data = MapsKt.mutableMapOf(utcDatePair, campaignIdPair, regionIdPair, localDatePair, sentPair, viewedPair,
                networkIdPair, appIdPair, clientIdPair, melmerioIdPair, vendorPair, geotrigSourcePair,
                TuplesKt.to("sdk_app_id", sdkAppId != null ? sdkAppId : ""));

        if (regionName != null) {
            data.put("rn", regionName);
        }
        if (campaignName != null) {
            data.put("cmp_name", campaignName);
        }
        TrackingEvent tlTrackingEvent = new TrackingEvent(TLEventType.NOTIFICATIONS.getEventName(), data, eventTimeUnixMS);

        return tlTrackingEvent;
    }

    /**
     * Returns the customer id if present, otherwise the installation network id, otherwise an empty string.
     */
    public final String getClientId() {
        CurrentCustomerId customerIdentity = userProvider.getCustomerIdentity();
        CustomerId customerId = customerIdentity instanceof CustomerId ? (CustomerId) customerIdentity : null;
        String userId = customerId != null ? customerId.id : null;
        String clientId = null;
        Installation installation = ((InstallationHolder2) installationStore).installation;
        if (installation != null) {
            clientId = installation.getNetworkId();
        }
        // The customer id wins even when a network id exists. For example, customer id "abc" with
        // network id "n1" gives "abc", no customer id gives "n1", and neither gives "".
        if (userId == null) {
            if (clientId == null) {
                userId = "";
            } else {
                userId = clientId;
            }
        }
        return userId;
    }

    public TrackingEventFactory(ConfigStore configSource, InstallationHolder installationState, ConfigStore3 sdkAppRepository, CustomerIdentityStore userProv, AppIdProvider appIdProv, AdvertisingDataSink utilities, PermissionStore preferences) {
        this.configSource = configSource;
        this.installationStore = installationState;
        this.sdkAppStore = sdkAppRepository;
        this.userProvider = userProv;
        this.appIdProv = appIdProv;
        this.utilities = utilities;
        this.preferences = preferences;
    }
}
