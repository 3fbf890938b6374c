/*
 * Describes one saved search read from JSON: the search text, a location as lat and lng strings,
 * an optional sort, direction and price range, and lists of retailer and shared-brand ids to
 * filter by. is_pushable is read as a Boolean, but is_news is kept as a String in hasNews.
 */
package com.melretec.networking.service.mobileuser.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The emptyList defaults for the two filter lists apply only when Kotlin code calls the
 * constructor without those arguments.
 */
@Keep
data class MobileUsersSearchDTO(
    @SerializedName("saved_search_id")
    val savedSearchId: String,
    @SerializedName("search_text")
    val searchText: String,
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
    @SerializedName("filter_shared_brand_ids")
    val filterSharedBrandIds: List<String> = emptyList(),
    @SerializedName("is_news")
    val hasNews: String
)
