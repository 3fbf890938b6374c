/*
 * Reports retailer media events to an AnalyticsProvider, with RetailerMediaProcessor's process
 * method choosing which override runs. All three overrides send the same three parameters under
 * the same keys and differ only in the event name. A change meant for every event therefore has to
 * be made in each of the three maps.
 */
package com.melretec.sftracker.dvc.retailermedia.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.dvc.retailermedia.RetailerMediaBrowseEvent
import com.melretec.sftracker.dvc.retailermedia.RetailerMediaButtonClickEvent
import com.melretec.sftracker.dvc.retailermedia.RetailerMediaEmptyEvent

class RetailerMediaAnalyticsProcessor(
        private val tracker: AnalyticsProvider
) : RetailerMediaProcessor() {
    companion object {
        private const val RM_BROWSE = "rm_browse"
        private const val RM_BUTTON_CLICK = "rm_button_click"
        private const val RM_EMPTY = "rm_empty"

        private const val FID = "fid"
        private const val FP = "fp"
        private const val ADS_FREQUENCY = "ads_frequency"
    }

    /**
     * Each value is turned into text with toString before it goes into the map, so a value such as
     * 7 is sent as "7".
     */
    override fun onRetailerMediaBrowse(event: RetailerMediaBrowseEvent) =
            tracker.track(RM_BROWSE, mapOf(
                    FID to event.fid().toString(),
                    FP to event.fp().toString(),
                    ADS_FREQUENCY to event.adsFrequency().toString()
            ))

    override fun onRetailerMediaButtonClick(event: RetailerMediaButtonClickEvent)  =
            tracker.track(RM_BUTTON_CLICK, mapOf(
                    FID to event.fid().toString(),
                    FP to event.fp().toString(),
                    ADS_FREQUENCY to event.adsFrequency().toString()
            ))

    override fun onRetailerMediaEmpty(event: RetailerMediaEmptyEvent)  =
            tracker.track(RM_EMPTY, mapOf(
                    FID to event.fid().toString(),
                    FP to event.fp().toString(),
                    ADS_FREQUENCY to event.adsFrequency().toString()
            ))
}
