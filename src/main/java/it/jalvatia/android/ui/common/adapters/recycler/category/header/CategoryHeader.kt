package it.jalvatia.android.ui.common.adapters.recycler.category.header

/**
 * Header of a category list, holding its title.
 */
open class CategoryHeader(val title: String)
