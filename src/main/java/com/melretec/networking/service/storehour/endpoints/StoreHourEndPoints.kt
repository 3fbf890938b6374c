/*
 * Declares one Retrofit GET for store hours, returning a Single of the raw Response so callers can
 * check the HTTP status before reading the DCNetworkResponse body.
 */
package com.melretec.networking.service.storehour.endpoints

import com.melretec.networking.service.storehour.response.StoreHourWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

internal interface StoreHourEndPoints {

    @GET
    fun getStoreHour(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String
    ): Single<Response<DCNetworkResponse<StoreHourWrapper>>>
}
