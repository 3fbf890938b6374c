/*
 * Contract over the inbox pushes. Inserts return the new row id, and deletes and status updates
 * report failure as a Result. Lists and counts are observed per country as Flows.
 */
package it.jalvatia.dataaccess.entity.push

import kotlinx.coroutines.flow.Flow

/**
 * The received pushes of the in-app inbox.
 */
interface PushDao {

    suspend fun insert(push: Push): Long

    suspend fun delete(push: Push): Result<Unit>

    suspend fun deleteById(id: Long): Result<Unit>

    fun observePushesByCountry(countryCode: String): Flow<List<Push>>

    suspend fun deleteAll(countryCode: String): Result<Unit>

    /**
     * Returns null when the country holds no push of that type.
     */
    suspend fun findPush(countryCode: String, pushType: PushType): Push?

    fun countPushesByCountry(countryCode: String): Flow<Int>

    fun countPushesByStatus(status: PushStatus, countryCode: String): Flow<Int>

    suspend fun updatePushStatus(id: Long, status: PushStatus): Result<Unit>

    suspend fun updatePushNewInSeen(countryCode: String): Result<Unit>

    suspend fun updatePushStatusFromCampaignId(campaignId: String, status: PushStatus, pushType: PushType): Result<Unit>
}
