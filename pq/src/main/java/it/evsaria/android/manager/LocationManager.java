/*
 * Keeps the device's current location in preferences and adds city, postal code and province from
 * the v2 location service. getCurrentLocation reads the stored value, or falls back to a country
 * default marked not real and saves it through setCurrentLocation. setCurrentLocation stores
 * through updateLocation, sends the coordinates to OneSignalManager and posts a sticky
 * GeocoderEvent. A real location is stored only after the details request succeeds, in
 * makeLocationFineAndStore, which also sets analytics properties, forces a Firebase update and
 * posts a sticky LocationChangeEvent. updateLocationSync is the blocking variant and skips the
 * request when the location is already fine.
 */
package it.evsaria.android.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.api.LocationService;
import it.evsaria.android.events.GeocoderEvent;
import it.evsaria.android.events.LocationChangeEvent;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.LocationDetails;
import it.evsaria.android.utils.CountryManager;
import it.evsaria.android.utils.PrefUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationManager {

    /**
     * Reads through getCurrentLocation, so on a first run it also stores the default location and
     * then returns false.
     */
    public static boolean isRealLocation(Context context) {
        return getCurrentLocation(context).isReal();
    }

    /**
     * Returns a non-null value whenever CountryManager supplies a default. The fallback is saved,
     * so later calls read it from preferences and do not take the default path again.
     */
    public static Location getCurrentLocation(Context context) {
        Location location = PrefUtils.getLocation(context);
        if (location == null) {
            location = CountryManager.getDefaultLocation(context);
            // Marked not real so that updateLocation stores it directly instead of asking the
            // server for details of default coordinates.
            location.setReal(false);
            LocationManager.setCurrentLocation(context, location);
        }
        Logger.v("Current location set to: %s - %s - real: %s", location.getName(),
                location.toCoordinatesString(), location.isReal() ? "yes" : "no");
        return location;
    }

    /**
     * The GeocoderEvent is posted as soon as updateLocation returns. For a real location the
     * details call is still pending at that point, so subscribers reading preferences then still
     * see the previously stored location.
     */
    public static void setCurrentLocation(Context context, Location location) {
        updateLocation(context, location);
        OneSignalManager.addLocation(context, location.getLatitude(), location.getLongitude());
        EventBus.getDefault().postSticky(new GeocoderEvent());
    }

    public static void updateLocation(final Context context, final Location location) {
        // A location that is not real is stored as it is. A real one is not stored here at all,
        // only once the details response arrives.
        if (!location.isReal()) {
            PrefUtils.setLocation(context, location);
            return;
        }
        LocationService locationService = PQApplication.getRestAdapter(2).create(LocationService.class);
        // The callback runs later. A null body or a failure leaves the stored location unchanged.
        locationService.getDetails(location.toCoordinatesString()).enqueue(new Callback<LocationDetails>() {
            @Override
            public void onResponse(Call<LocationDetails> call, Response<LocationDetails> response) {
                if (context == null) {
                    return;
                }
                makeLocationFineAndStore(response, location, context);
            }

            @Override
            public void onFailure(Call<LocationDetails> call, Throwable t) {
                if (context == null) {
                    return;
                }
            }
        });
    }

    /**
     * Blocks on execute(), so Android rejects it on the main thread. A real location that is
     * already fine is neither requested nor stored again, and an IOException leaves preferences
     * unchanged.
     */
    public static void updateLocationSync(final Context context, final Location location) {
        if (!location.isReal()) {
            PrefUtils.setLocation(context, location);
            return;
        }
        if (!location.isFine()) {
            LocationService locationService = PQApplication.getRestAdapter(2).create(LocationService.class);
            try {
                Response<LocationDetails> response = locationService.getDetails(location.toCoordinatesString()).execute();
                makeLocationFineAndStore(response, location, context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies each non-empty detail onto the location and mirrors it into an analytics user
     * property; empty details keep the values the location already had. PrefUtils.setLocation runs
     * before getLocationAsQueryParameter, so the "location" property reads back the coordinates
     * just stored.
     */
    static void makeLocationFineAndStore(Response<LocationDetails> response, Location location, Context context) {
        LocationDetails locationDetails = response.body();
        if (locationDetails == null) {
            return;
        }
        if (!TextUtils.isEmpty(locationDetails.getCitySlug())) {
            location.setCity(locationDetails.getCitySlug());
            FirebaseAnalytics.getInstance(context).setUserProperty("city", locationDetails.getCitySlug());
        }
        if (!TextUtils.isEmpty(locationDetails.getZip())) {
            location.setPostalCode(locationDetails.getZip());
            FirebaseAnalytics.getInstance(context).setUserProperty("zipcode", locationDetails.getZip());
        }
        if (!TextUtils.isEmpty(locationDetails.getProvinceCode())) {
            location.setProvince(locationDetails.getProvinceCode());
            FirebaseAnalytics.getInstance(context).setUserProperty("county", locationDetails.getProvinceCode());
        }
        if (!TextUtils.isEmpty(location.getPostalCode())) {
            if (TextUtils.isEmpty(locationDetails.getCityName())) ; // no-op
        }

        location.setFine(true);
        PrefUtils.setLocation(context, location);
        FirebaseAnalytics.getInstance(context).setUserProperty("location", getLocationAsQueryParameter(context));
        PQApplication.getFirebaseManager().forceUpdate();
        EventBus.getDefault().postSticky(new LocationChangeEvent());
    }

    /**
     * Double.toString ignores the locale, so the two values are always joined by a single comma.
     * For example, latitude 45.46 and longitude 9.19 give "45.46,9.19".
     */
    public static String getLocationAsQueryParameter(Context context) {
        Location location = getCurrentLocation(context);
        return String.format("%s,%s", Double.toString(location.getLatitude()), Double.toString(location.getLongitude()));
    }
}
