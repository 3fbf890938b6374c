/*
 * Hand-built map over a Boolean flow: collecting it subscribes to upstream and routes each value
 * through LoadDefaultPositionBannerMap1Collector, which turns it into a banner list for the given
 * collector.
 */
package it.jalvatia.android.ui.common.repositories.coroutines

import it.jalvatia.android.addon.contract.model.DefaultPositionBanner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class LoadDefaultPositionBannerMap1(val upstream: Flow<Boolean>, val dispatcher: AllAddonsRequestDispatcherImpl): Flow<List<DefaultPositionBanner>> {
    override suspend fun collect(collector: FlowCollector<List<DefaultPositionBanner>>) {
        upstream.collect(it.jalvatia.android.ui.common.repositories.coroutines.LoadDefaultPositionBannerMap1Collector(collector, dispatcher));
    }
}
