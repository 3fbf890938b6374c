/*
 * Dispatches events to five processors that all share one AnalyticsAdapter.
 */
package com.melretec.sftracker.dvc.dispatcher

import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.adapter.AnalyticsAdapter
import com.melretec.sftracker.dvc.cardpluslanding.processor.CardPlusCtaInstallAdapterProcessor
import com.melretec.sftracker.dvc.flyergibs.processor.GibGroupAdapterProcessor
import com.melretec.sftracker.dvc.preferredretailers.processor.AddRetailerFacebookTracker
import com.melretec.sftracker.dvc.search.processor.SearchLifecycleLogger
import com.melretec.sftracker.dvc.viewer.processor.FacebookViewerTracker

/**
 * Declared internal, so only code in the same module can create this dispatcher.
 */
internal class CardPlusSearchDispatcher(private val adapter: AnalyticsAdapter) :
    BaseEventDispatcher() {

    /**
     * Rebuilt on every dispatch by BaseEventDispatcher, with the same adapter instance passed to
     * each constructor.
     */
    override fun processors(): List<EventProcessor> = listOf(
        CardPlusCtaInstallAdapterProcessor(adapter),
        FacebookViewerTracker(adapter),
        SearchLifecycleLogger(adapter),
        GibGroupAdapterProcessor(adapter),
        AddRetailerFacebookTracker(adapter)
    )
}
