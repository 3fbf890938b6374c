/*
 * Orders promoted resources: the groups listed in resourceTypes (only 13 unless overridden) form
 * the base. Group 16 is woven in only when the highlight config exists, is visible and is enabled.
 */
package it.jalvatia.android.ui.mainscreen.data

import it.jalvatia.android.data.model.interfaces.IGenericResource

open class PromotedResourceList(config: HighlightDataSource?) : GroupedResourceList(config) {
    open val resourceTypes: List<Int> = listOf(
        13
    )
    override fun buildResourceList(groupedResources: Map<Int, List<IGenericResource>>): List<IGenericResource> {
        val resOot = groupedResources[16] ?: mutableListOf()
        val resOthers = buildList {
            resourceTypes.forEach { type ->
                groupedResources[type]?.let { list ->
                    addAll(list)
                }
            }
        }
        val mConfig = config ?: return resOthers.toMutableList()

        if (!mConfig.isVisible) return resOthers.toMutableList()
        if (!mConfig.isEnabled) return resOthers.toMutableList()

        val temp = if (resOthers.isEmpty() && mConfig.count > 0) {
            resOot.asSequence().take(mConfig.count).toList().toMutableList()
        } else {
            // Otherwise group 16 goes at indices taken from the config: start 1 and offset 2 give
            // 1, 4, 7, and indices past the merged size are dropped.
            mergeResources(resOthers, resOot, mConfig).toMutableList()
        }

        return temp
    }
}
