/*
 * Hand-built map over a flow of banner lists: collecting it subscribes to upstream and hands each
 * list to LoadDefaultPositionBannerMap2Collector, which pairs it with every addon in the fixed
 * list.
 */
package it.jalvatia.android.ui.common.repositories.coroutines

import it.jalvatia.android.addon.contract.model.DefaultPositionBanner
import it.jalvatia.android.data.model.Addon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class LoadDefaultPositionBannerMap2(val upstream: Flow<List<DefaultPositionBanner>>, val addons: List<Addon>): Flow<List<Pair<Addon, List<DefaultPositionBanner>>>> {
    override suspend fun collect(collector: FlowCollector<List<Pair<Addon, List<DefaultPositionBanner>>>>) {
        upstream.collect(it.jalvatia.android.ui.common.repositories.coroutines.LoadDefaultPositionBannerMap2Collector(collector, addons))
    }
}
