/*
 * Checks two parts of proximity campaign handling: a repository over an in-memory EngageDatabase,
 * and CampaignTriggerFilter. The first test stores campaigns with far-future, past and missing end
 * dates and reads back only the unexpired ones, unchanged. The second test evaluates opening-hour,
 * anytime and inherit campaigns at fixed times on a Monday.
 */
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
import java.util.Calendar

/** Proximity campaigns: kept in EngageDatabase's prx_campaign_entity table, filtered by trigger times. */
@RunWith(RobolectricTestRunner::class)
class PrxCampaignRepositoryTest {

    /**
     * Every campaign opens on Monday from 9:00 to 19:30; triggerTimes picks whether those hours
     * apply.
     */
    private fun campaign(id: String, endDate: String?, triggerTimes: String = "openinghours") = PrxCampaign(
        "app-1", null, PrxCampaignPushData("app://offer/$id", null), true, endDate, id, "Near you", "Offer $id",
        PrxCampaignOpeningHours(monday = PrxCampaignDayTriggerTimes(9, 0, 19, 30)), null, "geofence", null,
        "published", "entry", triggerTimes, null, true, null, 3600L
    )

    @Test
    fun campaignsAreStoredAndExpiredOnesDropped() = runBlocking {
        // Main-thread queries are allowed because runBlocking runs the repository calls on the
        // test thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EngageDatabase::class.java)
            .allowMainThreadQueries().build()
        val repository = PrxCampaignRepository(db.pushDao())

        // Campaign "b" has an end date in the past and is dropped; "c", with no end date, is kept.
        repository.saveCampaigns(listOf(campaign("a", "2999-01-01"), campaign("b", "2000-01-01 10:00:00"), campaign("c", null)))

        val stored = repository.getCampaigns().sortedBy { it.id }
        assertEquals(listOf("a", "c"), stored.map { it.id })
        // The stored campaign equals a freshly built one, so every field survives the round trip
        // through the table.
        assertEquals(campaign("a", "2999-01-01"), stored[0])
        db.close()
    }

    @Test
    fun onlyCampaignsWithinTheirTriggerTimesPass() {
        // Returns a Monday at the given hour and minute.
        fun mondayAt(hour: Int, minute: Int) = Calendar.getInstance().apply {
            set(2026, Calendar.DECEMBER, 14, hour, minute)
        }
        val campaigns = listOf(campaign("hours", null), campaign("any", null, "anytime"), campaign("inherit", null, "inherit"))

        // At 19:30 the opening-hours campaign still passes, so the closing minute is inclusive; at
        // 19:31 only "anytime" remains, and "inherit" is dropped at both times when the second
        // argument is null.
        assertEquals(listOf("hours", "any"), CampaignTriggerFilter(mondayAt(19, 30), null).filter(campaigns).map { (it as PrxCampaign).id })
        assertEquals(listOf("any"), CampaignTriggerFilter(mondayAt(19, 31), null).filter(campaigns).map { (it as PrxCampaign).id })
    }
}
