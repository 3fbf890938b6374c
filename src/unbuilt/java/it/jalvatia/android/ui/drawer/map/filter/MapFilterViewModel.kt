/*
 * Holds the filter screen's selection and builds its rows. loadFilterState seeds the promo flag
 * and selected ids from an incoming BottomSheetType and returns a UI state. setCategoryChecked and
 * setHasPromo then track the user's edits, and toBottomSheetType packs the current selection back
 * up.
 */
package it.jalvatia.android.ui.drawer.map.filter

import androidx.lifecycle.ViewModel
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.ui.common.adapters.recycler.category.CategoryPredicates
import it.jalvatia.android.ui.search.retailerdetails.BottomSheetType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MapFilterViewModel(
    private val categories: List<Category> = SessionManager.getInstance().categories,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    private val selectedCategoryIds = mutableSetOf<Int>()
    private var hasPromo = false

    /**
     * Builds the rows on ioDispatcher. Any type other than ByCategoriesFilter, null included,
     * gives Empty, as does a filter with no showable categories.
     */
    suspend fun loadFilterState(type: BottomSheetType?) = withContext(ioDispatcher) {
        when (type) {
            is BottomSheetType.ByCategoriesFilter -> {
                val items = applyFilter(type.hasPromo, type.categoryIds)
                if (items.isNotEmpty()) FilterUiState.ShowContent(items) else FilterUiState.Empty
            }
            else -> FilterUiState.Empty
        }
    }

    fun toBottomSheetType(): BottomSheetType.ByCategoriesFilter =
        BottomSheetType.ByCategoriesFilter(selectedCategoryIds.toList(), hasPromo)

    fun setCategoryChecked(id: Int, checked: Boolean) {
        if (checked) selectedCategoryIds += id else selectedCategoryIds -= id
    }

    fun setHasPromo(value: Boolean) { hasPromo = value }


    /**
     * Example: showable ids 1 and 2 with categoryIds [2] give a promo row, 1 unchecked and 2
     * checked, and add 2 to selectedCategoryIds. Ids are only added here, so earlier selections
     * stay in the set.
     */
    private fun applyFilter(hasPromo: Boolean, categoryIds: List<Int>): List<MapFilterItem> {
        this.hasPromo = hasPromo
        return categories.filter(CategoryPredicates::isShowableNonLink)
            .map { category ->
                if (categoryIds.contains(category.id)) {
                    selectedCategoryIds.add(category.id)
                }
                return@map MapFilterItem.CheckedCategoryItem(category, categoryIds.contains(category.id))
            }
            .toMutableList<MapFilterItem>()
            .apply {
                // The promo row goes first, and only when at least one category row exists, so an
                // empty result stays empty and maps to Empty.
                if (isNotEmpty())
                    add(0, MapFilterItem.HasPromoCategoryItem(hasPromo))
            }.toList()
    }

}
