/*
 * Loads addons for a category from the coroutine addon service. When a non-highlight category has
 * none, it falls back to the generic-category addons. The result then passes through
 * withCategoryLinkAddon, which may append a link-categories addon and then applies shopper
 * branding. A failed service result or a thrown exception gives an empty list.
 */
package it.jalvatia.android.ui.mainscreen.highlight.view.coroutines

import com.melretec.networking.ApiOrchestration
import com.melretec.sftracker.dvc.utils.ext.isHighLightCategory
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.mapper.toAddonList
import it.jalvatia.android.data.model.Addon
import it.jalvatia.android.data.model.AddonOrder
import it.jalvatia.android.data.model.AddonType
import it.jalvatia.android.data.model.addAddonShopperBrandingIfNeeded
import javax.inject.Inject

class AddonsRepositoryByCategoryImpl @Inject constructor(private val apiOrchestration: ApiOrchestration) :
    AddonsRepositoryByCategory {

    /**
     * Resolved from apiOrchestration on first use and reused on later calls.
     */
    private val addonServiceDaoLazy by lazy { apiOrchestration.addonServiceCoroutinesDao }

    private fun Category.isNotHighlight() = !isHighlight

    private fun List<Addon>.withCategoryLinkAddon(category: Category): List<Addon> =
        toMutableList().apply {
            // An empty list gets no link entry. The check uses the category id, not the
            // isHighlight flag used for the fallback.
            if (isNotEmpty() && category.id.isHighLightCategory()) {
                // Link entry with zeroed numeric fields and null trailing fields, ordered at the
                // TAIL.
                add(Addon(0, 0, AddonType.LINK_CATEGORIES, 0, AddonOrder.TAIL, null, null))
            }
        }.addAddonShopperBrandingIfNeeded()

    private suspend fun fetchGenericCategoryAddons() =
        addonServiceDaoLazy.getAddonsForGenericCategory()
            .getOrElse { emptyList() }
            .toAddonList()

    override suspend fun fetchAddons(category: Category): List<Addon> =
        runCatching {
            // getOrElse maps a failed result to an empty list. runCatching around the block also
            // catches exceptions thrown by the fallback or the mapping.
            addonServiceDaoLazy.getAddonsForCategory(category.id)
                .getOrElse { emptyList() }
                .toAddonList()
                .ifEmpty {
                    // Non-highlight categories without own addons fall back to the generic ones
                    if (category.isNotHighlight()) {
                        fetchGenericCategoryAddons()
                    } else {
                        emptyList()
                    }
                }
                .withCategoryLinkAddon(category)
        }.getOrElse { emptyList() }
}
