package com.melmerio.engage

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Refreshes the stored proximity campaigns: asks the Engage API for those around the last location
 * ([PrxCampaignProvider]) and saves them ([PrxCampaignDataSource]). [scope] is where it runs.
 */
internal class PrxCampaignUpdater(
    val scope: CoroutineDispatcher,
    private val provider: PrxCampaignProvider,
    private val dataSource: PrxCampaignDataSource,
) {
    suspend fun updateCampaigns() {
        dataSource.saveCampaigns(provider.fetchCampaigns())
    }
}
