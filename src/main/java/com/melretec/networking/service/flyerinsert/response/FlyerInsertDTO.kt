package com.melretec.networking.service.flyerinsert.response

import com.google.gson.annotations.SerializedName

/** An insert page shown inside a flyer. */
data class FlyerInsertDTO(
    @SerializedName("id") val id: String = "",
    @SerializedName("flyer_id") val flyerId: Int = 0,
    @SerializedName("page") val page: Int = 0,
    @SerializedName("url") val url: String? = null,
)

/** One entry of a flyer insert list response. */
data class FlyerInsertWrapper(@SerializedName("FlyerInsert") val data: FlyerInsertDTO)
