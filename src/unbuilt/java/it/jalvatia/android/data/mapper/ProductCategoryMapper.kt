/*
 * Builds a ProductCategory by default-constructing it and copying id, name, description and slug
 * from the DTO; apply returns the filled instance.
 */
package it.jalvatia.android.data.mapper

import com.melretec.networking.service.productcategories.response.ProductCategoryDto
import it.jalvatia.android.data.model.products.category.ProductCategory

fun toProductCategory(productCategoryDto: ProductCategoryDto) =
    ProductCategory().apply {
        id = productCategoryDto.id
        name = productCategoryDto.name
        description = productCategoryDto.description
        slug = productCategoryDto.slug
    }
