/*
 * Reports a dismissed search tooltip as an analytics event. The DismissSearch hook passes the
 * dismissal action and a fixed "search" type to a helper, which tags "Tooltip Viewed" with two
 * attributes: exit mode and type.
 */
package com.melretec.sftracker.dvc.tooltip.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.tooltip.DismissSearch
import com.melretec.sftracker.dvc.tooltip.TooltipAction
import com.melretec.sftracker.dvc.utils.ext.actionName

class TooltipViewedProcessor(private val analytics: AnalyticsProvider2) : TooltipEventProcessor() {
    companion object {
        const val EVENT_NAME = "Tooltip Viewed"
        private const val EXIT_MODE = "Exit Mode"
        private const val TYPE = "Type"
    }

    private fun sendTooltipViewed(action: TooltipAction, type: String) {
        analytics.tagEvent(
            EVENT_NAME,
            mapOf(
                EXIT_MODE to action.actionName(),
                TYPE to type
            )
        )
    }

    /**
     * Reached only through the base class filter; the exit mode comes from the event's dismissType
     * via actionName().
     */
    override fun onTooltipEvent(event: DismissSearch) {
        sendTooltipViewed(event.dismissType, "search")
    }
}
