package com.melretec.networking.service.category

import com.melretec.networking.service.category.response.CategoryDTO

/** Categories of the newest generation. */
interface CategoryService {
    suspend fun getCategory(categoryId: Int): Result<CategoryDTO>
}
