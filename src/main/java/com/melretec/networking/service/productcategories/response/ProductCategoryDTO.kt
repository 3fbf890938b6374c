package com.melretec.networking.service.productcategories.response

import com.google.gson.annotations.SerializedName

/** The category of a product. */
data class ProductCategoryDTO(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("slug") val slug: String? = null,
)

/** The category as the app's mapper names it; the same thing as [ProductCategoryDTO]. */
typealias ProductCategoryDto = ProductCategoryDTO

/** One entry of a product category response. */
data class ProductCategoryWrapperDTO(@SerializedName("ProductCategory") val item: ProductCategoryDTO?)
