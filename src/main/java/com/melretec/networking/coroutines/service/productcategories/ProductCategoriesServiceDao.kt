/*
 * Contract implemented by ProductCategoriesService and ProductCategoriesServiceDaoProxy.
 */
package com.melretec.networking.coroutines.service.productcategories

import com.melretec.networking.service.productcategories.response.ProductCategoryDTO

/** Product categories of a country. */
interface ProductCategoriesServiceDao {
    /**
     * The id is a String and goes into the URL path as given.
     */
    suspend fun getProductCategory(productCategoryId: String): Result<ProductCategoryDTO>
}
