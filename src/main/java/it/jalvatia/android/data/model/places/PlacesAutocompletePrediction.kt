/*
 * Raw autocomplete prediction with every field nullable, converted by PlacesAutocomplete.from.
 */
package it.jalvatia.android.data.model.places

data class PlacesAutocompletePrediction(
       val description: String? = null,
       val types: List<String>? = null,
       val placeId: String? = null
)
