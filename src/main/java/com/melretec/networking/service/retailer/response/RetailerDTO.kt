package com.melretec.networking.service.retailer.response

import com.google.gson.annotations.SerializedName

/** A retailer as the backend sends it. */
data class RetailerDTO(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("category_id") val categoryId: Int = 0,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("has_stores") val hasStores: String? = null,
    @SerializedName("flyer_type") val flyerType: String? = null,
    @SerializedName("is_brand") val isBrand: Boolean = false,
    @SerializedName("resource_id") val resourceId: Int = 0,
    @SerializedName("more_info") val moreInfo: RetailerMoreInfoDto? = null,
)

/** The retailer as the newest services and the app's mapper name it; the same thing as [RetailerDTO]. */
typealias RetailerDto = RetailerDTO

/** The "more info" block of a retailer. */
data class RetailerMoreInfoDto(@SerializedName("detail") val detail: RetailerMoreInfoDetailDto? = null)

data class RetailerMoreInfoDetailDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("can_show_cta") val canShowCta: Boolean = false,
    @SerializedName("description") val description: String? = null,
)

/** One entry of a retailer list response. */
data class RetailerWrapper(@SerializedName("Retailer") val data: RetailerDTO)

/** One entry of a retailer response, as the newest service reads it. */
data class RetailerItem(@SerializedName("Retailer") val retailer: RetailerDto)
