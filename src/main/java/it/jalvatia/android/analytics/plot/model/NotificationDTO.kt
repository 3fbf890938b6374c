/*
 * Gson-mapped notification payload with an optional deeplink, a required image URL and optional
 * filters keyed by string.
 */
package it.jalvatia.android.analytics.plot.model

import com.google.gson.annotations.SerializedName

data class NotificationDTO(
    @SerializedName("deeplink")
    var deeplink: String?,

    @SerializedName("image")
    var imageUrl: String,

    @SerializedName("filters")
    var filters: Map<String, NotificationFilterDTO>?,
)
