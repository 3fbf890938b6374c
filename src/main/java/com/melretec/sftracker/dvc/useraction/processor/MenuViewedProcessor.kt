/*
 * Turns each DrawerClosed event into a "Menu Viewed" analytics tag with a single attribute, the
 * exit method, named through nameOf.
 */
package com.melretec.sftracker.dvc.useraction.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.base.session.nameOf
import com.melretec.sftracker.dvc.useraction.DrawerClosed

class MenuViewedProcessor(private val analytics: AnalyticsProvider2) : DrawerClosedProcessor() {
    companion object {
        internal const val EVENT_NAME = "Menu Viewed"
        internal const val VALUE_EXIT_METHOD = "Exit Method"
    }

    /**
     * Runs only for DrawerClosed events, as filtered by DrawerClosedProcessor.process.
     */
    override fun onDrawerClosed(event: DrawerClosed) {
        analytics.tagEvent(
            EVENT_NAME,
            mapOf(VALUE_EXIT_METHOD to event.exitMethod.nameOf())
        )
    }
}
