package com.melretec.networking.service.publication.response.publication

import com.google.gson.annotations.SerializedName

/** One rendering of a page (an image size); its file name is relative to the publication's base URL. */
data class PageRepresentationDescriptor(@SerializedName("image") val image: PageImage? = null)

data class PageImage(@SerializedName("name") val name: String? = null)
