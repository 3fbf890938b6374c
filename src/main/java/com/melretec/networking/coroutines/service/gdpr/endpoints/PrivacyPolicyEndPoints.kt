/*
 * Declares a Retrofit service with one suspend call that fetches the privacy policy as a
 * ProvacyPolicyWrapper inside a DCNetworkResponse.
 */
package com.melretec.networking.coroutines.service.gdpr.endpoints

import com.melretec.networking.service.gdpr.response.ProvacyPolicyWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface PrivacyPolicyEndPoints {

    @GET
    suspend fun getPrivacyPolicy(@Url url: String,
                         @Header("Authorization") auth: String,
                         @Header("User-Agent") userAgent: String,
                         @Query("key") key: String): Response<DCNetworkResponse<ProvacyPolicyWrapper>>
}
