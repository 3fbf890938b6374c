package com.melretec.networking.service.productbrands.response

import com.google.gson.annotations.SerializedName

/** The brand of a product. */
data class ProductBrandDTO(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("url") val url: String? = null,
)

/** The brand as the app's mapper names it; the same thing as [ProductBrandDTO]. */
typealias ProductBrandDto = ProductBrandDTO

/** One entry of a product brand response. */
data class ProductBrandWrapperDTO(@SerializedName("ProductBrand") val item: ProductBrandDTO?)
