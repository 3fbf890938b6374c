package com.melretec.networkingcore.dto

import com.google.gson.annotations.SerializedName

/** The counts a list response carries beside its data. */
data class Metadata(
    @SerializedName("count") val count: Int? = null,
    @SerializedName("total") val total: Int? = null,
    @SerializedName("total_count") val totalCount: Int? = null,
)

/** The response envelope as the newest services name it; the same thing as [DCNetworkResponse]. */
typealias NetworkResponse<T> = DCNetworkResponse<T>
