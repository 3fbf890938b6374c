/*
 * Describes one saved search as Gson serializes it, with each property named by its JSON key.
 */
package com.melretec.networking.service.mobileuser.request.profile

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MobileUserSearchDTO(
    @SerializedName("search_text") val searchText: String,
    @SerializedName("saved_search_id") val savedSearchId: String,
    @SerializedName("is_pushable") val isPushable: Boolean,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double,
    @SerializedName("sort") val sort: String?,
    @SerializedName("direction") val direction: String?,
    @SerializedName("price_min") val priceMin: Double?,
    @SerializedName("price_max") val priceMax: Double?,
    @SerializedName("filter_retailer_ids") val filterRetailerIds: List<String>?
)
