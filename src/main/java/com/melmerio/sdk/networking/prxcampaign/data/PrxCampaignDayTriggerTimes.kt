/*
 * One day's opening and closing time, each as hour and minute.
 */
package com.melmerio.sdk.networking.prxcampaign.data

import androidx.annotation.Keep

@Keep
internal data class PrxCampaignDayTriggerTimes(
    val openingHour: Int,
    val openingMinute: Int,
    val closingHour: Int,
    val closingMinute: Int,
)
