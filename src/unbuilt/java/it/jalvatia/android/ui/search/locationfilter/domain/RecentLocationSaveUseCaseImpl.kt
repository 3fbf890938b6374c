/*
 * Use case that stores a recent location search by passing it straight to the repository.
 */
package it.jalvatia.android.ui.search.locationfilter.domain

class RecentLocationSaveUseCaseImpl(private val repository: LocationSearchRepository) :
    RecentLocationSaveUseCase {
    override suspend fun saveLocation(search: RecentLocationSearch) {
        repository.save(search)
    }
}
