package com.melretec.networking.coroutines.service.searchfilters

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class SearchFiltersServiceDaoProxy(var dao: SearchFiltersServiceDao) : SearchFiltersServiceDao {
    override suspend fun getRetailersBySharedCategoryId(sharedCategoryId: Int, latitude: Double, longitude: Double) =
        dao.getRetailersBySharedCategoryId(sharedCategoryId, latitude, longitude)
}
