/*
 * Builds the Search feature's collaborators by hand: remote search config, the search helper, the
 * recent-search store, the two filter services, a filters repository and two analytics trackers.
 * The object holds no state of its own. The filters repository needs both filter services, which
 * callers first obtain from the same NetworkClient through the two service providers.
 */
package it.jalvatia.android.ui.search.di

import com.melretec.networking.NetworkClient
import com.melretec.networking.service.searchfilters.SearchFiltersService
import com.melretec.networking.service.searchfilters.bybrands.ByBrandsService
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.search.SearchSessionTracker
import com.melretec.sftracker.dvc.searchresults.ImpressionTracker
import it.jalvatia.android.ui.search.SearchRepository
import it.jalvatia.android.ui.search.activity.filters.repository.FiltersRepository
import it.jalvatia.android.ui.search.activity.filters.repository.FiltersRepositoryImpl
import it.jalvatia.android.utils.remoteconfig.SearchConfigData
import it.jalvatia.android.utils.remoteconfig.SearchConfigProvider
import it.jalvatia.dataaccess.entity.recentsearch.RecentSearchEntityFactory

/**
 * Provides dependencies for the Search feature.
 */
object SearchModule {

    /**
     * A new SearchConfigProvider is built on every call, so each call performs its own config
     * read.
     */
    fun provideRemoteConfig(): SearchConfigData {
        return SearchConfigProvider().getSearchConfig()
    }

    fun provideSearchHelper() : SearchRepository = SearchRepository()

    fun provideRecentSearchStore() = RecentSearchEntityFactory().create()

    /**
     * Both filter services come from the NetworkClient passed in, so their setup is whatever that
     * client applies.
     */
    fun provideSearchFiltersByBrands(client: NetworkClient): ByBrandsService =
        client.getByBrandsService()
    fun  provideSearchFilters(client: NetworkClient): SearchFiltersService =
        client.getSearchFiltersService()

    /**
     * Takes the two services rather than the client, so callers can pass in services built
     * elsewhere.
     */
    fun provideSearchFiltersRepository(
        searchFilterService: SearchFiltersService,
        brandService: ByBrandsService
    ): FiltersRepository =
        FiltersRepositoryImpl(searchFilterService, brandService)


    /**
     * The copy lambda fills the target from the source with only these four fields; any other
     * field on the tracked data is left unchanged on the target.
     */
    fun provideSearchTracker(tracker: Tracker) = SearchSessionTracker
        .create(
            tracker = tracker,
            deepCopy = { target, source, deepCopy ->
                target.searchedText = source.searchedText
                target.numberRetailers = source.numberRetailers
                target.city = source.city
                target.sort = source.sort
            }
        )

    /**
     * Copies only these six suggestion and result fields; a field added to the impression data is
     * not carried over unless it is listed here.
     */
    fun provideSearchResultsTracker(tracker: Tracker) = ImpressionTracker
        .create(
            tracker = tracker,
            deepCopy = {target, source, deepCopy ->
                target.suggestionId = source.suggestionId
                target.suggestionName = source.suggestionName
                target.suggestionType = source.suggestionType
                target.searchedText = source.searchedText
                target.numberProductsShown = source.numberProductsShown
                target.city = source.city
            }
        )
}
