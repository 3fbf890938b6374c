/*
 * Sends analytics events for retailers and leaflets to the URL in R.string.pq_analytics_url, and
 * fires the open-pixel URLs of offer containers. Each event method starts from
 * createDefaultsParams, which sets the is_app flag and the current location as [longitude,
 * latitude]. It then adds its own keys and passes the JSON to send, which posts it asynchronously
 * to the base URL plus "/track/" plus the event name. The Context and URL live in static fields,
 * so each call of the public constructor overwrites them. JSON errors are swallowed, so an event
 * can go out with a field missing.
 */
package it.evsaria.android.utils;

import android.content.Context;
import android.content.res.Configuration;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.server.Service;
import it.evsaria.sdk.manager.LeafletManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PQAnalytics {

    static final String TAG = PQAnalytics.class.getSimpleName();

    private static PQAnalytics mInstance = null;
    private static Context mContext = null;
    private static String mPQAnalyticsUrl = null;

    private static final int OFFERCONTAINER_TYPE_LEAFLET = 1;
    private static final int OFFERCONTAINER_TYPE_COUPON = 2;

    private static final String EVENT_LEAFLET_OPEN = "leaflet_opened";
    private static final String EVENT_LEAFLET_PAGE = "leaflet_page";
    private static final String EVENT_RETAILER_PAGE = "retailer_view";

    public PQAnalytics(Context context) {

        mContext = context.getApplicationContext();

        // When the URL resource is empty, mPQAnalyticsUrl stays null and send posts nothing.
        if (!mContext.getString(R.string.pq_analytics_url).isEmpty()){
            mPQAnalyticsUrl = mContext.getString(R.string.pq_analytics_url) + "/track/";
        }
    }

    public static PQAnalytics getInstance(Context context) {
        // The first caller's context is used. Later calls return the same instance whatever
        // context they pass.
        if (mInstance == null) {
            mInstance = new PQAnalytics(context);
        }

        return mInstance;
    }

    /**
     * Detects if the app is running on a tablet.
     */
    public static Boolean isTablet(Context context) {
        // Compares the size bits of screenLayout with SCREENLAYOUT_SIZE_LARGE, so large and xlarge
        // screens count as tablets and small and normal ones do not.
        if( (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean retailerView(int retailerId) {

        JSONObject jsonData = createDefaultsParams();
        JSONArray retailers = new JSONArray();
        // ret_ids is sent as a one-element array, e.g. retailerId 12 gives [12].
        retailers.put(retailerId);

        try {
            jsonData.put("ret_ids", retailers);
        } catch (JSONException e) {}

        send(EVENT_RETAILER_PAGE, jsonData);

        // The result is always true and says nothing about whether the event was sent.
        return true;
    }

    public void leafletOpened(OfferContainer offerContainer) {
        manageOpenPixel(offerContainer);
    }

    public void couponOpened(OfferContainer offerContainer) {
        manageOpenPixel(offerContainer);
    }

    private void manageOpenPixel(OfferContainer offerContainer){
        // Leaflets and coupons share this path. Nothing is sent when the container has no open
        // pixel. Otherwise LeafletManager completes the pixel URL with the app instance id, the
        // URL is requested asynchronously, and the result is only logged.
        String openPixelUrl = offerContainer.getOpenPixel();

        if (openPixelUrl != null){
            String openPixlelUrlComplete = LeafletManager.getOpenPixelUrl(openPixelUrl, PQApplication.getInstanceID());

            Service.from(mContext).getEvsaRiaService()
                    .customUrlRequest(openPixlelUrlComplete)
                    .enqueue(new PQAnalyticsCustomUrlCallback(this));
        }

    }

    /**
     * Unlike the OfferContainer overload, this posts a leaflet_opened event with ret_id, oc_id and
     * oc_type to the analytics endpoint. The result is always true.
     */
    public boolean leafletOpened(long retailerId, int offerContainerId, int offerContainerType) {

        JSONObject jsonData = createDefaultsParams();

        addRetailerId(jsonData, retailerId);
        addOfferContainerId(jsonData, offerContainerId);
        addOfferContainerType(jsonData, offerContainerType);
        send(EVENT_LEAFLET_OPEN, jsonData);

        return true;
    }

    public boolean leafletPage(long retailerId, int offerContainerId, int page) {

        JSONObject jsonData = createDefaultsParams();

        addRetailerId(jsonData, retailerId);
        addOfferContainerId(jsonData, offerContainerId);
        // The page number is sent exactly as given, with no offset applied.
        addPage(jsonData, page);
        send(EVENT_LEAFLET_PAGE, jsonData);

        return true;
    }

    /*
     *
     * private methods
     *
     */

    private JSONObject createDefaultsParams() {

        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("is_app", true);
            addCurrentLocation(jsonData);
        } catch (JSONException je) {}

        return jsonData;
    }

    private void addCurrentLocation(JSONObject jsonData) {
        Location location = LocationManager.getCurrentLocation(mContext);

        if(location != null){
            try {
                JSONArray coordinates = new JSONArray();
                // Longitude comes first, e.g. latitude 45.4 and longitude 9.2 are sent as [9.2,
                // 45.4]. When there is no current location the key is left out.
                coordinates.put(location.getLongitude());
                coordinates.put(location.getLatitude());
                jsonData.put("location", coordinates);
            } catch (JSONException e) {}
        }
    }

    private void addRetailerId(JSONObject jsonData, long retailerId) {
        try { jsonData.put("ret_id", retailerId); } catch (JSONException je) {}
    }

    private void addOfferContainerId(JSONObject jsonData, int offerContainerId) {
        try { jsonData.put("oc_id", offerContainerId); } catch (JSONException je) {}
    }

    private void addOfferContainerType(JSONObject jsonData, int offerContainerType) {
        try { jsonData.put("oc_type", offerContainerType); } catch (JSONException je) {}
    }

    private void addPage(JSONObject jsonData, int page) {
        try { jsonData.put("page", page); } catch (JSONException je) {}
    }

    private void send(String event, JSONObject jsonData) {

        // This checks the resource again rather than mPQAnalyticsUrl. The service method named
        // leafletOpened carries every event type, because each call passes the full URL ending in
        // the event name.
        if (!mContext.getString(R.string.pq_analytics_url).isEmpty()) {

            Service.from(mContext).getEvsaRiaService()
                    .leafletOpened(
                        mPQAnalyticsUrl + event, Service.getStringRequestBody(jsonData.toString()))
                            .enqueue(new PQAnalyticsLeafletOpenCallback(this));

        }
    }

    private String deviceType() {
        if (PQAnalytics.isTablet(mContext)) {
            return "tablet";
        } else {
            return "mobile";
        }
    }
}
