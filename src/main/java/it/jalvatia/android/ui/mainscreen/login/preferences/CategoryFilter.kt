/*
 * Keeps the chosen categories as bits of one Int mask and emits the whole new mask on count after
 * each change, through updateSelection only.
 */
package it.jalvatia.android.ui.mainscreen.login.preferences

import it.jalvatia.android.category.contract.model.Category
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Contains current category filter for a user preferences
 */
class CategoryFilter {

    private var mask: Int = 0

    private val mutableCount = MutableSharedFlow<Int>()
    val count: SharedFlow<Int> = mutableCount

    private suspend fun updateMask(newMask: Int) {
        mask = newMask
        mutableCount.emit(mask)
    }

    fun isSelected(category: Category): Boolean {
        // True only when every bit of the category's bitmask is set, e.g. mask 0b0110 with bitmask
        // 0b0100 gives true.
        return mask and category.bitmask == category.bitmask
    }

    suspend fun updateSelection(category: Category, selected: Boolean) {
        // The isSelected checks make plus and minus act as setting and clearing bits; adding a
        // bitmask that is already set would carry into other bits.
        if (selected && !isSelected(category)) {
            updateMask(mask.plus(category.bitmask))
        } else if (!selected && isSelected(category)) {
            updateMask(mask.minus(category.bitmask))
        }
    }
}
