/*
 * Holds search settings parsed from JSON: shared categories and brands, where result suggestions
 * go, per-phase API limits and a domination flag. Each field keeps its Kotlin default when its key
 * is absent.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class SearchConfigData(
    @SerializedName("shared_categories") val sharedCategories: List<RemoteSharedCategory> = listOf(),
    @SerializedName("shared_brands") val brands: List<RemoteBrand> = listOf(),
    @SerializedName("search_result_suggestions_offset") val searchResultSuggestionsOffset: Int = 5,
    @SerializedName("search_result_suggestions_count") val searchResultSuggestionsCount: Int = 3,
    @SerializedName("phase1_sponsored_products_api_limit") val phase1SponsoredProductsApiLimit: Int = 10,
    @SerializedName("phase3_sponsored_products_api_limit") val phase3SponsoredProductsApiLimit: Int = 10,
    @SerializedName("phase3_products_api_limit") val phase3ProductsApiLimit: Int = 50,
    @SerializedName("phase2_shared_categories_api_limit") val phase2SharedCategoriesApiLimit: Int = 25,
    @SerializedName("phase3_search_domination_products_api_limit") val phase3SearchDominationProductsApiLimit: Int = 10,
    @SerializedName("domination_enabled") val dominationEnabled: Boolean = false,
)
