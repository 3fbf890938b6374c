/*
 * Connects an autocomplete field to a geocoder. Typed queries arrive through onSearchQuery after
 * the parent's delay and go to geocoder.autocomplete, and the results fill the adapter. Picking a
 * suggestion by list click, by adapter callback, or by Done (which takes the first entry) fetches
 * place details and writes the formatted address into the field. Lookups start only after
 * setScope, and one shared searchJob means each new request cancels the one before it.
 */
package it.jalvatia.android.ui.common.customviews.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import com.melretec.location.data.model.mapsgeolocation.Prediction
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.data.model.places.PlacesAutocomplete
import it.jalvatia.android.ui.common.customviews.edittext.adapter.PlacesAutoCompleteAdapter
import it.jalvatia.android.utils.ext.getGeocodingService
import it.jalvatia.android.utils.location.geocoding.Geocoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class PlacesAutoCompleteTextView(context: Context, attrs: AttributeSet?) :
    SimpleAutoCompleteTextView(context, attrs),
    PlacesAutoCompleteAdapter.OnSuggestionClickListener,
    AdapterView.OnItemClickListener,
    SimpleAutoCompleteTextView.AutoCompleteListener {

    private val geocoder: Geocoder = EntryPointAccessors.getGeocodingService(context)

    private var searchJob: Job? = null
    /**
     * Null until setScope is called, and while it is null, scope?.launch starts nothing.
     */
    private var scope: CoroutineScope? = null
    private var adapter: PlacesAutoCompleteAdapter? = null
    private var regionsOnly: Boolean = false
    private var predictionListener: PredictionAvailabilityListener? = null

    interface PredictionAvailabilityListener {
        fun onPlaceResolved(prediction: Prediction)
        fun onLoading(loading: Boolean)
        fun onNoPredictions()
    }

    /**
     * The parent's init block calls this before this class's own fields are initialized, so it may
     * only set inherited properties.
     */
    override fun setupListeners() {
        super.setupListeners()
        autoCompleteListener = this
        onItemClickListener = this
    }

    override fun onPlaceSelected(autocomplete: PlacesAutocomplete) {
        notifyLoading(false)
        onAutocompleteSelected(autocomplete)
    }

    override fun onSearchQuery(query: String) {
        // Cancelling first keeps only the newest request alive, so a slower earlier reply cannot
        // overwrite newer results. Detail lookups use the same job slot.
        searchJob?.cancel()
        searchJob = scope?.launch(Dispatchers.Main) {
            geocoder.autocomplete(query, regionsOnly).apply {
                onSuccess { predictions -> showPredictions(predictions) }
                onFailure { notifyNoPredictions() }
            }
        }
    }

    override fun onSearchSubmitted() {
        notifyLoading(true)
        selectFirstPrediction()
    }

    override fun onDetachedFromWindow() {
        searchJob?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        notifyLoading(false)
        adapter?.getPredictionAt(position)?.let { onAutocompleteSelected(it) }
    }

    @Synchronized
    fun setPlacesAdapter(adapter: PlacesAutoCompleteAdapter?) {
        // Unhooks the old adapter before the swap so that only the current adapter calls back into
        // this view.
        this.adapter?.setOnSuggestionClickListener(null)
        this.adapter = adapter
        adapter?.setOnSuggestionClickListener(this)
    }

    fun setPlacesRegionsOnly(value: Boolean) {
        this.regionsOnly = value
    }

    fun setPredictionListener(listener: PredictionAvailabilityListener?) {
        predictionListener = listener
    }

    fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    fun showPredictions(predictions: List<PlacesAutocomplete>) {
        adapter?.updatePredictions(predictions, text.toString())
    }

    fun selectFirstPrediction() {
        // If there is no adapter or position 0 yields null, nothing is fetched.
        adapter?.getPredictionAt(0)?.let { fetchPlaceFromAutocomplete(it) }
    }

    private fun applyPrediction(prediction: Prediction?) {
        if (prediction != null) {
            // Passing false goes through the parent override that suppresses the delayed search,
            // so showing the resolved address starts no new query.
            setText(prediction.formattedAddress, false)
            notifyPlaceResolved(prediction)
        }
    }

    private fun fetchPlaceDetails(placeId: String) {
        searchJob?.cancel()
        searchJob = scope?.launch(Dispatchers.Main) {
            geocoder.getPlaceDetails(placeId).apply {
                onSuccess { prediction -> applyPrediction(prediction) }
                onFailure { notifyNoPredictions() }
            }
        }
    }

    private fun onAutocompleteSelected(autocomplete: PlacesAutocomplete?) {
        if (autocomplete == null) return
        // Clears the suggestion list before the detail lookup starts.
        adapter?.updatePredictions(null, null)
        fetchPlaceFromAutocomplete(autocomplete)
    }

    private fun notifyNoPredictions() {
        predictionListener?.onNoPredictions()
    }

    private fun notifyPlaceResolved(prediction: Prediction) {
        predictionListener?.onPlaceResolved(prediction)
    }

    private fun notifyLoading(loading: Boolean) {
        predictionListener?.onLoading(loading)
    }

    private fun fetchPlaceFromAutocomplete(autocomplete: PlacesAutocomplete) {
        // A suggestion without a placeId is dropped, and no listener callback fires.
        autocomplete.placeId?.let { placeId ->
            fetchPlaceDetails(placeId)
        }
    }
}
