package com.melretec.networking.coroutines.service.domination.response

import com.google.gson.annotations.SerializedName

/** The image of a domination campaign in three sizes. */
data class DominationAssetsDTO(
    @SerializedName("small") val small: String? = null,
    @SerializedName("default") val default: String? = null,
    @SerializedName("big") val big: String? = null,
)
