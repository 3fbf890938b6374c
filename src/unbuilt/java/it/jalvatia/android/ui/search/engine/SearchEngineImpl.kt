/*
 * Builds one sectioned list of search rows from retailer, brand and product results. On each call,
 * search checks the tagging handler. When it is enabled, the remote, local and resource sources
 * are queried in parallel on the dispatcher and used as retailers, brands and products, with
 * compact sections on. Otherwise only the remote source is queried, its results are passed as
 * retailers, and compact sections are off. assemble lets callers pass the three lists directly.
 * Every path ends in assembleResults, which appends retailer, brand and product sections, in that
 * order, to one fresh list.
 */
package it.jalvatia.android.ui.search.engine

import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.ui.search.engine.source.LocalSource
import it.jalvatia.android.ui.search.engine.source.RemoteSource
import it.jalvatia.android.ui.search.engine.source.ResourceSource
import it.jalvatia.android.ui.search.repository.SearchListItem
import it.evsaria.android.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SearchEngineImpl(
    private val taggingHandler: TaggingHandler,
    private val remoteSource: RemoteSource,
    private val localSource: LocalSource,
    private val resourceSource: ResourceSource,
    private val dispatcher: CoroutineDispatcher
) : SearchEngine {

    companion object

    override suspend fun search(query: String): SearchEngineData {
        return searchFallback(query)
    }

    override suspend fun assemble(
        retailers: List<SearchListItem>,
        brands: List<SearchListItem>,
        products: List<SearchListItem>,
        filterRetailers: Boolean,
        filterBrands: Boolean
    ): SearchEngineData {
        return assembleResults(retailers, brands, products, filterRetailers, filterBrands)
    }

    private fun addRetailerSection(
        results: MutableList<SearchListItem>,
        retailers: List<SearchListItem>,
        noProductsResults: Boolean,
        filterRetailers: Boolean
    ): MutableList<SearchListItem> {
        if (retailers.isNotEmpty())
            results.run {
                add(SearchListItem.AutocompleteHeaderItem(R.string.search_header_retailers))

                // With products present and filtering on, 3 retailers show: 8 retailers give 3
                // rows plus a show-more row. Otherwise up to 10 show, and any retailers past the
                // tenth are dropped with no show-more row.
                val sliceLimit = if (filterRetailers && !noProductsResults) 3 else 10

                val retailersSlice = retailers.take(sliceLimit)

                addAll(retailersSlice)

                // The show-more row holds only the first 10 retailers, so retailers past the tenth
                // never reach it.
                if (!noProductsResults && retailers.size > retailersSlice.size && filterRetailers)
                    add(
                        SearchListItem.AutocompleteShowMoreRetailersItem(
                            R.string.search_cta_footer_retailer, retailers.take(10)
                        )
                    )
            }

        return results
    }

    private fun addBrandSection(
        results: MutableList<SearchListItem>,
        brands: List<SearchListItem>,
        noProductsResultsAndAllRetails: Boolean,
        filterBrands: Boolean
    ): MutableList<SearchListItem> {
        if (brands.isNotEmpty())
            results.run {
                add(SearchListItem.AutocompleteHeaderItem(R.string.search_header_brand))

                // Unlike the retailer section, the non-compact case keeps every brand instead of
                // capping at 10.
                val sliceLimit = if (filterBrands && !noProductsResultsAndAllRetails) 3 else {
                    brands.size
                }

                val brandSlice = brands.take(sliceLimit)

                addAll(brandSlice)

                // This show-more row carries the full brand list, not a slice.
                if (!noProductsResultsAndAllRetails && brands.size > brandSlice.size && filterBrands) {
                    add(
                        SearchListItem.AutocompleteShowMoreBrandsItem(
                            R.string.search_cta_footer_retailer, brands
                        )
                    )
                }
            }

        return results
    }

    private fun addProductSection(
        results: MutableList<SearchListItem>, products: List<SearchListItem>
    ) {
        if (products.isNotEmpty())
            results.run {
                add(SearchListItem.AutocompleteHeaderItem(R.string.search_header_products))

                // Products are capped at 30 with no show-more row.
                val productsSlice = products.take(30)

                addAll(productsSlice)
            }
    }

    private fun assembleResults(
        retailers: List<SearchListItem>,
        brands: List<SearchListItem>,
        products: List<SearchListItem>,
        filterRetailers: Boolean,
        filterBrands: Boolean
    ): SearchEngineData {

        val results = mutableListOf<SearchListItem>()
        // Only products decide this flag: an empty product list lifts the 3-item limit on both the
        // retailer and brand sections.
        val noResults = products.isEmpty()

        addRetailerSection(results, retailers, noResults, filterRetailers)
        addBrandSection(results, brands, noResults, filterBrands)
        addProductSection(results, products)

        // retailerSize is counted before slicing, so it can exceed the number of retailer rows in
        // resources.
        return SearchEngineData(retailers.size, results)
    }

    private suspend fun searchConcurrently(query: String): SearchEngineData {
        return withContext(dispatcher) {

            // awaitAll returns results in argument order, so index 0 is remote, 1 is local and 2
            // is resources. A failure in any source fails the whole search and cancels the other
            // two.
            val r = awaitAll(
                async { remoteSource.search(query) },
                async { localSource.search(query) },
                async { resourceSource.fetch(query) })

            // The named arguments appear in swapped order, but each still binds by name, so both
            // flags are true.
            assembleResults(
                r[0],
                r[1],
                r[2],
                filterBrands = true,
                filterRetailers = true
            )
        }
    }

    private suspend fun searchFallback(query: String): SearchEngineData {
        // Tagging is checked on every call, so a change in the handler takes effect on the next
        // search.
        return if (taggingHandler.isEnabled()) {
            searchConcurrently(query)
        } else {
            withContext(dispatcher) {

                // With empty brand and product lists, noResults is true, so up to 10 remote
                // retailers show.
                val local = listOf<SearchListItem>()
                val resources = listOf<SearchListItem>()

                val remote = remoteSource.search(query)

                // Only the remote results are shown, without brand or product sections
                assembleResults(remote, local, resources, false, false)
            }
        }
    }
}
