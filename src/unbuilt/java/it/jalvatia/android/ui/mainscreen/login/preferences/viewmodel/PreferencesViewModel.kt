/*
 * Runs the category preferences screen and reports every outcome through one shared flow of
 * PreferencesState. loadCategories reads the session's categories, sets each one's first selection
 * in the CategoryFilter, and emits them after a header item. The UI then reports back through
 * setCategorySelected and setSelectedCount. savePreferences checks that state and either emits an
 * error or writes the mask onto the user and emits completion.
 */
package it.jalvatia.android.ui.mainscreen.login.preferences.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.data.model.identities.DCUser
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.ui.common.adapters.recycler.category.CategoryPredicates
import it.jalvatia.android.ui.common.adapters.recycler.category.header.CategoryHeader
import it.jalvatia.android.ui.mainscreen.login.preferences.CategoryFilter
import it.jalvatia.android.ui.mainscreen.login.preferences.CategoryListItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PreferencesViewModel (private val user: DCUser?,
                            private val headerTitle: String,
                            private val noCategorySelectedMessage: String,
                            private val minCategoriesMessage: String,
                            private val preferencesRepository: CategoryFilter,
                            private val localPreferences: PreferenceStore,
                            private val session: SessionManager = SessionManager.getInstance(),
                            private val selectedCategories: MutableSet<Category> = mutableSetOf()): ViewModel() {

    /**
     * The flow has no replay, so a collector sees only events emitted after it subscribes.
     */
    private val _events = MutableSharedFlow<PreferencesState>()
    val events = _events.asSharedFlow()

    private fun updateUserCategoryPreferences(mask: Int) {
        // Does nothing when user is null.
        user?.categoryPreferences = mask
    }

    /**
     * Starts at 0, so savePreferences reports minCategoriesMessage until setSelectedCount passes a
     * positive value.
     */
    private var selectedCategoryMask = 0

    fun loadCategories() {
        viewModelScope.launch {
            try {
                val categories = session.categories
                categories.forEach { category ->
                    val isSelected = CategoryPredicates.isSwitchable(category)
                    preferencesRepository.updateSelection(category, isSelected)
                }
                val categoriesItems = categories.map { CategoryListItem.CategoryItem(it) }
                // The header always comes first, so an empty category list still emits one item.
                _events.emit(PreferencesState.CategoriesLoaded(listOf(CategoryListItem.AlertHeaderItem(CategoryHeader(headerTitle))) + categoriesItems))
            } catch (t: Throwable) {
                _events.emit(PreferencesState.ErrorState(t))
            }
        }
    }

    fun savePreferences() {
        viewModelScope.launch {
            // The branches are checked in order and the first match wins; for example, an empty
            // set, a mask of 3 and a non-null user reach the else branch.
            when {
                selectedCategories.isNotEmpty() ->
                    _events.emit(PreferencesState.ErrorState(Throwable(noCategorySelectedMessage)))

                selectedCategoryMask <= 0 ->
                    _events.emit(PreferencesState.ErrorState(Throwable(minCategoriesMessage)))

                // Emits an error whose throwable has no message.
                user == null ->
                    _events.emit(PreferencesState.ErrorState(Throwable()))

                else -> {
                    // user is smart-cast to non-null here, because the branch above has already
                    // handled null.
                    updateUserCategoryPreferences(selectedCategoryMask)
                    _events.emit(PreferencesState.PreferencesCompleteState(user))
                }
            }
        }
    }

    fun setSelectedCount(count: Int) {
        // Keeps the count in memory for savePreferences and also writes it to the local store.
        selectedCategoryMask = count
        localPreferences.setCategoryMask(count)
    }

    fun setCategorySelected(category: Category, selected: Boolean) {
        // Set semantics apply: adding a category twice keeps one copy, and removing an absent one
        // does nothing.
        if (!selected) {
            selectedCategories.remove(category)
        } else {
            selectedCategories.add(category)
        }
    }


}
