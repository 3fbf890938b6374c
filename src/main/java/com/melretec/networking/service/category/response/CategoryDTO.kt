package com.melretec.networking.service.category.response

import com.google.gson.annotations.SerializedName

/** A flyer category as the backend sends it. */
data class CategoryDTO(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("slug") val slug: String = "",
    @SerializedName("priority") val priority: Int = 0,
)

/** One entry of a category list response. */
data class CategoryWrapper(@SerializedName("Category") val category: CategoryDTO)
