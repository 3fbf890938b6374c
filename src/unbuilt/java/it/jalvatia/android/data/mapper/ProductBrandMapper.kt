/*
 * Builds a ProductBrand by default-constructing it and copying id, name, slug, description and url
 * from the DTO inside apply, which returns the populated instance.
 */
package it.jalvatia.android.data.mapper

import com.melretec.networking.service.productbrands.response.ProductBrandDto
import it.jalvatia.android.data.model.products.brand.ProductBrand

fun toProductBrand(productBrandDto: ProductBrandDto) =
    ProductBrand().apply {
        id = productBrandDto.id
        name = productBrandDto.name
        slug = productBrandDto.slug
        description = productBrandDto.description
        url = productBrandDto.url
    }
