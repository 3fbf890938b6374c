package com.melretec.networking.service.productcategories

import com.melretec.networking.service.productcategories.response.ProductCategoryDTO

/** Product categories of the newest generation. */
interface ProductCategoriesService {
    suspend fun getCategory(categoryId: String): Result<ProductCategoryDTO>
}
