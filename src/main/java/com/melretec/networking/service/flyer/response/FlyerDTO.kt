package com.melretec.networking.service.flyer.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/** A flyer as the backend sends it. */
data class FlyerDTO(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("retailer_id") val retailerId: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("start_date") val startDate: Date? = null,
    @SerializedName("end_date") val endDate: Date? = null,
    @SerializedName("publication_url") val publicationUrl: String? = null,
    @SerializedName("distance") val distance: Double? = null,
)

/** One entry of a flyer list response. */
data class FlyerWrapper(@SerializedName("Flyer") val flyer: FlyerDTO)
