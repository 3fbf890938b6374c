/*
 * Maps each Boolean from upstream to a banner list and forwards it downstream, with one emission
 * per value.
 */
package it.jalvatia.android.ui.common.repositories.coroutines

import it.jalvatia.android.addon.contract.model.DefaultPositionBanner
import kotlinx.coroutines.flow.FlowCollector

internal class LoadDefaultPositionBannerMap1Collector(val downstream: FlowCollector<List<DefaultPositionBanner>>, val dispatcher: AllAddonsRequestDispatcherImpl): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val genericBanners: List<DefaultPositionBanner>
        // True yields a one-element list holding the dispatcher's default banner; false yields an
        // empty list.
        if (value) {
            genericBanners = listOf(dispatcher.defaultPositionBanner)
        } else {
            genericBanners = emptyList()
        }
        downstream.emit(genericBanners)
    }
}
