/*
 * Posts a tracking event whose body is the given map, serialized by the configured converter.
 */
package it.evsaria.android.api;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PQEventService {

    @POST("tracking/trackEvent")
    Call<Void> trackEvent(@Body HashMap<String, Object> credentials);
}
