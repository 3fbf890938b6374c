package com.melretec.networking.service.publication.response.publication

import com.google.gson.annotations.SerializedName

/** A file of a publication page kept by the backend. */
data class PublicationPageAssetDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("publication_id") val publicationId: String? = null,
    @SerializedName("publication_page_id") val publicationPageId: String? = null,
    @SerializedName("page_number") val pageNumber: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("variant") val variant: String? = null,
    @SerializedName("public_url") val publicUrl: String? = null,
    @SerializedName("created") val created: String? = null,
    @SerializedName("modified") val modified: String? = null,
)

/** One entry of a page assets response. */
data class PublicationPageAssetsWrapper(@SerializedName("PublicationPageAsset") val data: PublicationPageAssetDTO)
