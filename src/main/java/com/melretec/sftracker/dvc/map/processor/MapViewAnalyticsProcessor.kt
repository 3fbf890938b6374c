/*
 * Tags map analytics through AnalyticsProvider2. An impression becomes "Map Viewed" with
 * attributes built from the event, and an empty map event becomes an attribute-less "Map Open".
 */
package com.melretec.sftracker.dvc.map.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes
import com.melretec.sftracker.dvc.map.MapEvent

/***
 * This processor handles when user views map.
 */
class MapViewAnalyticsProcessor(private val analytics: AnalyticsProvider2) : MapEventProcessor() {
    override fun onMapViewed(event: MapEvent.Impression) {
        analytics.tagEvent(event = "Map Viewed", LocalyticsAttributes.attributesOf(event))
    }

    override fun onMapOpened() {
        analytics.tagEvent("Map Open")
    }
}
