/*
 * Declares two Retrofit GET calls, one for a FlyerGib group and one for FlyerGib lists; each sends
 * authorization, a user agent and a key query parameter.
 */
package com.melretec.networking.service.flyergib.endpoints

import com.melretec.networking.service.flyergib.response.FlyerGibGroupWrapperDTO
import com.melretec.networking.service.flyergib.response.FlyerGibWrapperDTO
import com.melretec.networkingcore.dto.DCNetworkResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface FlyerGibEndpoints {
    @GET
    fun getFlyerGibGroup(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String
    ): Single<Response<DCNetworkResponse<FlyerGibGroupWrapperDTO>>>

    /**
     * Retrofit leaves a null type or limit out of the query string, so both filters are optional.
     */
    @GET
    fun getFlyerGibs(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("conditions[type]") type: String?,
        @Query("limit") limit: Int?
    ): Single<Response<DCNetworkResponse<FlyerGibWrapperDTO>>>
}
