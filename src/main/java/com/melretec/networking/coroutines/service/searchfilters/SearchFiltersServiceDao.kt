package com.melretec.networking.coroutines.service.searchfilters

import com.melretec.networking.service.retailer.response.RetailerDTO

/** Search filters: the retailers that carry a shared category. */
interface SearchFiltersServiceDao {
    suspend fun getRetailersBySharedCategoryId(sharedCategoryId: Int, latitude: Double, longitude: Double): Result<List<RetailerDTO>>
}
