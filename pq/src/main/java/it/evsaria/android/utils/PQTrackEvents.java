/*
 * Builds tracking events for leaflets, advertising pages, stores, maps, partner links and banner
 * campaigns, and posts them to the internal event service. Each track method starts from
 * getBaseParams, which holds the platform, device id, model and, when known, location fields. It
 * then sets eventType and nests its own string parameters under a key with the same name as the
 * event type. trackEvent applies the shared gates, the remote-config flag
 * internal_tracking_enabled and the current country, and then enqueues the request.
 * PQTrackEventsCallback only logs the outcome. The two per-page leaflet events are also gated by
 * the container's tracking flag.
 */
package it.evsaria.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.api.PQEventService;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.AdvertisingPage;
import it.evsaria.android.models.BannerCampaign;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Store;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.Offer;

import java.util.HashMap;

/**
 * Class PQTrackEvents
 *
 * This utility class sends app events to the internal
 * event tracking service.
 *
 */
public class PQTrackEvents {

    /**
     * Holds the application context, so an activity passed to the constructor is not retained.
     */
    private Context mContext;

    public PQTrackEvents(Context mContext) {
        this.mContext = mContext.getApplicationContext();
    }

    /*
     *
     * Event managers.
     *
     */
    public void trackLeafletRead(OfferContainer oc){
        HashMap<String, Object> event = getBaseParams();

        HashMap<String, String> params = new HashMap<>();
        // getRetailer() is dereferenced, so a container whose retailer is null throws before
        // anything is sent. The same holds in every method here that reads the retailer slug.
        params.put("retailerSlug", oc.getRetailer().getSlug());
        params.put("leafletId", String.valueOf(oc.getId()));

        event.put("eventType", "leafletRead");
        event.put("leafletRead", params);

        trackEvent(event);
    }

    public void trackLeafletLastPageRead(OfferContainer oc){
        HashMap<String, Object> event = getBaseParams();

        HashMap<String, String> params = new HashMap<>();
        params.put("retailerSlug", oc.getRetailer().getSlug());
        params.put("leafletId", String.valueOf(oc.getId()));

        event.put("eventType", "leafletLastPageRead");
        event.put("leafletLastPageRead", params);

        trackEvent(event);
    }

    public void trackLeafletPageRead(OfferContainer oc, int page, long timeSpent){

        // Skip tracking if disabled by config
        if (!oc.getTracking()){
            return;
        }

        // Skip tracking if the time spent is below the configured tolerance
        long configTolerance = FirebaseRemoteConfig.getInstance().getLong("internal_tracking_tolerance");
        if (timeSpent < configTolerance){
            return;
        }

        HashMap<String, Object> event = getBaseParams();

        HashMap<String, String> params = new HashMap<>();
        params.put("retailerSlug", oc.getRetailer().getSlug());
        params.put("leafletId", String.valueOf(oc.getId()));
        params.put("pageNumber", String.valueOf(page));
        params.put("timeSpent", String.valueOf(timeSpent));

        event.put("eventType", "leafletPageRead");
        event.put("leafletPageRead", params);

        trackEvent(event);
    }

    public void trackLeafletPageReadingTime(OfferContainer oc, int page, long timeSpent){

        // Skip tracking if disabled by config
        if (!oc.getTracking()){
            return;
        }

        // Unlike trackLeafletPageRead, this applies no tolerance and sends no retailer slug, and
        // the page goes under "page" instead of "pageNumber".
        HashMap<String, Object> event = getBaseParams();

        HashMap<String, String> params = new HashMap<>();
        params.put("leafletId", String.valueOf(oc.getId()));
        params.put("page", String.valueOf(page));
        params.put("timeSpent", String.valueOf(timeSpent));

        event.put("eventType", "leafletPageReadingTime");
        event.put("leafletPageReadingTime", params);

        trackEvent(event);
    }

    public void trackLeafletReadingTime(OfferContainer oc, Long timeSpent){
        HashMap<String, Object> event = getBaseParams();

        HashMap<String, String> params = new HashMap<>();
        params.put("retailerSlug", oc.getRetailer().getSlug());
        params.put("leafletId", String.valueOf(oc.getId()));
        // timeSpent is a boxed Long, so a null is sent as the string "null" instead of failing.
        params.put("timeSpent", String.valueOf(timeSpent));

        event.put("eventType", "leafletReadingTime");
        event.put("leafletReadingTime", params);

        trackEvent(event);
    }

    public void trackAdvertisingPageImpression(OfferContainer oc, AdvertisingPage advPage){
        HashMap<String, Object> event = getBaseParams();

        HashMap<String, String> params = new HashMap<>();
        params.put("retailerSlug", oc.getRetailer().getSlug());
        params.put("leafletId", String.valueOf(oc.getId()));
        params.put("name", String.valueOf(advPage.getName()));
        params.put("id", String.valueOf(advPage.getId()));

        event.put("eventType", "advPageImpression");
        event.put("advPageImpression", params);

        trackEvent(event);
    }

