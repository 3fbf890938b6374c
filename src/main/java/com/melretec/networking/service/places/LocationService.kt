/*
 * Turns place lookups into Places API requests and normalizes their results. Each public method
 * builds the URL from `baseUrl` plus a path, passes the locale's language, and calls the matching
 * LocationsEndPoints method. Every response then goes through wrapApiResponse, which splits it
 * into response and body, reports a ZERO_RESULT status as an empty body, and maps failures tagged
 * with Service.PLACES and the injected NetworkErrorSource.
 */
package com.melretec.networking.service.places

import com.melretec.networking.service.places.endpoints.LocationsEndPoints
import com.melretec.networking.service.places.endpoints.mapsBaseUrl
import com.melretec.networking.service.places.request.Autocomplete
import com.melretec.networking.service.places.request.Place
import com.melretec.networking.service.places.response.ApiResponseDTO
import com.melretec.networking.service.places.response.GeocoderResponseDTO
import com.melretec.networking.service.places.response.PredictionsResponseDTO
import com.melretec.networking.service.places.response.Status
import com.melretec.networking.service.utils.formatCoordinates
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.exception.ExceptionsMapper.mapNetworkErrors
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.utils.createPairOfNetworkResponseAndBody
import com.melretec.networkingcore.utils.reportEmptyBodyIfNeeded

import io.reactivex.Single

import retrofit2.Response

import java.util.Locale

/**
 * `baseUrl` defaults to mapsBaseUrl; passing another value redirects all three requests to that
 * host.
 */
class LocationService(
    private val endPoints: LocationsEndPoints,
    private val networkErrorSource: NetworkErrorSource,
    val baseUrl: String = mapsBaseUrl
) : LocationServiceDao {

    /**
     * The `when` is an expression over Place, so each subtype must have a branch. Its result is
     * wrapped once after either branch. Coordinates are sent as a formatted lat/long. An address
     * is sent with a country component, e.g. country "DE" becomes "country:DE".
     */
    override fun getGeocodeForPlace(
        place: Place,
        locale: Locale,
        mapsApiKey: String
    ): Single<GeocoderResponseDTO> = when (place) {
        is Place.Coordinates -> endPoints.getGeocodeForCoordinates(
            url = baseUrl + GEOCODE_JSON,
            apiKey = mapsApiKey,
            language = locale.language,
            latLong = formatCoordinates(place.latitude, place.longitude)
        )
        is Place.Address -> endPoints.getGeocodeForAddress(
            url = baseUrl + GEOCODE_JSON,
            apiKey = mapsApiKey,
            language = locale.language,
            address = place.address,
            components = "country:" + place.country
        )
    }.wrapApiResponse()

    /**
     * Uses the same geocode path as getGeocodeForPlace but queries by place ID and takes the
     * places key rather than the maps key.
     */
    override fun getGeocodeForPlaceId(
        placeId: String,
        locale: Locale,
        placesApiKey: String
    ): Single<GeocoderResponseDTO> = endPoints.getGeocodeForPlaceId(
        url = baseUrl + GEOCODE_JSON,
        apiKey = placesApiKey,
        language = locale.language,
        placeId = placeId
    ).wrapApiResponse()

    /**
     * `components` is null when no countryGeocoderId is set, so Retrofit leaves the parameter out.
     * A value of "FR" becomes "country:FR". The `address` argument carries the region filter from
     * buildTypesParameter.
     */
    override fun getPlacesAutocomplete(
        autocomplete: Autocomplete,
        placesApiKey: String
    ): Single<PredictionsResponseDTO> = endPoints.getPlacesAutocomplete(
        url = baseUrl + "place/autocomplete/json",
        apiKey = placesApiKey,
        language = autocomplete.locale.language,
        query = autocomplete.query,
        components = autocomplete.countryGeocoderId?.let { "country:$it" },
        address = buildTypesParameter(
            autocomplete
        )
    ).wrapApiResponse()

    // A ZERO_RESULT status is reported as an empty body before network errors are mapped
    private inline fun <reified T : ApiResponseDTO> Single<Response<T>>.wrapApiResponse() =
        createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(
                transform = { this },
                isEmpty = { status == Status.ZERO_RESULT },
                requester = service,
                networkErrorSource = networkErrorSource
            )
            .mapNetworkErrors(networkErrorSource, service)

    /**
     * A getter rather than a stored value, returning PLACES on every access; it tags both
     * empty-body reports and mapped errors.
     */
    private val service: Service
        get() = Service.PLACES

    /**
     * Returns "(regions)" only when regionFilter is true, and null otherwise so the parameter is
     * omitted.
     */
    private fun buildTypesParameter(autocomplete: Autocomplete): String? =
        if (autocomplete.regionFilter) "(regions)" else null

    /**
     * GEOCODE_JSON is still appended to baseUrl by both geocode methods.
     */
    private companion object {
        @Deprecated("The geocode path is part of the base endpoint so no longer needed.")
        const val GEOCODE_JSON = "geocode/json"
    }
}
