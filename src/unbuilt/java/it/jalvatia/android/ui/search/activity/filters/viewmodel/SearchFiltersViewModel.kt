/*
 * Holds the state of a search filter screen: it reads the result source, starting filters and
 * locations from saved state, turns user edits into new ActiveFilters values, and reloads the
 * filter list whenever the filters or the chosen location change. loadFilters starts this, and
 * viewState stays Loading until then. Each reload publishes ShowFilters and recomputes the confirm
 * and reset button states, which go out on a replaying shared flow. Confirm and reset are sent as
 * one-shot view events carrying the resulting filters and location.
 */
package it.jalvatia.android.ui.search.activity.filters.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretec.location.country.utils.asCountryLocationModel
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.searchfilters.SearchFiltersApplied
import it.jalvatia.android.ui.search.activity.filters.PriceRangeUtils
import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.activity.filters.models.BrandFilterItem
import it.jalvatia.android.ui.search.activity.filters.models.FilterItem
import it.jalvatia.android.ui.search.activity.filters.models.RetailerFilterItem
import it.jalvatia.android.ui.search.activity.filters.models.SearchFiltersItem.PriceRange
import it.jalvatia.android.ui.search.activity.filters.models.SearchOrderType
import it.jalvatia.android.ui.search.activity.filters.repository.SearchFiltersRepository
import it.jalvatia.android.ui.search.fragments.productsresults.ProductResultSource
import it.jalvatia.android.ui.search.fragments.productsresults.toTrackingSource
import it.jalvatia.android.ui.search.locationfilter.domain.RecentLocationSearch
import it.jalvatia.android.utils.ext.parseDoubleOr
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class SearchFiltersViewModel(
    private val repository: SearchFiltersRepository,
    private val tracker: Tracker,
    private val savedStateHandle: SavedStateHandle,
    private val positionProvider: PositionProvider,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Although lazy, this is read while mutableLocation is built at construction, so the position
     * lookup runs when the view model is created.
     */
    private val defaultLocation: RecentLocationSearch by lazy {
        savedStateHandle.getDefaultLocation()
    }
    private val initialLocation: RecentLocationSearch? = savedStateHandle[KEY_INITIAL_LOCATION]

    /**
     * Set by any filter or location change and never cleared; the confirm button stays disabled
     * until it is true.
     */
    private var filtersEdited: Boolean = false
    private val initialFilters: ActiveFilters = savedStateHandle[KEY_FILTERS] ?: ActiveFilters()
    private val resultSource: ProductResultSource? = savedStateHandle[KEY_RESULT_SOURCE]
    private val mutableFilters: MutableStateFlow<ActiveFilters> = MutableStateFlow(initialFilters)
    private val filters: StateFlow<ActiveFilters> = mutableFilters.asStateFlow()
    /**
     * The latest list from the repository, kept so onConfirmClick can resolve filters without
     * reloading.
     */
    private var filterItems: List<FilterItem> = emptyList()
    /**
     * Working copy of the typed prices, pushed into the filters only when a price field loses
     * focus, so typing does not reload on each keystroke.
     */
    private var priceRange = initialFilters.priceRange

    private val mutableViewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Loading)
    val viewState: StateFlow<ViewState> = mutableViewState

    /**
     * With no replay or buffer, emit waits for current collectors, and an event sent while nothing
     * collects is dropped.
     */
    private val mutableViewEvents: MutableSharedFlow<ViewEvent> = MutableSharedFlow()
    val viewEvents: SharedFlow<ViewEvent> = mutableViewEvents

    /**
     * replay = 1 keeps only the latest emission, so a new collector sees just the last button
     * state sent, which after updateButtons is the reset button state.
     */
    private val mutableButtonState: MutableSharedFlow<ButtonState> =
        MutableSharedFlow(replay = 1)
    val buttonState: SharedFlow<ButtonState> = mutableButtonState

    private val mutableLocation: MutableStateFlow<RecentLocationSearch> =
        MutableStateFlow(defaultLocation)

    /**
     * Without a saved result source the screen shows InitializationError and nothing loads.
     * Otherwise the repository flow, fed the live filters, is combined with the location, so a
     * change to either re-emits ShowFilters with the location label and refreshes both buttons.
     * Any exception while loading or collecting ends in GenericError.
     */
    fun loadFilters() {
        viewModelScope.launch(dispatcher) {
            val source = (resultSource)
            if (source == null) {
                mutableViewState.emit(ViewState.InitializationError)
                return@launch
            }

            try {
                repository.getProductResults(source, mutableFilters)
                    .combine(mutableLocation) { filterItems, location -> filterItems to location }
                    .collect { (filterItems, location) ->
                        this@SearchFiltersViewModel.filterItems = filterItems
                        mutableViewState.emit(ViewState.ShowFilters(this@SearchFiltersViewModel.filterItems, location.locationLabel))
                        updateButtons()
                    }
            } catch (t: Throwable) {
                mutableViewState.emit(ViewState.GenericError)
            }
        }
    }

    fun onMinPriceChanged(price: CharSequence?) {
        priceRange = priceRange.copy(minPrice = parsePrice(price))
    }

    fun onMaxPriceChanged(price: CharSequence?) {
        priceRange = priceRange.copy(maxPrice = parsePrice(price))
    }

    fun onPriceFocusChange(hasFocus: Boolean) {
        // Emits only on losing focus and only when the typed range differs from the applied one;
        // e.g. typing 10 and 50 then leaving the field yields a single PriceRange(10.0, 50.0, …)
        // emission.
        if (!hasFocus && priceRange != mutableFilters.value.priceRange) {
            val isDefault = isDefaultRange(priceRange.minPrice, priceRange.maxPrice)
            val newFilters = PriceRange(priceRange.minPrice, priceRange.maxPrice, isDefault)
            emitFilters(mutableFilters.value.copy(priceRange = newFilters))
        }
    }

    fun onOrderTypeSelected(order: SearchOrderType) {
        // Re-selecting the current order leaves filtersEdited and the filters untouched.
        if (mutableFilters.value.orderType != order) {
            emitFilters(mutableFilters.value.copy(orderType = order))
        }
    }

    fun onRetailerClick(item: RetailerFilterItem) {
        // Works on a copy of the id list, so the current filters value is not changed in place; a
        // checked item is removed and an unchecked one added, e.g. ids [3, 7] with checked
        // retailer 7 become [3].
        with(mutableFilters.value.retailerIds.toMutableList()) {
            if (item.isChecked) {
                remove(item.retailer.id)
                emitFilters(mutableFilters.value.copy(retailerIds = this))
            } else {
                add(item.retailer.id)
                emitFilters(mutableFilters.value.copy(retailerIds = this))
            }
        }
    }

    fun onBrandClick(item: BrandFilterItem) {
        // Same toggle as onRetailerClick, applied to brand ids.
        with(mutableFilters.value.brandIds.toMutableList()) {
            if (item.isChecked) {
                remove(item.brand.id)
                emitFilters(mutableFilters.value.copy(brandIds = this))
            } else {
                add(item.brand.id)
                emitFilters(mutableFilters.value.copy(brandIds = this))
            }
        }
    }

    /**
     * Ignores the current edits and resolveFilters: it sends empty filters with the saved starting
     * location, or the default one when none was saved.
     */
    fun onResetClick() {
        val location = initialLocation ?: defaultLocation
        emitViewEvent(ViewEvent.OnConfirmClick(ActiveFilters(), location))
    }

    fun onConfirmClick() {
        viewModelScope.launch(dispatcher) {
            try {
                // Resolves from the last loaded item list rather than from mutableFilters, so the
                // result reflects the most recent completed reload.
                val resultFilters = repository.resolveFilters(filterItems)
                emitViewEvent(ViewEvent.OnConfirmClick(resultFilters, mutableLocation.value))
            } catch (t: Throwable) {
                mutableViewState.emit(ViewState.GenericError)
            }
        }
    }

    /**
     * Counts as an edit even when the same location is picked again, though an equal value does
     * not re-emit from the StateFlow and so causes no reload.
     */
    fun onLocationSelected(location: RecentLocationSearch) {
        filtersEdited = true
        viewModelScope.launch {
            mutableLocation.emit(location)
        }
    }

    /**
     * Does nothing without a result source; the last flag is true whenever the current location
     * differs from the saved starting one, including when none was saved.
     */
    fun trackSearch(resultFilters: ActiveFilters) {
        val source = resultSource
        if (source != null) {
            tracker.track(
                SearchFiltersApplied(
                    source.sourceId,
                    source.toTrackingSource(),
                    resultFilters.orderType.apiValue,
                    !resultFilters.priceRange.isDefault,
                    resultFilters.brandIds.isNotEmpty(),
                    resultFilters.retailerIds.isNotEmpty(),
                    initialLocation != mutableLocation.value
                )
            )
        }
    }

    private fun updateButtons() {
        updateConfirmButton()
        updateResetButton()
    }

    private fun updateConfirmButton() {
        // Enabled only after an edit and while the applied price range is valid.
        val buttonState = if (
            filtersEdited &&
            mutableFilters.value.priceRange.isValid()
        ) {
            ButtonState.EnableConfirmButton
        } else {
            ButtonState.DisableConfirmButton
        }

        emitButtonState(buttonState)
    }

    private fun updateResetButton() {
        // Disabled only when the filters are empty and the location still equals the starting one;
        // since the current location is never null, a missing starting location keeps reset
        // enabled.
        val buttonState = if (
            mutableFilters.value.isEmpty() &&
            initialLocation == mutableLocation.value
        ) {
            ButtonState.DisableResetButton
        } else {
            ButtonState.EnableResetButton
        }

        emitButtonState(buttonState)
    }

    /**
     * The flag is set before the asynchronous emit, so the button refresh that follows the reload
     * sees the screen as edited.
     */
    private fun emitFilters(filters: ActiveFilters) {
        filtersEdited = true
        viewModelScope.launch(dispatcher) {
            mutableFilters.emit(filters)
        }
    }

    private fun emitViewEvent(event: ViewEvent) {
        viewModelScope.launch(dispatcher) {
            mutableViewEvents.emit(event)
        }
    }

    private fun emitButtonState(buttonState: ButtonState) {
        viewModelScope.launch(dispatcher) {
            mutableButtonState.emit(buttonState)
        }
    }

    // Blank or unparsable input maps to -1.0
    private fun parsePrice(price: CharSequence?): Double = when {
        price.isNullOrBlank() -> -1.0
        else -> price.toString().parseDoubleOr() ?: -1.0
    }

    private fun isDefaultRange(minPrice: Double, maxPrice: Double): Boolean =
        PriceRangeUtils.isValidRange(minPrice, maxPrice)

    private fun SavedStateHandle.getDefaultLocation(): RecentLocationSearch {
        // The current position is read before the saved key is checked, so the lookup runs even
        // when a current location was saved.
        val (locationInfo) = positionProvider.currentPosition().asCountryLocationModel()

        return get(KEY_CURRENT_LOCATION) ?: RecentLocationSearch(
            locationInfo.locationName,
            locationInfo.latitude,
            locationInfo.longitude
        )
    }

    sealed interface ViewState {
        data class ShowFilters(
            val items: List<FilterItem>,
            val locationFilter: String
        ) : ViewState

        data object Loading : ViewState
        data object InitializationError : ViewState
        data object GenericError : ViewState
    }

    sealed interface ViewEvent {
        data class OnConfirmClick(
            val resultFilters: ActiveFilters,
            val recentLocationSearch: RecentLocationSearch
        ) : ViewEvent
    }

    sealed interface ButtonState {
        data object DisableResetButton : ButtonState
        data object EnableResetButton : ButtonState
        data object DisableConfirmButton : ButtonState
        data object EnableConfirmButton : ButtonState
    }

    companion object {
        /**
         * Keys into the SavedStateHandle for values the screen was started with.
         */
        private const val KEY_INITIAL_LOCATION = ".initialLocation"
        private const val KEY_FILTERS = ".filters"
        private const val KEY_CURRENT_LOCATION = ".currentLocation"
        private const val KEY_RESULT_SOURCE = ".resultSource"
    }
}
