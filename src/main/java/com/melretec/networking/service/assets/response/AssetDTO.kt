package com.melretec.networking.service.assets.response

import com.google.gson.annotations.SerializedName

/** An asset (image, cover...) of a flyer. */
data class AssetDTO(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("url") val url: String? = null,
)

/** One entry of an asset list response. */
data class AssetWrapper(@SerializedName("Asset") val asset: AssetDTO)
