/*
 * Maps shared-category responses to SharedCategory models, one at a time or as a list in order. A
 * missing id becomes -1, a missing name becomes an empty string, and the subtitle decides the
 * type.
 */
package it.jalvatia.android.data.mapper

import com.melretec.networking.service.sharedcategory.response.SharedCategoryResponse
import it.jalvatia.android.data.model.sharedcategory.SharedCategory
import it.jalvatia.android.data.model.sharedcategory.TypeSharedCategory

fun toSharedCategory(response: SharedCategoryResponse): SharedCategory {
    // An empty subtitle counts as missing, so subtitle "" gives Real and subtitle "New" gives
    // Virtual.
    return SharedCategory(
            id = response.id?.toInt() ?: -1 ,
            name = response.name ?: "",
            bundleIcon = response.image,
            hexColor = response.color,
            deeplink = response.url,
            title = response.subtitle,
            // A category with a subtitle is virtual
            type = if (response.subtitle.isNullOrEmpty()) TypeSharedCategory.Real else TypeSharedCategory.Virtual
    )
}

fun toSharedCategories(responses: List<SharedCategoryResponse>): List<SharedCategory> = responses.map { toSharedCategory(it) }
