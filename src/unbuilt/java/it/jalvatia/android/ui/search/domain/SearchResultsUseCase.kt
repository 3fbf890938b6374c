/*
 * Forwards the paging offset, refresh flag, optional location and country to the repository and
 * returns its flow of result items.
 */
package it.jalvatia.android.ui.search.domain

import com.google.android.gms.maps.model.LatLng
import com.melretec.core.Country
import it.jalvatia.android.ui.search.repository.SearchListItem
import it.jalvatia.android.ui.search.repository.SearchResultsRepository
import kotlinx.coroutines.flow.Flow

class SearchResultsUseCase(
    private val repository: SearchResultsRepository
): SearchResultsSource {

    /**
     * Nulls for offset or location are passed on untouched, so the repository decides what they
     * mean.
     */
    override suspend fun searchResults(
        offset: Int?,
        refresh: Boolean,
        location: LatLng?,
        country: Country
    ): Flow<List<SearchListItem>> =
        repository.searchResults(offset, refresh, location, country)
}
