/*
 * Stands in for a StoreServiceDaoCoroutines, so callers keep one reference while the instance
 * behind it changes. Each method reads dao when it is called and returns that instance's Result
 * untouched. A call that is already running finishes on the instance it started with.
 */
package com.melretec.networking.coroutines.service.store_service

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class StoreServiceDaoProxy(var dao: StoreServiceDaoCoroutines) : StoreServiceDaoCoroutines {
    /**
     * hasPromo and limit pass through as given; the comma joining of the ids happens in
     * StoreService.
     */
    override suspend fun getStoresForCategoriesFilter(
        categoryIds: List<Int>,
        hasPromo: Boolean,
        latitude: Double,
        longitude: Double,
        limit: Int
    ) = dao.getStoresForCategoriesFilter(categoryIds, hasPromo, latitude, longitude, limit)

    override suspend fun getStoresForFlyer(flyerId: Int, latitude: Double, longitude: Double, limit: Int) =
        dao.getStoresForFlyer(flyerId, latitude, longitude, limit)

    override suspend fun getStoresForRetailer(retailerId: Int, latitude: Double, longitude: Double, limit: Int) =
        dao.getStoresForRetailer(retailerId, latitude, longitude, limit)

    override suspend fun getStoresNearestForCategory(categoryDetailsId: Int, lat: Double, lon: Double) =
        dao.getStoresNearestForCategory(categoryDetailsId, lat, lon)

    override suspend fun getStoresNearestForCategoryCount(categoryDetailsId: Int, lat: Double, lon: Double) =
        dao.getStoresNearestForCategoryCount(categoryDetailsId, lat, lon)
}
