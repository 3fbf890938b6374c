/*
 * Pairs an addon with its list of resources, failing with IllegalArgumentException from require
 * when the list is empty.
 */
package it.jalvatia.android.ui.common.repositories.coroutines

import it.jalvatia.android.data.model.Addon
import it.jalvatia.android.data.model.interfaces.IGenericResource

private class AddonWithResourcesPair{
    suspend operator fun invoke(addon: Addon, resources: List<IGenericResource>): Pair<Addon, List<IGenericResource>> {
        require(resources.isNotEmpty())
        return (addon to resources)
    }
}
