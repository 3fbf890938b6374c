/*
 * Declares a single Retrofit suspend GET for addons, where the caller supplies the full URL and
 * all values. Because it returns a Response, callers read non-success statuses instead of catching
 * them.
 */
package com.melretec.networking.coroutines.service.addon.endpoints

import com.melretec.networkingcore.dto.DCNetworkResponse
import com.melretec.networking.coroutines.service.addon.response.AddonWrapper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** Addons of the home (per user) and of categories. */
interface AddonEndPoints {
    @GET
    suspend fun getAddons(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String,
        @Query("conditions[view]") view: String,
        @Query("conditions[resource_id]") resourceId: String?
    ): Response<DCNetworkResponse<AddonWrapper>>
}
