/*
 * Keeps one process-wide bitmask of enabled push categories; setCategoryEnabled and updateMask
 * change it and emit each new mask on maskFlow, which keeps no replay.
 */
package it.jalvatia.android.ui.drawer.push.settings

import it.jalvatia.android.category.contract.model.Category
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object PushCategorySettingsStore {

    private val mutableMaskFlow = MutableSharedFlow<Int>()

    val maskFlow: SharedFlow<Int> = mutableMaskFlow

    private var selectedMask = 0

    fun isCategoryEnabled(category: Category): Boolean = (selectedMask and category.bitmask) == category.bitmask


    /**
     * Changes the mask only when the state differs: mask 5 with bitmask 2 enabled becomes 7, and
     * disabling 2 again gives 5.
     */
    suspend fun setCategoryEnabled(category: Category, enabled: Boolean) = when {
        enabled && !isCategoryEnabled(category) -> updateMask(selectedMask + category.bitmask)
        !enabled && isCategoryEnabled(category) -> updateMask(selectedMask - category.bitmask)
        else -> Unit
    }

    suspend fun updateMask(mask: Int) {
        selectedMask = mask
        mutableMaskFlow.emit(mask)
    }
}
