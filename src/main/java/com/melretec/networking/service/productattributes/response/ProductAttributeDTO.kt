package com.melretec.networking.service.productattributes.response

import com.google.gson.annotations.SerializedName

/** An attribute (name and value) of a product. */
data class ProductAttributeDTO(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val value: String? = null,
)

/** One entry of a product attribute list response. */
data class ProductAttributeWrapper(@SerializedName("ProductAttribute") val data: ProductAttributeDTO)

/** A product attribute as the newest service names it; the same thing as [ProductAttributeDTO]. */
typealias ProductAttribute = ProductAttributeDTO

/** One entry of a product attributes response, as the newest service reads it. */
data class ProductAttributeDto(@SerializedName("ProductAttribute") val attribute: ProductAttribute)
