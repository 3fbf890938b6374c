/*
 * Dispatches events to three page-event processors that share one PageEventProvider.
 */
package com.melretec.sftracker.dvc.dispatcher

import com.melretec.sftracker.base.adapter.providers.PageEventProvider
import com.melretec.sftracker.base.processor.PageEventProcessor
import com.melretec.sftracker.dvc.flyerwebview.processor.FlyerWebViewTrackingProcessor
import com.melretec.sftracker.dvc.gdpr.processor.SessionCallbackProcessor
import com.melretec.sftracker.dvc.viewer.processor.ViewerSessionTracker

internal class FlyerWebViewDispatcher(private val provider: PageEventProvider) :
    BaseEventDispatcher() {

    /**
     * The narrower List<PageEventProcessor> return type is a valid override because Kotlin's List
     * is covariant, which requires PageEventProcessor to be a subtype of EventProcessor.
     */
    override fun processors(): List<PageEventProcessor> = listOf(
        FlyerWebViewTrackingProcessor(provider),
        ViewerSessionTracker(provider),
        SessionCallbackProcessor(provider)
    )

}
