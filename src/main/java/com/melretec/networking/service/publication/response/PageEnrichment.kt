package com.melretec.networking.service.publication.response

import com.google.gson.annotations.SerializedName

/** A page's link to its enrichments file, relative to the publication's base URL. */
data class PageEnrichment(
    @SerializedName("title") val title: String? = null,
    @SerializedName("url") val url: String? = null,
)
