/*
 * Declares Retrofit suspend calls for publication data. Every method takes its full address
 * through @Url, so callers build the URL. Each method sends a User-Agent header. The results come
 * in different shapes: a raw ResponseBody, maps keyed by string, a DCNetworkResponse wrapper, or a
 * detail DTO.
 */
package com.melretec.networking.coroutines.service.publication.endpoints

import com.melretec.networking.service.publication.response.PublicationDetailDTO
import com.melretec.networking.service.publication.response.enrichment.EnrichmentWrapperDTO
import com.melretec.networking.service.publication.response.publication.PublicationPageAssetsWrapper
import com.melretec.networking.service.publication.response.publication.PublicationPageWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface PublicationEndPoints {
    /**
     * Returns the unparsed OkHttp body, so the caller must read and close it.
     */
    @GET
    suspend fun getPublication(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String
    ): ResponseBody

    @GET
    suspend fun getPublicationPage(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String
    ): Map<String, PublicationPageWrapper>

    /**
     * This is the only call here that sends an Authorization header, and its result arrives
     * wrapped in DCNetworkResponse rather than as a bare map.
     */
    @GET
    suspend fun getPublicationPageAssets(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String
    ): DCNetworkResponse<PublicationPageAssetsWrapper>

    /**
     * Unlike the other calls, it sends no key query parameter.
     */
    @GET
    suspend fun getPublicationEnrichments(
        @Url url: String,
        @Header("User-Agent") userAgent: String
    ): Map<String, List<EnrichmentWrapperDTO>>

    @GET
    suspend fun getPublicationDetail(
        @Url url: String,
        @Header("User-Agent") userAgent: String,
        @Query("key") key: String
    ): PublicationDetailDTO
}
