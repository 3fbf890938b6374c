package com.melmerio.sdk.networking.prxcampaign.data

import androidx.annotation.Keep
import java.util.Calendar

/**
 * Opening hours per weekday; a day left null is closed.
 */
@Keep
internal data class PrxCampaignOpeningHours(
    val monday: PrxCampaignDayTriggerTimes? = null,
    val tuesday: PrxCampaignDayTriggerTimes? = null,
    val wednesday: PrxCampaignDayTriggerTimes? = null,
    val thursday: PrxCampaignDayTriggerTimes? = null,
    val friday: PrxCampaignDayTriggerTimes? = null,
    val saturday: PrxCampaignDayTriggerTimes? = null,
    val sunday: PrxCampaignDayTriggerTimes? = null,
) {
    /**
     * The open days keyed by Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday).
     */
    fun getAsIndexedMap(): Map<Int, PrxCampaignDayTriggerTimes> = listOf(
        Calendar.SUNDAY to sunday,
        Calendar.MONDAY to monday,
        Calendar.TUESDAY to tuesday,
        Calendar.WEDNESDAY to wednesday,
        Calendar.THURSDAY to thursday,
        Calendar.FRIDAY to friday,
        Calendar.SATURDAY to saturday,
    ).mapNotNull { (day, times) -> times?.let { day to it } }.toMap()
}
