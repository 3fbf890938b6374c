/*
 * Holds the CampaignReceivedDao passed in and exposes it as campaignSource.
 */
package com.melmerio.engage;

public final class CampaignSourceAdapter implements CampaignSink {
    public final CampaignReceivedDao campaignSource;

    public CampaignSourceAdapter(CampaignReceivedDao campaignDao) {
        super();
        this.campaignSource = campaignDao;
    }
}
