package com.melretec.networking.service.publication.response.publication

import com.google.gson.annotations.SerializedName

/** A publication bundle: its title, page count and scale, the page bundle URLs and the pages. */
data class PublicationDTO(
    @SerializedName("title") val title: String = "",
    @SerializedName("strings") val strings: Map<String, String> = emptyMap(),
    @SerializedName("pageCount") val pageCount: Int = 0,
    @SerializedName("scale") val scale: Float = 0f,
    @SerializedName("pages") val pages: Map<String, PublicationPageWrapper> = emptyMap(),
)
