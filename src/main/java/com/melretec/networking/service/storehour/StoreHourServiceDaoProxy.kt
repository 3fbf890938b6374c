/*
 * Forwards both store hour lookups unchanged to dao, a var so the target can be replaced.
 */
package com.melretec.networking.service.storehour

class StoreHourServiceDaoProxy(var dao: StoreHourServiceDao) : StoreHourServiceDao {

    override fun getStoreHour(storeId: Int) = dao.getStoreHour(storeId)

    override fun getStoreHour(storeIds: List<Int>) = dao.getStoreHour(storeIds)
}
