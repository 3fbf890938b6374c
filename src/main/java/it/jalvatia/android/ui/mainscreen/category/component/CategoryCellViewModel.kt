/*
 * Returns the image URL for a category by passing it to the resolver's categoryImageUrl; a null
 * result leaves AsyncImage without a URL to load.
 */
package it.jalvatia.android.ui.mainscreen.category.component

import androidx.lifecycle.ViewModel
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.utils.endpoint.domain.CategoryIconResolver

class CategoryCellViewModel(
    private val labelProvider: CategoryIconResolver
) : ViewModel() {
    fun formatLabel(category: Category): String? {
        return labelProvider.categoryImageUrl(category)
    }
}
