/*
 * Provides the recent locations as the repository's observed flow, requesting at most PAGE_SIZE
 * entries.
 */
package it.jalvatia.android.ui.search.locationfilter.domain

import kotlinx.coroutines.flow.Flow

class RecentLocationsProviderImpl(private val repository: LocationSearchRepository) :
    RecentLocationsProvider {

    override fun observeRecentLocations(query: String): Flow<List<RecentLocationSearch>> {
        return repository.observeRecent(PAGE_SIZE)
    }

    companion object {
        /**
         * The limit handed to repository.observeRecent: 3 entries.
         */
        const val PAGE_SIZE: Int = 3
    }
}
