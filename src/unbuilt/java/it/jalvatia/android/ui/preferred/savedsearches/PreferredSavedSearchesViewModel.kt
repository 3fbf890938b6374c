/*
 * Turns the stream of all saved searches into a loading, content or empty UI state exposed as a
 * StateFlow, and saves a search through the save use case on an injected dispatcher. The state
 * flow is built once in init and shared within viewModelScope.
 */
package it.jalvatia.android.ui.preferred.savedsearches

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.jalvatia.android.data.search.SavedSearchWithFilters
import it.jalvatia.android.ui.preferred.savedsearches.domain.AllSavedSearchesSource
import it.jalvatia.android.ui.preferred.savedsearches.domain.SaveSavedSearchUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class PreferredSavedSearchesViewModel(
    source: AllSavedSearchesSource,
    private val repository: SaveSavedSearchUseCase,
    private val scope: CoroutineDispatcher,
) : ViewModel() {

    val uiState: StateFlow<SavedSearchState>

    init {
        // Loading is both emitted on start and used as the initial value, so collectors see it
        // until the first list arrives. Sharing stops 5000 ms after the last subscriber leaves,
        // which keeps the upstream alive across brief gaps, and each restart emits loading again.
        uiState = source.get()
            .map(::toUiState)
            .onStart { emit(SavedSearchState.SavedSearchLoading) }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000L),
                SavedSearchState.SavedSearchLoading,
            )
    }

    private fun toUiState(savedSearches: List<SavedSearchWithFilters>): SavedSearchState {
        // An empty list becomes the dedicated empty state rather than content with no rows.
        return if (savedSearches.isNotEmpty()) {
            SavedSearchState.SavedSearchContent(savedSearches)
        } else {
            SavedSearchState.SavedSearchEmptyState
        }
    }

    fun saveSearch(filters: SavedSearchWithFilters) {
        // The coroutine runs on the injected dispatcher but belongs to viewModelScope, so it is
        // cancelled if the view model is cleared before the save finishes.
        viewModelScope.launch(scope) { repository.save(filters) }
    }
}
