/*
 * Maps a places autocomplete response DTO to its model by converting each prediction and
 * delegating status conversion to toStatus.
 */
package it.jalvatia.android.data.mapper

import com.melretec.networking.service.places.response.AutocompleteResponse
import com.melretec.networking.service.places.response.PlacesPredictionDto
import it.jalvatia.android.data.model.places.PlacesAutocompletePrediction
import it.jalvatia.android.data.model.places.PlacesAutocompleteResponse

fun toAutocompleteResponse(
    autocompleteResponse: AutocompleteResponse
) = PlacesAutocompleteResponse(
    toPredictions(
        autocompleteResponse.predictions
    ),
    toStatus(autocompleteResponse.status)
)

/**
 * A null types array stays null; otherwise it is copied into a List. The arguments are positional:
 * placeId, types, description.
 */
private fun toPrediction(
    placesAutocompleteResponse: PlacesPredictionDto
) =
    PlacesAutocompletePrediction(
        placesAutocompleteResponse.placeId,
        placesAutocompleteResponse.types?.toList(),
        placesAutocompleteResponse.description
    )

/**
 * Keeps the order of the predictions.
 */
private fun toPredictions(predictions: List<PlacesPredictionDto>) =
    predictions.map { toPrediction(it) }
