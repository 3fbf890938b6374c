package com.melretec.networking.service.productproducts.response

import com.google.gson.annotations.SerializedName

/** The product a flyer gib shows. */
data class ProductProductDTO(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("brand_id") val brandId: Int? = null,
)

/** The product as the app's mapper names it; the same thing as [ProductProductDTO]. */
typealias ProductProductDto = ProductProductDTO

/** One entry of a product response. */
data class ProductProductWrapperDTO(@SerializedName("ProductProduct") val item: ProductProductDTO?)
