/*
 * Forwards each call unchanged to dao, which is a var and can be replaced between calls.
 */
package com.melretec.networking.service.category

import com.melretec.networking.service.category.response.CategoryDTO

import io.reactivex.Single

class CategoryServiceDaoProxy(var dao: CategoryServiceDao) : CategoryServiceDao {

    /**
     * No default is written here because Kotlin overrides inherit false from the interface
     * declaration.
     */
    override fun getCategories(uniqueCategoryEnabled: Boolean): Single<List<CategoryDTO>> {
        return dao.getCategories(uniqueCategoryEnabled)
    }

    override fun getCategory(categoryId: Int): Single<CategoryDTO> = dao.getCategory(categoryId)
}
