package com.melretec.networking.coroutines.service.sharedcategory.models

/** The order of a product search: the field and its direction ("asc" / "desc"). */
data class SortingType(val sortBy: String, val direction: String)

/** The filters of a product search; a null one is not sent. */
data class QueryParamsFilters(
    val isPremium: Boolean? = null,
    val minPrice: Double? = null,
    val maxPrice: Double? = null,
    val retailersList: List<Int>? = null,
    val brandsList: List<Int>? = null,
    val sortingType: SortingType? = null,
)
