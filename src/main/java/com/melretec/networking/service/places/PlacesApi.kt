/*
 * Declares coroutine calls for geocoding and place autocompletion, each answering in a Result.
 */
package com.melretec.networking.service.places

import com.melretec.networking.service.places.request.AutocompleteRequest
import com.melretec.networking.service.places.request.GeocodeRequest
import com.melretec.networking.service.places.response.AutocompleteResponse
import com.melretec.networking.service.places.response.GeocodeResponse
import java.util.Locale

/** Geocoding and address autocompletion (Maps web APIs). */
interface PlacesApi {
    /**
     * request is either an address within a country or a position, and address is the text looked
     * up.
     */
    suspend fun geocode(request: GeocodeRequest, locale: Locale, address: String): Result<GeocodeResponse>

    /**
     * input is the text typed so far; request adds language, regions-only filter, country and bias
     * position.
     */
    suspend fun autocomplete(request: AutocompleteRequest, input: String): Result<AutocompleteResponse>

    /**
     * Geocodes address within region without building a GeocodeRequest.
     */
    suspend fun geocodeAddress(region: String, locale: Locale, address: String): Result<GeocodeResponse>
}
