/*
 * Contract for the preferred retailers of a country: existence, list and count are observed as
 * Flows, and writes are suspend calls. Only turnOffAllNotifications reports failure as a Result.
 */
package it.jalvatia.dataaccess.entity.preferredretailers

import kotlinx.coroutines.flow.Flow

interface PreferredRetailersDao {

    fun checkIfPreferredRetailerExist(retailerId: Int, countryCode: String): Flow<Boolean>

    suspend fun addPreferredRetailer(preferredRetailer: PreferredRetailer): Long

    suspend fun removePreferredRetailer(retailerId: Int, countryCode: String)

    fun getAllPreferredRetailers(countryCode: String): Flow<List<PreferredRetailer>>

    fun getPreferredRetailersCount(countryCode: String): Flow<Int>

    suspend fun switchNotification(idFromDb: Long, isEnabled: Boolean)

    suspend fun turnOffAllNotifications(countryCode: String): Result<Unit>
}
