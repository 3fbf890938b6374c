package com.melretec.networking.service.addon.response

import com.google.gson.annotations.SerializedName

/** A content module (carousel, banner...) the backend places on a screen. */
data class Addon(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("position") val position: Int? = null,
)

/** One entry of an addons response. */
data class AddonResponse(@SerializedName("Addon") val addon: Addon)
