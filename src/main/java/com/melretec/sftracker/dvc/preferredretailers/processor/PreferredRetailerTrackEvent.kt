/*
 * Per-retailer entry that Gson writes with the JSON keys retailer_id and is_pushable.
 */
package com.melretec.sftracker.dvc.preferredretailers.processor

import com.google.gson.annotations.SerializedName

/**
 * One retailer id and its push flag, e.g. {"retailer_id":"42","is_pushable":true}.
 */
data class PreferredRetailerTrackEvent(
    @SerializedName("retailer_id")
    val retailerId: String,
    @SerializedName("is_pushable")
    val notificationStatus: Boolean
)
