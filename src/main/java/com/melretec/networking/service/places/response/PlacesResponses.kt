package com.melretec.networking.service.places.response

import com.google.gson.annotations.SerializedName

/** The autocomplete answer as the newest service names it; the same thing as [PredictionsResponseDTO]. */
typealias AutocompleteResponse = PredictionsResponseDTO

/** One autocomplete prediction; the same thing as [PredictionsItemDTO]. */
typealias PlacesPredictionDto = PredictionsItemDTO

/** The status of a Maps answer; the same thing as [Status]. */
typealias PlacesStatusDto = Status

/** A Maps web service answer: every one carries a status. */
interface ApiResponseDTO {
    val status: Status
}

/** The geocoding answer as the Rx LocationService names it; the same thing as [GeocodeResponse]. */
typealias GeocoderResponseDTO = GeocodeResponse

/** A geocoding answer: the addresses found and the status. */
data class GeocodeResponse(
    @SerializedName("results") val results: List<GeocodeResultDto> = emptyList(),
    @SerializedName("status") override val status: Status = Status.UNKNOWN,
) : ApiResponseDTO

data class GeocodeResultDto(
    @SerializedName("formatted_address") val formattedAddress: String? = null,
    @SerializedName("address_components") val addressComponents: List<AddressComponentDto> = emptyList(),
    @SerializedName("geometry") val geometry: GeometryDto? = null,
)

data class AddressComponentDto(
    @SerializedName("long_name") val longName: String? = null,
    @SerializedName("short_name") val shortName: String? = null,
    @SerializedName("types") val types: List<String> = emptyList(),
)

data class GeometryDto(@SerializedName("location") val location: LatLngDto? = null)

data class LatLngDto(@SerializedName("lat") val lat: Double, @SerializedName("lng") val lng: Double)
