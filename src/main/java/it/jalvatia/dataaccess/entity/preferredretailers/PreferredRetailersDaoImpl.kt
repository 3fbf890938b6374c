/*
 * Forwards each preferred-retailer operation to the Room DAO it wraps: reads come back as Flows
 * and writes as suspend calls. Only turnOffAllNotifications wraps its call in runCatching, so its
 * exceptions are returned as a failed Result; every other method lets them reach the caller.
 */
package it.jalvatia.dataaccess.entity.preferredretailers

import kotlinx.coroutines.flow.Flow

class PreferredRetailersDaoImpl(private val dao: RoomPreferredRetailersDao) :
    PreferredRetailersDao {

    override fun checkIfPreferredRetailerExist(
        retailerId: Int,
        countryCode: String
    ): Flow<Boolean> =
        dao.checkIfPreferredRetailerExist(retailerId, countryCode)

    override suspend fun addPreferredRetailer(preferredRetailer: PreferredRetailer): Long =
        dao.addPreferredRetailer(preferredRetailer)

    override suspend fun removePreferredRetailer(retailerId: Int, countryCode: String) =
        dao.removePreferredRetailer(retailerId, countryCode)

    override fun getAllPreferredRetailers(countryCode: String): Flow<List<PreferredRetailer>> =
        dao.getAllPreferredRetailers(countryCode)

    override fun getPreferredRetailersCount(countryCode: String): Flow<Int> =
        dao.getPreferredRetailersCount(countryCode)

    override suspend fun switchNotification(idFromDb: Long, isEnabled: Boolean) =
        dao.switchNotification(idFromDb, isEnabled)


    /**
     * Callers must check the returned Result, because a failed update is reported there and is not
     * thrown.
     */
    override suspend fun turnOffAllNotifications(countryCode: String): Result<Unit> =
        runCatching {
            dao.turnOffAllNotifications(countryCode)
        }
}
