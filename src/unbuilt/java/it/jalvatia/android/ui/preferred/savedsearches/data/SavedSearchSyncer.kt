/*
 * Sends the locally saved searches to the backend and also reports them to the analytics tracker.
 * syncSavedSearches gets the current country, then reads the repository's current list of saved
 * searches. If that list has at least one entry, or force is set, it first sends a tracking event
 * and then builds and sends a typed request. Both paths split each saved search by its
 * SearchFilter2 subtype: brand, category or text search. Any exception, including a missing
 * country, ends up in the returned Result instead of being thrown to the caller.
 */
package it.jalvatia.android.ui.preferred.savedsearches.data

import com.google.gson.Gson
import com.melretec.core.Country
import com.melretec.location.position.PositionProvider
import com.melretec.networking.NetworkClient
import com.melretec.networking.service.mobileuser.request.SavedSearchesRequest
import com.melretec.networking.service.mobileuser.request.SharedBrandRequest
import com.melretec.networking.service.mobileuser.request.SharedCategoryRequest
import com.melretec.networking.service.mobileuser.request.TextSearchRequest
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.savedsearches.SavedSearchesUpdate
import it.jalvatia.android.exception.NullCountryException
import it.jalvatia.android.ui.preferred.savedsearches.domain.SavedSearchNotifier
import it.jalvatia.android.ui.search.domain.model.SavedSearchModel
import it.jalvatia.android.ui.search.domain.model.SearchFilter2
import it.jalvatia.android.ui.search.repository.SearchRepository
import it.jalvatia.android.utils.ext.orFalse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first

