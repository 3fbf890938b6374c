/*
 * Builds a ProductProduct by default-constructing it and copying seven DTO fields, including the
 * categoryId and brandId references, which pass through as plain values without any lookup.
 */
package it.jalvatia.android.data.mapper

import com.melretec.networking.service.productproducts.response.ProductProductDto
import it.jalvatia.android.data.model.products.product.ProductProduct

fun toProductProduct(productProductDto: ProductProductDto) =
    ProductProduct().apply {
        id = productProductDto.id
        name = productProductDto.name
        title = productProductDto.title
        description = productProductDto.description
        slug = productProductDto.slug
        categoryId = productProductDto.categoryId
        brandId = productProductDto.brandId
    }
