/*
 * Gson-mapped include and exclude string lists for one notification filter, with empty-list
 * defaults.
 */
package it.jalvatia.android.analytics.plot.model

import com.google.gson.annotations.SerializedName

data class NotificationFilterDTO(
    @SerializedName("include")
    var include: List<String> = listOf(),
    @SerializedName("exclude")
    var exclude: List<String> = listOf(),
)
