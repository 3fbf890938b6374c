package com.melretec.networking.coroutines.service.flyer

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class FlyerServiceDaoProxy(var dao: FlyerServiceDao) : FlyerServiceDao {
    override suspend fun getSponsoredFlyerBySharedCategoryID(sharedCategoryId: Int, latitude: Double, longitude: Double) =
        dao.getSponsoredFlyerBySharedCategoryID(sharedCategoryId, latitude, longitude)
}
