/*
 * Declares a Retrofit endpoint that fetches flyer inserts with a GET, sending authorization and
 * user-agent headers plus "key" and "ll" query values, and returns the result as an RxJava Single.
 */
package com.melretec.networking.service.flyerinsert.endpoints

import com.melretec.networking.service.flyerinsert.response.FlyerInsertWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

internal interface FlyerInsertEndPoints {
    @GET
    fun getFlyerInserts(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("ll") coordinates: String
    ): Single<Response<DCNetworkResponse<FlyerInsertWrapper>>>
}
