/*
 * Reminder settings from remote config; days default to -1 and hour to null.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class MemoConfigData(
        @SerializedName("days_to_reminder") val daysToReminder: Int = -1,
        @SerializedName("hour_to_reminder") val hourToReminder: String? = null
)
