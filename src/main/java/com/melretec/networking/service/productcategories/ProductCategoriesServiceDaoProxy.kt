package com.melretec.networking.service.productcategories

import com.melretec.networking.service.productcategories.response.ProductCategoryDTO
import io.reactivex.Single

/**
 * dao is a var so the target can be swapped at runtime; Singles already returned stay bound to the
 * old dao.
 */
internal class ProductCategoriesServiceDaoProxy(
    var dao: ProductCategoriesServiceDao
) : ProductCategoriesServiceDao {
    // Forwards to the current dao, so a replaced dao takes effect
    override fun getProductCategory(productCategoryId: String): Single<ProductCategoryDTO> =
        dao.getProductCategory(productCategoryId)
}
