/*
 * Registers the device and its Firebase token, refreshes the session, and adds, counts or removes
 * favourites, and every call sends a device id as a query parameter. Only updateFirebaseToken
 * returns a parsed body, a DeviceIdResponse. The other calls return Call<Void>, so they report
 * back only through the status.
 */
package it.evsaria.android.api;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FirebasePQService {

    /**
     * Latitude and longitude are primitive doubles, so a location must always be supplied, while
     * device type and platform are fixed in the path.
     */
    @POST("v2/users/create_or_get_device?device_type=android&platform=android")
    Call<FirebasePQService.DeviceIdResponse> updateFirebaseToken(@Query("device_id") String deviceId, @Query("firebase_token") String token, @Query("app_version") int appVersion, @Query("latitude") double latitude, @Query("longitude") double longitude);

    @POST("v2/users/update_session")
    Call<Void> updateSession(@Query("device_id") String deviceId);

    @POST("v2/users/me/favourites")
    Call<Void> addFavourite(@Query("device_id") String deviceId, @Query("favourite_type") String type, @Query("favourite_id") String id);

    @POST("v2/users/me/add_navigation_count")
    Call<Void> addNavigationCount(@Query("device_id") String deviceId, @Query("favourite_type") String type, @Query("favourite_id") String id);

    @DELETE("v2/users/me/favourites")
    Call<Void> removeFavourite(@Query("device_id") String deviceId, @Query("favourite_type") String type, @Query("favourite_id") String id);

    /**
     * Holds the identifiers returned when the device is registered; its fields have getters but no
     * setters.
     */
    public static class DeviceIdResponse {
        public String getOsId() {
            return osId;
        }

        public String getFirebaseToken() {
            return firebaseToken;
        }

        public String getDeviceId() {
            return deviceId;
        }

        private String osId;
        private String deviceId;
        private String firebaseToken;

    }
}
