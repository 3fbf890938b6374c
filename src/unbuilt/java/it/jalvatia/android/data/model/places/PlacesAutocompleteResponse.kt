/*
 * Wraps the autocomplete predictions with their status. isValid accepts a response only when
 * predictions is non-null and the status is OK or ZERO_RESULT.
 */
package it.jalvatia.android.data.model.places

import com.melretec.location.data.model.places.PlacesStatus

data class PlacesAutocompleteResponse(
        var predictions: List<PlacesAutocompletePrediction>? = null,
        var status: PlacesStatus? = null
) {
    fun isValid(): Boolean = predictions != null && (status == PlacesStatus.OK || status == PlacesStatus.ZERO_RESULT)
}
