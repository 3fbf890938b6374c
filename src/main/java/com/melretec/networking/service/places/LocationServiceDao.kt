/*
 * Declares the geocoding and place-autocomplete lookups that LocationService implements, each
 * returning a Single of the parsed response.
 */
package com.melretec.networking.service.places

import com.melretec.networking.service.places.request.Autocomplete
import com.melretec.networking.service.places.request.Place
import com.melretec.networking.service.places.response.GeocoderResponseDTO
import com.melretec.networking.service.places.response.PredictionsResponseDTO

import io.reactivex.Single

import java.util.Locale

interface LocationServiceDao {


    /**
     * A Place may be coordinates or an address; results are localized by `locale`.
     */
    fun getGeocodeForPlace(
        place: Place,
        locale: Locale,
        mapsApiKey: String
    ): Single<GeocoderResponseDTO>

    /**
     * Looks up a place by ID using the places key.
     */
    fun getGeocodeForPlaceId(
        placeId: String,
        locale: Locale,
        placesApiKey: String
    ): Single<GeocoderResponseDTO>

    fun getPlacesAutocomplete(
        autocomplete: Autocomplete,
        placesApiKey: String
    ): Single<PredictionsResponseDTO>

}
