/*
 * Fetches the flyers grid of a category for one addon at a fixed location and returns it as a
 * single-emission flow paired with that addon.
 */
package it.jalvatia.android.ui.common.repositories.coroutines

import com.google.android.gms.maps.model.LatLng
import com.melretec.core.model.IdentificableResource
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.model.Addon
import it.jalvatia.android.data.model.interfaces.IGenericResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

private class FetchAddonFlyersGrid(private val resource: IdentificableResource, private val impl: AllAddonsRequestDispatcherImpl, private val latLng: LatLng) {
    suspend operator fun invoke(addon: Addon): Flow<Pair<Addon, List<IGenericResource>>> {
        // Throws IllegalStateException unless the resource is a Category whose id is not -1.
        check(resource is Category && resource.id != -1) { "Category not valid" }
        // Null when settings or limit is missing or not an integer; for example "12" gives 12 and
        // "abc" gives null.
        val limit: Int? = addon.settings?.limit?.toIntOrNull()
        val resources = impl.flyersGridRepository.fetchFlyersGrid(
            (resource as Category).id,
            latLng.latitude,
            latLng.longitude,
            limit
        )
        return flowOf(addon to resources)
    }
}
