package com.melretec.networking.service.productattributes

import com.melretec.networking.service.productattributes.response.ProductAttribute

/** The attributes of a product, a page at a time, and their count (newest generation). */
interface ProductAttributesService {
    suspend fun fetchAttributes(productId: Long, page: Int): Result<List<ProductAttribute>>

    suspend fun fetchAttributeCount(productId: Long): Result<Int>
}
