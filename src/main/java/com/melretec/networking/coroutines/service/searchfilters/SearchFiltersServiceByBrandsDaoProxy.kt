package com.melretec.networking.coroutines.service.searchfilters

import com.melretec.networking.coroutines.service.searchfilters.bybrands.SearchFiltersServiceByBrandsDao

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class SearchFiltersServiceByBrandsDaoProxy(var dao: SearchFiltersServiceByBrandsDao) : SearchFiltersServiceByBrandsDao {
    override suspend fun getRetailersBySharedBrand(sharedBrandId: Int, latitude: Double, longitude: Double) =
        dao.getRetailersBySharedBrand(sharedBrandId, latitude, longitude)

    override suspend fun getSharedBrandBySharedCategory(sharedCategoryId: Int, latitude: Double, longitude: Double) =
        dao.getSharedBrandBySharedCategory(sharedCategoryId, latitude, longitude)
}
