package com.melmerio.engage;

/**
 * A row of prx_campaign_received: a proximity campaign received at a geotrigger. An id of 0 lets
 * the database assign one.
 */
public final class CampaignReceivedRecord {
    public final long id;
    public final String geotrigId;
    public final String campaignId;
    public final Long receivedAt;

    public CampaignReceivedRecord(long id, String geotrigId, String campaignId, Long receivedAt) {
        this.id = id;
        this.geotrigId = geotrigId;
        this.campaignId = campaignId;
        this.receivedAt = receivedAt;
    }
}
