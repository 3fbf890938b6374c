/*
 * Room queries on notification_push, filtered by push_country_code except the id-based calls.
 * PushType and PushStatus parameters are bound through PushConverter as their int values. The two
 * updatePushStatus overloads differ by their arguments: one changes a single row id, the other
 * moves a whole country from one status to another. updatePushNewInSeen is a default method that
 * fixes that bulk move to NEW to SEEN.
 */
package it.jalvatia.dataaccess.entity.push

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface RoomPushDao {

    /**
     * No conflict strategy is given, so Room aborts on a constraint clash; on success it returns
     * the generated rowid.
     */
    @Insert
    suspend fun insert(push: Push): Long

    @Update
    suspend fun update(push: Push)

    @Delete
    suspend fun delete(push: Push)

    /**
     * Deleting an absent id changes nothing.
     */
    @Query("DELETE FROM notification_push WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * Newest first.
     */
    @Query("SELECT * FROM notification_push WHERE push_country_code = :countryCode ORDER BY push_creation_date DESC")
    fun observePushesByCountry(countryCode: String): Flow<List<Push>>

    /**
     * Clears the inbox of one country only; pushes of other countries stay.
     */
    @Query("DELETE FROM notification_push WHERE push_country_code = :countryCode")
    suspend fun deleteAll(countryCode: String)

    /**
     * The newest push of this type in the country, or null.
     */
    @Query("SELECT * FROM notification_push WHERE push_country_code = :countryCode AND push_type = :pushType ORDER BY push_creation_date DESC LIMIT 1")
    suspend fun findPush(countryCode: String, pushType: PushType): Push?

    @Query("SELECT COUNT(*) FROM notification_push WHERE push_country_code = :countryCode")
    fun countPushesByCountry(countryCode: String): Flow<Int>

    /**
     * Status NEW binds 0, so the result is the country's count of pushes that shouldShowDot marks.
     */
    @Query("SELECT COUNT(*) FROM notification_push WHERE push_status = :status AND push_country_code = :countryCode")
    fun countPushesByStatus(status: PushStatus, countryCode: String): Flow<Int>

    /**
     * The id here is the local row id, unlike the push_id matched by
     * updatePushStatusFromCampaignId.
     */
    @Query("UPDATE notification_push SET push_status = :status WHERE id = :id")
    suspend fun updatePushStatus(id: Long, status: PushStatus)

    /**
     * The inbox was shown: every NEW push of the country becomes SEEN.
     */
    @Query("UPDATE notification_push SET push_status = :to WHERE push_status = :from AND push_country_code = :countryCode")
    suspend fun updatePushStatus(countryCode: String, from: PushStatus, to: PushStatus)

    suspend fun updatePushNewInSeen(countryCode: String) =
        updatePushStatus(countryCode, PushStatus.NEW, PushStatus.SEEN)

    /**
     * campaignId is the id the sender gave the push (push_id).
     */
    @Query("UPDATE notification_push SET push_status = :status WHERE push_id = :campaignId AND push_type = :pushType")
    suspend fun updatePushStatusFromCampaignId(campaignId: String, status: PushStatus, pushType: PushType)
}
