package com.melretec.networking.coroutines.service.flyerinsert

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class FlyerInsertServiceDaoProxy(var dao: FlyerInsertServiceDao) : FlyerInsertServiceDao {
    override suspend fun getFlyerInsertsForFlyerId(flyerId: Int, latitude: Double, longitude: Double) =
        dao.getFlyerInsertsForFlyerId(flyerId, latitude, longitude)
}
