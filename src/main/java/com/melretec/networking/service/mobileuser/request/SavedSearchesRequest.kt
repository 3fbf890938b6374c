package com.melretec.networking.service.mobileuser.request

/**
 * The saved searches the app sends for its user (newest flow), under the app's names: what
 * [MobileUserFullProfile] holds. Ids and filter ids are strings, as the profile sends them.
 */
data class SavedSearchesRequest(
    val sharedBrands: List<SharedBrandRequest>,
    val sharedCategories: List<SharedCategoryRequest>,
    val textSearches: List<TextSearchRequest>,
)

data class SharedBrandRequest(
    val sharedBrandId: String,
    val id: String,
    val isPushable: Boolean,
    val latitude: Double,
    val longitude: Double,
    val sortBy: String?,
    val sortDirection: String?,
    val priceMin: Double?,
    val priceMax: Double?,
    val filterRetailerIds: List<String>?,
)

data class SharedCategoryRequest(
    val sharedCategoryId: String,
    val id: String,
    val isPushable: Boolean,
    val latitude: Double,
    val longitude: Double,
    val sortBy: String?,
    val sortDirection: String?,
    val priceMin: Double?,
    val priceMax: Double?,
    val filterBrandIds: List<String>?,
    val filterRetailerIds: List<String>?,
)

/** A saved text search; the profile's search carries no brand filter, so [filterBrandIds] is not sent. */
data class TextSearchRequest(
    val searchText: String,
    val id: String,
    val isPushable: Boolean,
    val latitude: Double,
    val longitude: Double,
    val sortBy: String?,
    val sortDirection: String?,
    val priceMin: Double?,
    val priceMax: Double?,
    val filterBrandIds: List<String>?,
    val filterRetailerIds: List<String>?,
)

fun SavedSearchesRequest.toFullProfile(): MobileUserFullProfile = MobileUserFullProfile(
    sharedBrands = sharedBrands.map {
        MobileUserSharedBrand(it.sharedBrandId, it.id, it.isPushable, it.latitude, it.longitude, it.sortBy,
            it.sortDirection, it.priceMin, it.priceMax, it.filterRetailerIds)
    },
    sharedCategories = sharedCategories.map {
        MobileUserSharedCategory(it.sharedCategoryId, it.filterBrandIds, it.id, it.isPushable, it.latitude, it.longitude,
            it.sortBy, it.sortDirection, it.priceMin, it.priceMax, it.filterRetailerIds)
    },
    savedSearches = textSearches.map {
        MobileUserSearch(it.searchText, it.id, it.isPushable, it.latitude, it.longitude, it.sortBy,
            it.sortDirection, it.priceMin, it.priceMax, it.filterRetailerIds)
    },
)
