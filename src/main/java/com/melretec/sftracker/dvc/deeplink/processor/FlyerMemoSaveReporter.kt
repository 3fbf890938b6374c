/*
 * Records each web flyer memo save as a tagged analytics event named "Web Flyer Memo Save".
 */
package com.melretec.sftracker.dvc.deeplink.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.deeplink.WebFlyerMemoSave

class FlyerMemoSaveReporter(private val eventProvider: AnalyticsProvider2) : FlyerMemoEventProcessor() {

    override fun onFlyerMemoSave(event: WebFlyerMemoSave) {
        // flyerId is turned into text with toString before it goes into the parameter map.
        val params = mapOf(
            "Flyer ID" to event.flyerId.toString(),
            "Memo Resource ID" to event.memoId
        )
        eventProvider.tagEvent("Web Flyer Memo Save", params)
    }

}
