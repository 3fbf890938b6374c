/*
 * Builds flyer view parameters through EventParamsBuilder for page turns, zooms and flyer views.
 * Each is stamped with the provider's session id and a scroll position: MIDDLE for page turns, END
 * for zooms and START for views. The parameters then go to the PageEventProvider with the optional
 * callback.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.adapter.providers.PageEventProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.device.viewer.FlyerBrowseEvent
import com.melretec.sftracker.device.viewer.FlyerViewEvent
import com.melretec.sftracker.device.viewer.FlyerZoom
import com.melretec.sftracker.dvc.shared.EventParamsBuilder
import com.melretec.sftracker.dvc.shared.ScrollPosition

internal class ViewerSessionTracker(
    private val provider: PageEventProvider,
) : FlyerCallbackProcessor() {

    override fun onPageTurn(event: FlyerBrowseEvent, callback: ((AdapterCallback, Boolean) -> Unit)?) {
        // sessionId is read from the provider on each event, so each payload carries the session
        // id of that moment.
        val params = EventParamsBuilder.buildFlyerViewParams(event, provider.sessionId, ScrollPosition.MIDDLE)
        // The callback is passed on unchanged and may be null.
        provider.track(params.dropNullValues(), callback)
    }

    override fun onFlyerZoom(event: FlyerZoom, callback: ((AdapterCallback, Boolean) -> Unit)?) {
        val params = EventParamsBuilder.buildFlyerViewParams(event, provider.sessionId, ScrollPosition.END)
        provider.track(params.dropNullValues(), callback)
    }

    override fun onFlyerViewedWithCallback(event: FlyerViewEvent, callback: ((AdapterCallback, Boolean) -> Unit)?) {
        // Copied to a mutable map so the view-only keys can be added before sending.
        val params = EventParamsBuilder.buildFlyerViewParams(event, provider.sessionId, ScrollPosition.START).toMutableMap()
        // dc_referrer is added only when non-empty, while ab_test_version is added whenever it is
        // non-null, even if empty.
        if (!event.dcReferrer.isNullOrEmpty()) {
            params["dc_referrer"] = event.dcReferrer
        }
        event.abTestVersion?.let { params["ab_test_version"] = it }
        provider.track(params.dropNullValues(), callback)
    }
}
