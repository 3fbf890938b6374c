/*
 * Bundles a product, with optional brand and category, together with a tracking origin and group
 * id.
 */
package it.jalvatia.android.ui.viewer.productdetails.repository

import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.data.model.products.brand.ProductBrand
import it.jalvatia.android.data.model.products.category.ProductCategory
import it.jalvatia.android.data.model.products.product.ProductProduct

/**
 * source and gibGroupId are private, but they still count in the generated equals, hashCode and
 * toString.
 */
data class TrackingProductData(
    private val source: TrackingOrigin,
    private val gibGroupId: Int,
    val product: ProductProduct?,
    val productBrand: ProductBrand? = null,
    val productCategory: ProductCategory? = null
)
