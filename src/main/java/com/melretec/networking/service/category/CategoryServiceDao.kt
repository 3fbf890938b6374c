/*
 * Declares Rx lookups for the category list and for one category by id.
 */
package com.melretec.networking.service.category

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.category.response.CategoryDTO

import io.reactivex.Single

@ProxyDao
interface CategoryServiceDao {
    /**
     * Callers that omit the flag get false.
     */
    fun getCategories(uniqueCategoryEnabled: Boolean = false): Single<List<CategoryDTO>>

    fun getCategory(categoryId: Int): Single<CategoryDTO>
}
