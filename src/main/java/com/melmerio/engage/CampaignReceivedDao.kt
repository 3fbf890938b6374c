package com.melmerio.engage

/**
 * Room access to the prx_campaign_received table of EngageDatabase (implemented by
 * CampaignReceivedDaoImpl with the CampaignReceived*Adapter statements).
 */
interface CampaignReceivedDao {
    suspend fun insert(record: CampaignReceivedRecord)

    suspend fun update(record: CampaignReceivedRecord)

    suspend fun delete(record: CampaignReceivedRecord)

    suspend fun getAll(): List<CampaignReceivedRecord>
}
