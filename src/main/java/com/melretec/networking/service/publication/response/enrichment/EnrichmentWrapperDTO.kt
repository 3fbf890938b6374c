package com.melretec.networking.service.publication.response.enrichment

import com.google.gson.annotations.SerializedName

/** One enrichment of a page (a product area or pin): what it shows, where, and where it leads. */
data class EnrichmentWrapperDTO(
    @SerializedName("idProduct") val idProduct: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("area") val area: EnrichmentAreaDTO? = null,
    @SerializedName("actionUrl") val actionUrl: String? = null,
    @SerializedName("resourceUrl") val resourceUrl: String? = null,
)

/** Where an enrichment sits on its page. */
data class EnrichmentAreaDTO(
    @SerializedName("x") val x: Float = 0f,
    @SerializedName("y") val y: Float = 0f,
    @SerializedName("width") val width: Float = 0f,
    @SerializedName("height") val height: Float = 0f,
)
