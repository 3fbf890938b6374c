package com.melretec.networking.coroutines.service.sharedbrand.response

import com.google.gson.annotations.SerializedName

/** A brand shared by the retailers' products, as search filters list it. */
data class SharedBrandDTO(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("name") val name: String? = null,
    @SerializedName("slug") val slug: String? = null,
)

/** One entry of a shared brand list response. */
data class SharedBrandWrapper(@SerializedName("SharedBrand") val data: SharedBrandDTO)
