package com.melretec.networking.coroutines.service.flyergib

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class FlyerGibServiceDaoProxy(var dao: FlyerGibServiceDao) : FlyerGibServiceDao {
    override suspend fun getFlyerGibsForFlyerId(flyerId: Int, limit: Int, needCondition: Boolean) =
        dao.getFlyerGibsForFlyerId(flyerId, limit, needCondition)
}
