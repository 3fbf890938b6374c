package com.melmerio.engage

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.melmerio.sdk.internal.database.EngageDatabase
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaignDayTriggerTimes
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaignOpeningHours
import com.melmerio.sdk.proximity.entity.PrxCampaignPushData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Proximity campaigns kept in EngageDatabase's prx_campaign_entity table. */
@RunWith(RobolectricTestRunner::class)
class PrxCampaignRepositoryTest {

    private fun campaign(id: String, endDate: String?) = PrxCampaign(
        "app-1", null, PrxCampaignPushData("app://offer/$id", null), true, endDate, id, "Near you", "Offer $id",
        PrxCampaignOpeningHours(monday = PrxCampaignDayTriggerTimes(9, 0, 19, 30)), null, "geofence", null,
        "published", "entry", "openinghours", null, true, null, 3600L
    )

    @Test
    fun campaignsAreStoredAndExpiredOnesDropped() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EngageDatabase::class.java)
            .allowMainThreadQueries().build()
        val repository = PrxCampaignRepository(db.pushDao())

        repository.saveCampaigns(listOf(campaign("a", "2999-01-01"), campaign("b", "2000-01-01 10:00:00"), campaign("c", null)))

        val stored = repository.getCampaigns().sortedBy { it.id }
        assertEquals(listOf("a", "c"), stored.map { it.id })
        assertEquals(campaign("a", "2999-01-01"), stored[0])
        db.close()
    }
}
