/*
 * Describes a saved search tied to one shared brand. It is keyed by shared_brand_id instead of
 * search text and has the same location, sort, price and retailer filter fields as
 * MobileUsersSearchDTO, but no shared-brand filter list.
 */
package com.melretec.networking.service.mobileuser.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Prices and coordinates stay Strings, so the code that reads them must parse any numbers itself.
 */
@Keep
data class MobileUsersSharedBrandDTO(
    @SerializedName("saved_search_id")
    val savedSearchId: String,
    @SerializedName("shared_brand_id")
    val sharedBrandId: String,
    @SerializedName("is_pushable")
    val isPushable: Boolean,
    @SerializedName("lat")
    val lat: String,
    @SerializedName("lng")
    val lng: String,
    @SerializedName("sort")
    val sort: String?,
    @SerializedName("direction")
    val direction: String?,
    @SerializedName("price_min")
    val priceMin: String?,
    @SerializedName("price_max")
    val priceMax: String?,
    @SerializedName("filter_retailer_ids")
    val filterRetailerIds: List<String> = emptyList(),
    @SerializedName("is_news")
    val hasNews: String
)
