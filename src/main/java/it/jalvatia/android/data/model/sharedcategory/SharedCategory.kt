package it.jalvatia.android.data.model.sharedcategory

/**
 * A product category shared across retailers. A category with a subtitle ([title]) is
 * [TypeSharedCategory.Virtual]: it stands for a search term rather than a real category.
 */
data class SharedCategory(
    val id: Int,
    val name: String,
    val bundleIcon: String? = null,
    val hexColor: String? = null,
    val deeplink: String? = null,
    val title: String? = null,
    val type: TypeSharedCategory = TypeSharedCategory.Real
)
