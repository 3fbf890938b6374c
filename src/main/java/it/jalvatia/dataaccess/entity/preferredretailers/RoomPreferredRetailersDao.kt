/*
 * Room implementation of the preferred-retailer queries. Each query is scoped by country code
 * except switchNotification, which targets one row id. The Flow queries re-emit whenever
 * preferred_retailers changes, so existence, list and count stay live. turnOffAllNotifications is
 * a concrete wrapper that fixes isEnabled to false on the bulk update.
 */
package it.jalvatia.dataaccess.entity.preferredretailers

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RoomPreferredRetailersDao {

    /**
     * EXISTS yields 0 or 1, which Room maps to a Boolean; retailer 5 in IT with a stored row gives
     * true.
     */
    @Query("SELECT EXISTS(SELECT * FROM preferred_retailers WHERE retailer_id = :retailerId AND country_code = :countryCode)")
    abstract fun checkIfPreferredRetailerExist(retailerId: Int, countryCode: String): Flow<Boolean>

    /**
     * A retailer already preferred in the country keeps its row; Room then returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun addPreferredRetailer(preferredRetailer: PreferredRetailer): Long

    /**
     * Deletes by the unique retailer and country pair, so at most one row goes; a missing pair
     * deletes nothing.
     */
    @Query("DELETE FROM preferred_retailers WHERE retailer_id = :retailerId AND country_code = :countryCode")
    abstract suspend fun removePreferredRetailer(retailerId: Int, countryCode: String)

    /**
     * Oldest first, in the order they were chosen.
     */
    @Query("SELECT * FROM preferred_retailers WHERE country_code = :countryCode ORDER BY creation_date ASC")
    abstract fun getAllPreferredRetailers(countryCode: String): Flow<List<PreferredRetailer>>

    @Query("SELECT COUNT(*) FROM preferred_retailers WHERE country_code = :countryCode")
    abstract fun getPreferredRetailersCount(countryCode: String): Flow<Int>

    @Query("UPDATE preferred_retailers SET notification_active = :isEnabled WHERE id = :idFromDb")
    abstract suspend fun switchNotification(idFromDb: Long, isEnabled: Boolean)

    /**
     * Sets the flag on every row of the country in one statement.
     */
    @Query("UPDATE preferred_retailers SET notification_active = :isEnabled WHERE country_code = :countryCode")
    abstract suspend fun switchAllNotifications(countryCode: String, isEnabled: Boolean)

    suspend fun turnOffAllNotifications(countryCode: String) = switchAllNotifications(countryCode, false)
}
