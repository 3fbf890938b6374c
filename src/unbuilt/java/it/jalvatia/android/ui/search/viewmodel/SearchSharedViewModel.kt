/*
 * Gives search screens one shared entry point to a SearchRepository. Each command launches a
 * coroutine in viewModelScope that forwards to the repository, while results and events come back
 * through the repository's shared flows exposed as properties. Because the work is launched, each
 * call returns before the repository finishes, and pending work is cancelled when the view model
 * is cleared.
 */
package it.jalvatia.android.ui.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.jalvatia.android.ui.search.SearchRepository
import it.jalvatia.android.ui.search.activity.SearchAction
import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.repository.SearchListItem
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class SearchSharedViewModel(
    private val searchRepository: SearchRepository
) : ViewModel() {

    private val queryFlow = searchRepository.queryFlow()

    /**
     * Read once at construction, so every collector gets the same flow object.
     */
    val resultsFlow: SharedFlow<SearchListItem> = searchRepository.resultsFlow()

    val eventFlow: SharedFlow<SearchAction> = searchRepository.eventFlow()

    private val suggestionFlow = searchRepository.suggestionFlow()

    fun submitQuery(query: String) {
        viewModelScope.launch {
            searchRepository.search(query)
        }
    }

    fun applyFilters(activeFilters: ActiveFilters) {
        viewModelScope.launch {
            searchRepository.applyFilters(activeFilters)
        }
    }

    fun selectSuggestion(query: String) {
        viewModelScope.launch {
            searchRepository.selectSuggestion(query)
        }
    }

    fun updateResults(items: SearchListItem) {
        viewModelScope.launch {
            searchRepository.updateResults(items)
        }
    }

    /**
     * Passing false does nothing; no event is posted.
     */
    fun requestSearchFocus(request: Boolean) {
        if (request) {
            viewModelScope.launch {
                searchRepository.postEvent(SearchAction.REQUEST_FOCUS_ON_SEARCH_VIEW)
            }
        }
    }

    fun clearSearch() {
        viewModelScope.launch {
            searchRepository.clearSearch()
        }
    }

    /**
     * Posts any action directly, with none of the boolean check used by requestSearchFocus.
     */
    fun postEvent(action: SearchAction) {
        viewModelScope.launch {
            searchRepository.postEvent(action)
        }
    }
}
