/*
 * Declares Retrofit GET calls for publication data, each returning an RxJava Single that emits
 * once when the response arrives. Every call takes the full request URL through @Url, so
 * Retrofit's base URL is bypassed, and sends a User-Agent header. All calls but the enrichments
 * one add a key query parameter.
 */
package com.melretec.networking.service.publication.endpoints

import com.melretec.networking.service.publication.response.PublicationDetailDTO
import com.melretec.networking.service.publication.response.enrichment.EnrichmentWrapperDTO
import com.melretec.networking.service.publication.response.publication.PublicationPageAssetsWrapper
import com.melretec.networking.service.publication.response.publication.PublicationPageWrapper
import com.melretec.networkingcore.dto.DCNetworkResponse

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface PublicationEndPoints {
    /**
     * Returns the raw ResponseBody without conversion, so the caller must parse it.
     */
    @GET
    fun getPublication(@Url url: String,@Header("User-Agent") userAgent: String,@Query("key") key: String) : Single<ResponseBody>

    @GET
    fun getPublicationDetail(@Url url: String,@Header("User-Agent") userAgent: String,@Query("key") key: String) : Single<PublicationDetailDTO>

    @GET
    fun getPublicationEnrichments(@Url url: String, @Header("User-Agent") userAgent: String): Single<Map<String, List<EnrichmentWrapperDTO>>>

    @GET
    fun getPublicationPage(@Url url: String, @Header("User-Agent") userAgent: String,@Query("key") key: String): Single<Map<String, PublicationPageWrapper>>

    /**
     * The only call here that also sends an Authorization header; its payload arrives wrapped in
     * DCNetworkResponse.
     */
    @GET
    fun getPublicationPageAssets(@Url url: String,@Header("Authorization") auth: String,@Header("User-Agent") userAgent: String,@Query("key") key: String): Single<DCNetworkResponse<PublicationPageAssetsWrapper>>
}
