/*
 * Exposes a single category lookup by id as a Single; ProductCategoriesServiceDaoProxy implements
 * it by forwarding to a replaceable dao.
 */
package com.melretec.networking.service.productcategories

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.productcategories.response.ProductCategoryDTO
import io.reactivex.Single

@ProxyDao
interface ProductCategoriesServiceDao {
    fun getProductCategory(productCategoryId: String): Single<ProductCategoryDTO>
}
