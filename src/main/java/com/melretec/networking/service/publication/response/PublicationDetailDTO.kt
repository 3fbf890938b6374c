package com.melretec.networking.service.publication.response

import com.google.gson.annotations.SerializedName

/** A publication as the viewer API describes it by key: where it is, its bundle, and whether it may be shown. */
data class PublicationDetailDTO(
    @SerializedName("publicationDescriptor") val publicationDescriptor: PublicationDescriptorDTO? = null,
    @SerializedName("baseURL") val baseURL: String? = null,
    @SerializedName("isActivated") val isActivated: Boolean = false,
    @SerializedName("isExpired") val isExpired: Boolean = false,
)

/** The bundle of a publication, relative to its base URL. */
data class PublicationDescriptorDTO(
    @SerializedName("bundlePart") val bundlePart: String? = null,
    @SerializedName("bundlePath") val bundlePath: String? = null,
)
