/*
 * Gson-mapped description of one page of a publication: its label and number, its enrichments, and
 * two lists of representation descriptors. Every property has a default, so a page can be built
 * with no arguments, and a list that is absent stays null rather than empty.
 */
package com.melretec.networking.service.publication.response.publication

import com.google.gson.annotations.SerializedName
import com.melretec.networking.service.publication.response.PageEnrichment

data class PublicationPageWrapper(
    @SerializedName("pageLabel")
    val pageLabel: String? = null,
    @SerializedName("pageNumber")
    val pageNumber: Int = 0,
    @SerializedName("pageEnrichments")
    val pageEnrichments: List<PageEnrichment>? = null,
    @SerializedName("pageRepresentationDescriptors")
    val pageRepresentationDescriptors: List<PageRepresentationDescriptor>? = null,
    @SerializedName("customPageRepresentationDescriptors")
    val customPageRepresentationDescriptors: List<PageRepresentationDescriptor>? = null
)
