/*
 * Holds whether the search tooltip shows. The value is set once at construction as the negation of
 * the use case's isShown and is exposed as a read-only StateFlow.
 */
package it.jalvatia.android.ui.mainscreen.category.component

import androidx.lifecycle.ViewModel
import it.jalvatia.android.ui.mainscreen.category.domain.usecase.CategoriesHiddenUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CategoriesListViewModel(
    useCase: CategoriesHiddenUseCase
) : ViewModel() {
    private var hiddenState = MutableStateFlow(!useCase.isShown())

    val hidden: StateFlow<Boolean> = hiddenState.asStateFlow()
}
