package com.melretec.networking.service.places.endpoints

import com.melretec.networking.service.places.response.GeocoderResponseDTO
import com.melretec.networking.service.places.response.PredictionsResponseDTO
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/** Where the Google Maps web services (geocode, place autocomplete) are, unless a service is given another base. */
const val mapsBaseUrl = "https://maps.googleapis.com/maps/api/"

/** The Google geocoding and place-autocomplete web services, as the Rx LocationService calls them. */
interface LocationsEndPoints {
    @GET
    fun getGeocodeForCoordinates(
        @Url url: String,
        @Query("key") apiKey: String,
        @Query("language") language: String,
        @Query("latlng") latLong: String,
    ): Single<Response<GeocoderResponseDTO>>

    @GET
    fun getGeocodeForAddress(
        @Url url: String,
        @Query("key") apiKey: String,
        @Query("language") language: String,
        @Query("address") address: String,
        @Query("components") components: String,
    ): Single<Response<GeocoderResponseDTO>>

    @GET
    fun getGeocodeForPlaceId(
        @Url url: String,
        @Query("key") apiKey: String,
        @Query("language") language: String,
        @Query("place_id") placeId: String,
    ): Single<Response<GeocoderResponseDTO>>

    /** [address] carries the "types" filter. */
    @GET
    fun getPlacesAutocomplete(
        @Url url: String,
        @Query("key") apiKey: String,
        @Query("language") language: String,
        @Query("input") query: String,
        @Query("components") components: String?,
        @Query("types") address: String?,
    ): Single<Response<PredictionsResponseDTO>>
}
