/*
 * Expands each incoming banner list into one pair per addon, in the order of addons, and emits all
 * the pairs downstream as one list.
 */
package it.jalvatia.android.ui.common.repositories.coroutines

import it.jalvatia.android.addon.contract.model.DefaultPositionBanner
import it.jalvatia.android.data.model.Addon
import kotlinx.coroutines.flow.FlowCollector

internal class LoadDefaultPositionBannerMap2Collector(val downstream: FlowCollector<List<Pair<Addon, List<DefaultPositionBanner>>>>, val addons: List<Addon>): FlowCollector<List<DefaultPositionBanner>> {
    override suspend fun emit(value: List<DefaultPositionBanner>) {
        val pairs: MutableList<Pair<Addon, List<DefaultPositionBanner>>> = ArrayList(addons.size)
        // Every pair shares the same list instance; for example three addons give three pairs, and
        // no addons give an empty list.
        for (addon in addons) {
            pairs.add(addon to value)
        }
        downstream.emit(pairs)
    }
}
