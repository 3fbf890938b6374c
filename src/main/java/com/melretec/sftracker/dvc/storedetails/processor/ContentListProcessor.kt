package com.melretec.sftracker.dvc.storedetails.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.dvc.storedetails.ContentList

/**
 * An event processor class for [ContentList] events.
 * It is responsible for handling the [ContentList] and tracking it with event name "af_content_list".
 */
internal class ContentListProcessor(private val tracker: AnalyticsProvider) :
    StoreDetailsProcessor() {
    /**
     * The one constant serves as both the event name and the sole attribute key, with idList as
     * its value.
     */
    override fun handleStoreDetails(event: ContentList) {
        tracker.track(
            AF_CONTENT_LIST,
            mapOf(AF_CONTENT_LIST to event.idList)
        )
    }

    companion object {
        private const val AF_CONTENT_LIST = "af_content_list"
    }
}
