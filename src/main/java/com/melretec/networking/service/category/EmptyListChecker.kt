/*
 * Tells whether a category list has no elements, returning true only for size zero.
 */
package com.melretec.networking.service.category

import com.melretec.networking.service.category.response.CategoryDTO

internal object EmptyListChecker : (List<CategoryDTO>) -> Boolean {
    override fun invoke(list: List<CategoryDTO>): Boolean = list.isEmpty()
}
