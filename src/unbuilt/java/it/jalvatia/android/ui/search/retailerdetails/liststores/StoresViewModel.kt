/*
 * Holds a stores list fixed at construction and exposes a read-only StateFlow that starts at
 * LOADING. loadStores then moves it to NO_STORES for a null or empty list and to SHOW_STORES
 * otherwise.
 */
package it.jalvatia.android.ui.search.retailerdetails.liststores

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.jalvatia.android.retailer.contract.model.Store
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StoresViewModel(val stores: List<Store>?): ViewModel() {

    private val mutableState = MutableStateFlow(StoresUiState.LOADING)

    val state: StateFlow<StoresUiState> = mutableState.asStateFlow()

    /**
     * Repeated calls emit the same state again, and StateFlow drops it as unchanged.
     */
    fun loadStores() {
        viewModelScope.launch {
            if(stores.isNullOrEmpty()) {
                mutableState.emit(StoresUiState.NO_STORES)
            } else {
                mutableState.emit(StoresUiState.SHOW_STORES)
            }
        }
    }
}
