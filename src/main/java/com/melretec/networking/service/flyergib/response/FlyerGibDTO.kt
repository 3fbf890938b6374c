package com.melretec.networking.service.flyergib.response

import com.google.gson.annotations.SerializedName

/** A flyer gib: a product tile on a flyer page. */
data class FlyerGibDTO(
    @SerializedName("id") val id: String = "",
    @SerializedName("flyer_id") val flyerId: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("publication_url") val publicationUrl: String? = null,
    @SerializedName("distance") val distance: Double? = null,
    @SerializedName("premium_search") val premiumSearch: Boolean = false,
    @SerializedName("parent_id") val parentId: String? = null,
    @SerializedName("children_count") val childrenCount: Int = 0,
)

/** One entry of a flyer gib list response. */
data class FlyerGibWrapperDTO(@SerializedName("FlyerGib") val item: FlyerGibDTO)
