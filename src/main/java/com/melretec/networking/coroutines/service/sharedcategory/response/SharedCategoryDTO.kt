package com.melretec.networking.coroutines.service.sharedcategory.response

import com.google.gson.annotations.SerializedName

/** A category shared by the retailers' products (real, or virtual when it has a subtitle). */
data class SharedCategoryDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
)

/** One entry of a shared category list response. */
data class SharedCategoryWrapper(@SerializedName("SharedCategory") val data: SharedCategoryDTO)
