/*
 * Logs in or registers by posting multipart forms, where each map entry becomes one part named by
 * its key, and both calls return an AccessToken; me fetches the current user's profile.
 */
package it.evsaria.android.api;

import it.evsaria.android.models.v2.AccessToken;
import it.evsaria.android.models.v2.SiteUser;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface UserService {

    @POST("v2/sessions")
    @Multipart
    Call<AccessToken> login(@PartMap Map<String, RequestBody> credentials);

    @POST("v2/users")
    @Multipart
    Call<AccessToken> register(@PartMap Map<String, RequestBody> credentials);

    @GET("v2/users/me")
    Call<SiteUser> me();
}
