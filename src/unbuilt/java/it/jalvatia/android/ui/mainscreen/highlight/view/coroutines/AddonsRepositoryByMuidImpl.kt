/*
 * Fetches addons for a user identifier from the coroutine addon service and maps them to Addon
 * models. A failed result or a thrown exception gives an empty list.
 */
package it.jalvatia.android.ui.mainscreen.highlight.view.coroutines

import com.melretec.networking.ApiOrchestration
import it.jalvatia.android.data.mapper.toAddonList
import it.jalvatia.android.data.model.Addon
import it.jalvatia.android.data.model.addAddonShopperBrandingIfNeeded
import javax.inject.Inject

class AddonsRepositoryByMuidImpl @Inject constructor(
    private val apiOrchestration: ApiOrchestration
) : AddonsRepositoryByMuid {

    override suspend fun fetchAddons(muid: String): List<Addon> =
        runCatching {
            apiOrchestration.addonServiceCoroutinesDao.getAddonsByUser(muid)
                .map { it.toAddonList() }
                .getOrElse { emptyList() }
                .toMutableList()
                .run {
                    // Branding is applied only to a non-empty list, so an empty result stays
                    // empty.
                    if (isEmpty()) {
                        this
                    } else {
                        addAddonShopperBrandingIfNeeded()
                    }
                }
        }.getOrElse { emptyList() }
}
