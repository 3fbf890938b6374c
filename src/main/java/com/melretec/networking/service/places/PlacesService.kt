/*
 * Runs places lookups against the endpoints interface: forward and reverse geocoding, geocoding
 * within a given region, and autocomplete. Each public method hands the inherited makeRequest a
 * block that performs the endpoint call and a transform applied to its response, and returns a
 * Result of that response. Every URL is the current baseUrlProvider value with a fixed path
 * appended, read again on each call, and the language parameter is always a locale's language
 * code. The private pass functions return their argument unchanged, so each transform keeps the
 * response as received.
 */
package com.melretec.networking.service.places

import com.melretec.core.Country
import com.melretec.networking.service.places.endpoints.PlacesEndpoints
import com.melretec.networking.service.places.request.AutocompleteRequest
import com.melretec.networking.service.places.request.GeocodeRequest
import com.melretec.networking.service.places.response.AutocompleteResponse
import com.melretec.networking.service.places.response.GeocodeResponse
import com.melretec.networking.service.utils.LatLngUtils
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import java.util.Locale

class PlacesService(
    private val endpoints: PlacesEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), PlacesApi {
    override val serviceType: ServiceType
        get() = ServiceType.PLACES

    /**
     * The sealed request type picks the endpoint; address and language are sent in both branches.
     */
    override suspend fun geocode(
        request: GeocodeRequest,
        locale: Locale,
        address: String,
    ): Result<GeocodeResponse> =
        makeRequest(
            block = {
                when (request) {
                    is GeocodeRequest.AddressRequest -> {
                        // Region is the request country prefixed with "country:", so a country
                        // value X is sent as "country:X"; components pass through as given.
                        endpoints.geocodeByAddress(
                            url = baseUrlProvider() + "geocode/json",
                            address = address,
                            language = locale.language,
                            region = "country:${request.country}",
                            components = request.components,
                        )
                    }

                    is GeocodeRequest.LatLngRequest -> {
                        // For reverse lookups the coordinates, formatted by LatLngUtils, travel in
                        // the region argument.
                        endpoints.reverseGeocode(
                            url = baseUrlProvider() + "geocode/json",
                            address = address,
                            language = locale.language,
                            region = LatLngUtils.formatLatLng(request.latitude, request.longitude),
                        )
                    }
                }
            },
            transform = { passLocaleGeocodeResponse(it) },
        )

    /**
     * The locale here comes from the request, not a parameter; a null request country sends null
     * components instead of a "country:" filter.
     */
    override suspend fun autocomplete(
        request: AutocompleteRequest,
        input: String,
    ): Result<AutocompleteResponse> =
        makeRequest(
            block = {
                endpoints.autocomplete(
                    url = baseUrlProvider() + "place/autocomplete/json",
                    input = input,
                    types = regionParam(request),
                    language = request.locale.language,
                    components = request.country?.let { "country:$it" },
                    location = request.location,
                )
            },
            transform = { passAutocompleteResponse(it) },
        )

    /**
     * Region is sent verbatim, without the "country:" prefix that geocode adds, and the URL is
     * passed positionally as the first argument.
     */
    override suspend fun geocodeAddress(
        region: String,
        locale: Locale,
        address: String,
    ): Result<GeocodeResponse> =
        makeRequest(
            block = {
                endpoints.geocodeByRegion(
                    baseUrlProvider() + "geocode/json",
                    address = address,
                    language = locale.language,
                    region = region,
                )
            },
            transform = { passGeocodeResponse(it) },
        )

    /**
     * Restricts autocomplete to the "(regions)" type only when regionsOnly is set, and gives null
     * otherwise.
     */
    private fun regionParam(request: AutocompleteRequest): String? =
        if (request.regionsOnly) {
            "(regions)"
        } else {
            null
        }

    private fun passGeocodeResponse(response: GeocodeResponse): GeocodeResponse = response

    private fun passLocaleGeocodeResponse(response: GeocodeResponse): GeocodeResponse = response

    private fun passAutocompleteResponse(response: AutocompleteResponse): AutocompleteResponse = response

    private companion object
}
