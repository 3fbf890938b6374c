package it.jalvatia.android.utils.endpoint.domain

import it.jalvatia.android.category.contract.model.Category

/**
 * Resolves the icon URL of a category at the current screen density.
 */
interface CategoryIconResolver {
    fun categoryImageUrl(category: Category?): String?
}