class SavedSearchSyncer(
    private val repository: SearchRepository,
    private val positionProvider: PositionProvider,
    private val apiClient: NetworkClient,
    private val tracker: Tracker
) : SavedSearchNotifier {

    /**
     * Used by all three JSON builders to format created, which is wrapped in Date as epoch
     * milliseconds. The time zone is the device default, and Locale.US keeps the output in ASCII
     * digits.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    override suspend fun syncSavedSearches(force: Boolean): Result<Unit> {
        return runCatching {
            // The country is resolved before any saved searches are read. A null country throws
            // here, so nothing is tracked or sent, and the caller gets a failed Result.
            val country = positionProvider.getCountry() ?: throw NullCountryException()
            // first() takes only the current snapshot of the flow and stops collecting after that.
            val savedSearches = repository.getAll().first()

            // With no saved searches and force set to true, the tracking event still gets three
            // "[]" strings and the request carries three empty lists.
            if (savedSearches.isNotEmpty() || force) {
                // Tracking runs before the network call, so the event is recorded even when the
                // request later fails.
                val savedSearchesTracked = trackSavedSearches(savedSearches)
                val request = buildRequest(savedSearchesTracked)
                sendRequest(country, request)
            }
        }
    }

    /**
     * Sorts each saved search into one of three lists by subtype. Within each list, entries keep
     * the order they had in the repository.
     */
    private fun buildRequest(saves: List<SavedSearchModel>): SavedSearchesRequest {
        val brands = mutableListOf<SharedBrandRequest>()
        val cats = mutableListOf<SharedCategoryRequest>()
        val textSearches = mutableListOf<TextSearchRequest>()
        saves.forEach {
            // Binding type here smart-casts it to the matched subtype, so each mapper gets the
            // subtype's own fields.
            when (val type = it.type) {
                is SearchFilter2.Brand -> brands.add(it.toSharedBrandRequest(type))
                is SearchFilter2.Category2 -> cats.add(it.toSharedCategoryRequest(type))
                is SearchFilter2.TextSearch -> textSearches.add(it.toTextSearchRequest(type))
            }
        }
        return SavedSearchesRequest(
            sharedBrands = brands,
            sharedCategories = cats,
            textSearches = textSearches
        )
    }

    /**
     * The value returned by updateSavedSearches is not used. Only an exception from it reaches the
     * runCatching in syncSavedSearches.
     */
    private suspend fun sendRequest(country: Country, request: SavedSearchesRequest) {
        apiClient.updateSavedSearches(country, request)
    }

    /**
     * A text search carries both brand and retailer filters. All filter ids are turned into
     * strings, so an id of 42 is sent as "42".
     */
    @Suppress("LongParameterList")
    private fun SavedSearchModel.toTextSearchRequest(type: SearchFilter2.TextSearch) =
        TextSearchRequest(
            searchText = type.searchText,
            id = id,
            isPushable = pushable,
            latitude = latitude,
            longitude = longitude,
            sortBy = sort,
            sortDirection = direction,
            priceMin = priceMin,
            priceMax = priceMax,
            filterBrandIds = type.filterSharedBrandIds.map { it.toString() },
            filterRetailerIds = type.filterRetailerIds.map { it.toString() }
        )

    /**
     * A brand search has no brand filter list, only retailer filters. The brand id itself is sent
     * as a string.
     */
    private fun SavedSearchModel.toSharedBrandRequest(type: SearchFilter2.Brand) =
        SharedBrandRequest(
            sharedBrandId = type.sharedBrandId.toString(),
            id = id,
            isPushable = pushable,
            latitude = latitude,
            longitude = longitude,
            sortBy = sort,
            sortDirection = direction,
            priceMin = priceMin,
            priceMax = priceMax,
            filterRetailerIds = type.filterRetailerIds.map { it.toString() }
        )

    /**
     * Same shared fields as the brand request, plus both brand and retailer filter lists.
     */
    private fun SavedSearchModel.toSharedCategoryRequest(type: SearchFilter2.Category2) =
        SharedCategoryRequest(
            sharedCategoryId = type.sharedCategoryId.toString(),
            id = id,
            isPushable = pushable,
            latitude = latitude,
            longitude = longitude,
            sortBy = sort,
            sortDirection = direction,
            priceMin = priceMin,
            priceMax = priceMax,
            filterBrandIds = type.filterSharedBrandIds.map { it.toString() },
            filterRetailerIds = type.filterRetailerIds.map { it.toString() }
        )

    /**
     * Filters the list once per subtype and gives each subset to the matching JSON builder. It
     * returns the input list unchanged, so the caller builds the request from the same list that
     * was tracked.
     */
    private fun trackSavedSearches(saves: List<SavedSearchModel>): List<SavedSearchModel> {
        tracker.track(
            SavedSearchesUpdate(
                sharedBrands = this.sharedBrandSearchesToJson(
                    saves.filter {
                        it.type is SearchFilter2.Brand
                    }
                ),
                sharedCategories = sharedCategorySearchesToJson(
                    saves.filter {
                        it.type is SearchFilter2.Category2
                    }
                ),
                textSearches = textSearchesToJson(
                    saves.filter {
                        it.type is SearchFilter2.TextSearch
                    }
                )
            )
        )
        return saves
    }

    /**
     * The cast holds only because trackSavedSearches passes just TextSearch entries. Any other
     * subtype would throw ClassCastException. Prices are passed as they are here, while the brand
     * and category builders call toString on them. A null hasNews becomes "false", so is_news is
     * always the string "true" or "false".
     */
    private fun textSearchesToJson(saves: List<SavedSearchModel>): String {
        val tracking = saves.map {
            val type = it.type as SearchFilter2.TextSearch
            mapOf(
                "search_text" to type.searchText,
                "saved_search_id" to it.id,
                "is_pushable" to it.pushable,
                "lat" to it.latitude,
                "lng" to it.longitude,
                "sort" to it.sort,
                "direction" to it.direction,
                "price_min" to it.priceMin,
                "price_max" to it.priceMax,
                "filter_shared_brand_ids" to type.filterSharedBrandIds,
                "filter_retailer_ids" to type.filterRetailerIds,
                "is_news" to "${it.hasNews.orFalse()}",
                "created" to dateFormat.format(Date(it.created))
            )
        }
        // Turns the list of maps into a JSON array with one object per search. An empty list gives
        // "[]".
        return Gson().toJson(tracking)
    }

    /**
     * Expects only Brand entries, since the cast fails for any other subtype. The brand id and
     * both prices are stringified before serialization.
     */
    private fun sharedBrandSearchesToJson(saves: List<SavedSearchModel>): String {
        val tracking = saves.map {
            val type = it.type as SearchFilter2.Brand
            mapOf(
                "shared_brand_id" to type.sharedBrandId.toString(),
                "saved_search_id" to it.id,
                "is_pushable" to it.pushable,
                "lat" to it.latitude,
                "lng" to it.longitude,
                "sort" to it.sort,
                "direction" to it.direction,
                "price_min" to it.priceMin.toString(),
                "price_max" to it.priceMax.toString(),
                "filter_retailer_ids" to type.filterRetailerIds,
                "is_news" to "${it.hasNews.orFalse()}",
                "created" to dateFormat.format(Date(it.created))
            )
        }
        return Gson().toJson(tracking)
    }

    /**
     * Expects only Category2 entries. The layout is like the brand builder, with
     * shared_category_id and an extra filter_shared_brand_ids list.
     */
    private fun sharedCategorySearchesToJson(saves: List<SavedSearchModel>): String {
        val tracking = saves.map {
            val type = it.type as SearchFilter2.Category2
            mapOf(
                "shared_category_id" to type.sharedCategoryId.toString(),
                "saved_search_id" to it.id,
                "is_pushable" to it.pushable,
                "lat" to it.latitude,
                "lng" to it.longitude,
                "sort" to it.sort,
                "direction" to it.direction,
                "price_min" to it.priceMin.toString(),
                "price_max" to it.priceMax.toString(),
                "filter_shared_brand_ids" to type.filterSharedBrandIds,
                "filter_retailer_ids" to type.filterRetailerIds,
                "is_news" to "${it.hasNews.orFalse()}",
                "created" to dateFormat.format(Date(it.created))
            )
        }
        return Gson().toJson(tracking)
    }
}
