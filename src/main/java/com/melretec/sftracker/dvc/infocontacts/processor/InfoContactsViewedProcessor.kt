package com.melretec.sftracker.dvc.infocontacts.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.infocontacts.InfoContactsImpressionEvent
import com.melretec.sftracker.dvc.localytics.attributesOf

/**
 * Processor that will do needed sending of data for infoContacts session
 */
class InfoContactsViewedProcessor(private val analytics: AnalyticsProvider2): InfoContactsEventProcessor() {
    override fun handleImpression(event: InfoContactsImpressionEvent) {
        // The event name is fixed; only the attributes derived from the event's origin and exit
        // vary.
        analytics.tagEvent("Info Contacts Viewed", event.attributesOf())
    }
}
