package com.melmerio.engage

/**
 * Room access to the prx_campaign_entity table of EngageDatabase (implemented by OfferDao).
 */
internal interface CampaignEntityDao {
    suspend fun getAll(): List<PrxCampaignEntity>

    /**
     * A campaign whose id is already stored replaces the stored row.
     */
    suspend fun save(campaigns: List<PrxCampaignEntity>)

    suspend fun delete(campaign: PrxCampaignEntity)
}
