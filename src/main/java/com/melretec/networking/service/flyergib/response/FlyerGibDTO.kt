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

/** A group of flyer gibs (the same product on several flyers). */
data class FlyerGibGroupDTO(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("flyer_gibs_count") val flyerGibsCount: Int = 0,
)

/** One entry of a flyer gib group response. */
data class FlyerGibGroupWrapperDTO(@SerializedName("FlyerGibGroup") val item: FlyerGibGroupDTO)

/** The flyer gib as the newest service names it; the same thing as [FlyerGibDTO]. */
typealias FlyerGib = FlyerGibDTO

/** The flyer gib group as the newest service names it; the same thing as [FlyerGibGroupDTO]. */
typealias FlyerGibGroup = FlyerGibGroupDTO

/** One entry of a flyer gib response, as the newest service reads it. */
data class FlyerGibItem(@SerializedName("FlyerGib") val flyerGib: FlyerGib)

/** One entry of a flyer gib group response, as the newest service reads it. */
data class FlyerGibGroupItem(@SerializedName("FlyerGibGroup") val flyerGibGroup: FlyerGibGroup)
