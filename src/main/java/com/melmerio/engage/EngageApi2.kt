package com.melmerio.engage

import com.melmerio.sdk.networking.advertising.data.AdFormRequestDTO
import com.melmerio.sdk.networking.advertising.data.AdFormResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/** The AdForm ad server (base URL from DataCenterResolver) and the ad impression URLs. */
internal interface EngageApi2 {
    @POST("adx/")
    suspend fun requestAd(@Body request: AdFormRequestDTO): Response<AdFormResponseDTO>

    @GET
    suspend fun sendImpression(
        @HeaderMap headers: Map<String, String>,
        @Url impressionUrl: String,
    ): Response<Unit>
}
