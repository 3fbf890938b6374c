/*
 * Models each row of the search screen's list as one sealed hierarchy. Every subclass passes a
 * fixed SearchItemType to the base constructor, so a consumer can switch on itemType instead of
 * checking subclasses. Most rows wrap one domain object, such as a retailer, brand, category,
 * flyer or product, while some carry only Int labels or the query text. Recent searches are the
 * only rows whose type is computed from their data. Show-more and carousel rows nest further rows
 * inside them.
 */
package it.jalvatia.android.ui.search.repository

import it.jalvatia.android.data.model.sharedbrand.SharedBrand
import it.jalvatia.android.data.model.sharedcategory.SharedCategory
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.search.activity.filters.models.ActiveFilters
import it.jalvatia.android.ui.search.entity.RecentSearch
import it.jalvatia.android.ui.search.entity.RecentSearchType
import it.jalvatia.android.ui.search.fragments.productsresults.ProductResultSource
import it.jalvatia.android.ui.search.locationfilter.domain.RecentLocationSearch
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

/**
 * itemType is set once through the constructor, so it cannot change after a row is built.
 */
sealed class SearchListItem(val itemType : SearchItemType) {
    /**
     * withAction defaults to false, so Header(label) alone builds a header without the action
     * flag.
     */
    data class Header(val label : Int, val withAction : Boolean = false) : SearchListItem(SearchItemType.HEADER)
    data class RecentSearchedItem(val recentSearch : RecentSearch) :
        SearchListItem(when (recentSearch.recentSearchType) {
        RecentSearchType.RETAILER -> SearchItemType.RECENT_SEARCHES_RETAILER
        RecentSearchType.PRODUCT -> SearchItemType.RECENT_SEARCHES_PRODUCT
        RecentSearchType.PRODUCT_VIRTUAL -> SearchItemType.RECENT_SEARCHES_PRODUCT_VIRTUAL
        RecentSearchType.BRAND -> SearchItemType.RECENT_SEARCHES_BRAND
    })

    data class RecommendedRetailerItem(val retailer: Retailer) : SearchListItem(SearchItemType.RECOMMENDED_RETAILERS)
    data class SuggestedBrandItem(val sharedBrand: SharedBrand) : SearchListItem(SearchItemType.SUGGESTED_BRAND)
    data class AutocompleteRetailer(val retailer: Retailer) : SearchListItem(SearchItemType.AUTOCOMPLETE_RETAILER)
    data class AutocompleteBrand(val sharedBrand: SharedBrand) : SearchListItem(SearchItemType.AUTOCOMPLETE_BRAND)
    data class AutocompleteProduct(val sharedCategory: SharedCategory) : SearchListItem(SearchItemType.AUTOCOMPLETE_PRODUCT)
    data class AutocompleteProductVirtual(val sharedCategory: SharedCategory) : SearchListItem(SearchItemType.AUTOCOMPLETE_PRODUCT_VIRTUAL)
    /**
     * retailers is typed as any SearchListItem, not only AutocompleteRetailer, so nothing here
     * limits what the nested list holds; AutocompleteShowMoreBrands works the same way.
     */
    data class AutocompleteShowMoreRetailers(val label : Int, val retailers : List<SearchListItem>) : SearchListItem(SearchItemType.AUTOCOMPLETE_SHOW_MORE_RETAILERS)
    data class AutocompleteShowMoreBrands(val label : Int, val brands : List<SearchListItem>) : SearchListItem(SearchItemType.AUTOCOMPLETE_SHOW_MORE_BRANDS)
    data class AutocompleteHeader(val label : Int) : SearchListItem(SearchItemType.AUTOCOMPLETE_HEADER)
    data class EmptyState(val query : String, val firstLabel : Int, val secondLabel : Int) : SearchListItem(SearchItemType.EMPTY_STATE)
    data class SharedCategoryItem(val sharedCategory: SharedCategory): SearchListItem(SearchItemType.SHARED_CATEGORY)
    /**
     * sponsoredList reuses ResultProduct, so carousel entries share the row model used for
     * ordinary product results.
     */
    data class CarouselOfSponsoredProducts(val flyer:Flyer, val sponsoredList:List<ResultProduct>): SearchListItem(SearchItemType.SPONSORED_CAROUSEL)
    data class ResultProduct(val product: FlyerGib): SearchListItem(SearchItemType.RESULT_PRODUCT)
    data class ShowAllSponsoredProducts(val flyer: Flyer): SearchListItem(SearchItemType.SHOW_ALL_SPONSORED_PRODUCTS)
    /**
     * Both the selected and the initial user location are required, while resultSource may be
     * null.
     */
    data class FiltersButton(
        val resultSource: ProductResultSource?,
        val activeFilters: ActiveFilters,
        val selectedLocationFilter: RecentLocationSearch,
        val initialUserLocation: RecentLocationSearch
    ) : SearchListItem(SearchItemType.FILTERS_BUTTON)
}
