/*
 * Sends one tracking GET to the relative path tr, mapping ten string arguments one-to-one onto
 * query parameters of the same names. The result is the raw ResponseBody, which the caller must
 * close. Retrofit leaves out any parameter passed as null.
 */
package it.evsaria.android.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FootfallService {

    @GET("tr")
    Call<ResponseBody> triggerOpenedLeafletEvent(@Query("id") String accountId,
                                                 @Query("pv") String pv,
                                                 @Query("ead") String ead,
                                                 @Query("ci") String ci,
                                                 @Query("e") String e,
                                                 @Query("ch") String ch,
                                                 @Query("aaa") String aaa,
                                                 @Query("aad") String aad,
                                                 @Query("ok") String ok,
                                                 @Query("rt") String rt);
}
