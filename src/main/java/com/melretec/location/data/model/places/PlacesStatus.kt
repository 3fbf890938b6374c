package com.melretec.location.data.model.places

/**
 * Status of a geocoding / places answer.
 */
enum class PlacesStatus {
    OK,
    ZERO_RESULTS,
    OVER_QUERY_LIMIT,
    REQUEST_DENIED,
    INVALID_REQUEST,
    UNKNOWN_ERROR
}
