/*
 * Retrofit GET beacons for flyer-view and privacy-policy events. Entries of the map become query
 * parameters, and each Completable finishes without reading a response body.
 */
package com.melretec.networking.service.splunk.endpoints

import io.reactivex.Completable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface SplunkEndPoints {

    @GET
    fun flyerView(@Url url: String, @Header("Authorization") auth: String, @Header("User-Agent") userAgent: String, @QueryMap headers: Map<String, String>) : Completable

    @GET
    fun privacyPolicy(@Url url: String, @Header("Authorization") auth: String, @Header("User-Agent") userAgent: String, @QueryMap headers: Map<String, String>) : Completable
}
