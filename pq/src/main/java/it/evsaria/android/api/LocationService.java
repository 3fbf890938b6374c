/*
 * Requests location details for the current user, sending the given location string as the near
 * query parameter.
 */
package it.evsaria.android.api;

import it.evsaria.android.models.v2.LocationDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LocationService {
    @GET("v2/users/me/location_details")
    Call<LocationDetails> getDetails(@Query("near") String location);
}
