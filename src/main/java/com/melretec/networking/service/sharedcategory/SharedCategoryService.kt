package com.melretec.networking.service.sharedcategory

import com.melretec.networking.coroutines.service.sharedcategory.response.SharedCategoryDTO

/** Shared categories of the newest generation. */
interface SharedCategoryService {
    suspend fun getSharedCategories(ids: String): Result<List<SharedCategoryDTO>>
}
