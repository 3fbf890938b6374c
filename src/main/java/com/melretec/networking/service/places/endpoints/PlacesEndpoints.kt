/*
 * Declares suspend Retrofit calls to geocoding and autocomplete services, each taking its full URL
 * through @Url and its parameters as query strings; Retrofit leaves a null query value out of the
 * URL.
 */
package com.melretec.networking.service.places.endpoints

import com.melretec.networking.service.places.response.AutocompleteResponse
import com.melretec.networking.service.places.response.GeocodeResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PlacesEndpoints {
    /**
     * components is the optional filter sent beside region.
     */
    @GET
    suspend fun geocodeByAddress(
        @Url url: String,
        @Query("address") address: String,
        @Query("language") language: String,
        @Query("region") region: String,
        @Query("components") components: String?,
    ): Response<GeocodeResponse>

    /**
     * The value passed as region is sent under latlng, next to address.
     */
    @GET
    suspend fun reverseGeocode(
        @Url url: String,
        @Query("address") address: String,
        @Query("language") language: String,
        @Query("latlng") region: String,
    ): Response<GeocodeResponse>

    /**
     * location is sent as the caller formats it.
     */
    @GET
    suspend fun autocomplete(
        @Url url: String,
        @Query("input") input: String,
        @Query("types") types: String?,
        @Query("language") language: String,
        @Query("components") components: String?,
        @Query("location") location: String?,
    ): Response<AutocompleteResponse>

    /**
     * Same query as geocodeByAddress without a components filter.
     */
    @GET
    suspend fun geocodeByRegion(
        @Url url: String,
        @Query("address") address: String,
        @Query("language") language: String,
        @Query("region") region: String,
    ): Response<GeocodeResponse>
}