    public void trackAdvertisingPageClick(OfferContainer oc, AdvertisingPage advPage){
        HashMap<String, Object> event = getBaseParams();

        HashMap<String, String> params = new HashMap<>();
        params.put("retailerSlug", oc.getRetailer().getSlug());
        params.put("leafletId", String.valueOf(oc.getId()));
        params.put("name", String.valueOf(advPage.getName()));
        params.put("id", String.valueOf(advPage.getId()));


        event.put("eventType", "advPageClick");
        event.put("advPageClick", params);

        trackEvent(event);
    }

    public void trackStoreView(Store store){
        HashMap<String, Object> event = getBaseParams();

        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(store.getId()));

        event.put("eventType", "storeView");
        event.put("storeView", params);

        trackEvent(event);
    }

    public void trackOpenMap(int retailerId, int leafletId, String source){
        HashMap<String, Object> event = getBaseParams();

        HashMap<String, String> params = new HashMap<>();

        // A leafletId of 0 means there is no leaflet
        if (leafletId != 0){
            params.put("leafletId", String.valueOf(leafletId));
        }

        // retailerId is put in every time, even when it is 0. A null source is stored as null,
        // which HashMap accepts.
        params.put("retailerId", String.valueOf(retailerId));
        params.put("source", source);

        event.put("eventType", "openMap");
        event.put("openMap", params);

        trackEvent(event);
    }

    public void trackOpenPartnerLink(Offer offer, String source){
        HashMap<String, Object> event = getBaseParams();

        HashMap<String, String> params = new HashMap<>();
        params.put("entityType", "offer");
        params.put("entityId", String.valueOf(offer.getId()));
        params.put("destination", offer.getPartnerLink());
        params.put("source", source);

        event.put("eventType", "partnerLink");
        event.put("partnerLink", params);

        trackEvent(event);
    }

    public void trackBannerCampaignImpression(BannerCampaign bannerCampaign){
        HashMap<String, Object> event = getBaseParams();

        HashMap<String, String> params = new HashMap<>();

        params.put("id", String.valueOf(bannerCampaign.getId()));

        event.put("eventType", "bannerCampaignImpression");
        event.put("bannerCampaignImpression", params);

        trackEvent(event);
    }

    public void trackBannerCampaignClick(BannerCampaign bannerCampaign){
        HashMap<String, Object> event = getBaseParams();

        HashMap<String, String> params = new HashMap<>();

        params.put("id", String.valueOf(bannerCampaign.getId()));

        event.put("eventType", "bannerCampaignClick");
        event.put("bannerCampaignClick", params);

        trackEvent(event);
    }

    /*
     *
     * Utility and display function.
     *
     */

    private void trackEvent(HashMap<String, Object> event){

        // Skip event tracking if flag is disabled
        if ( ! FirebaseRemoteConfig.getInstance().getBoolean("internal_tracking_enabled")) {
            return;
        }

        // Skip event tracking if the current country is not 380 (Italy)
        if (CountryManager.getCurrentCountry(mContext) != 380) {
            return;
        }

        // Only failures while building or enqueuing the call end up here. The request's result
        // arrives later in PQTrackEventsCallback.
        try {
            PQApplication.getRestAdapter(4).create(PQEventService.class).trackEvent(event)
                .enqueue(new PQTrackEventsCallback(this));
        } catch (Exception e) {
            Logger.e("SEND Event: ERROR.");
            e.printStackTrace();
        }
    }

    private HashMap<String, Object> getBaseParams(){
        String model = Build.MODEL;

        // The location is read again for every event, so each event carries the location at the
        // time of its call.
        Location location = LocationManager.getCurrentLocation(mContext);

        // This is null when nothing is stored under pq_device_id in the pq_firebase preferences,
        // and that null goes into the map as it is.
        String deviceId = getDeviceId(mContext);

        HashMap<String, Object> params =  new HashMap<>();
        params.put("platform", "pq");
        // Location may be unavailable, e.g. when location services are disabled
        if (location != null) {
            params.put("location", location.toCoordinatesString());
            params.put("zipCode", location.getPostalCode());
            params.put("city", location.getCity());
        }
        params.put("deviceId", deviceId);
        params.put("device", model);
        // The device type is always the fixed string "android" here, with no tablet or mobile
        // split.
        params.put("deviceType", "android");

        return params;
    }

    private String getDeviceId(Context context){
        SharedPreferences settings = context.getSharedPreferences("pq_firebase", Context.MODE_PRIVATE);
        return settings.getString("pq_device_id", null);
    }
}
