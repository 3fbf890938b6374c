/*
 * Forwards flyer insert events to an AnalyticsProvider3: click events go out under fic and
 * impression events under fii, each as a map with the same nine keys.
 */
package com.melretec.sftracker.dvc.viewer.flyerinsert

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3

class FlyerInsertAnalyticsProcessor(
    private val analytics: AnalyticsProvider3
) : com.melretec.sftracker.dvc.viewer.flyerinsert.processor.FlyerInsertProcessor() {

    /**
     * The two Int fields are turned into strings with toString, and the rest pass through as
     * given, so every map value is a String.
     */
    override fun onInsert(event: ClickEvent) {
        analytics.track(
            "fic",
            mapOf(
                "fid" to event.flyerId.toString(),
                "flyer_insert_id" to event.flyerInsertId,
                "c_title" to event.copyTitle,
                "c_description" to event.copyDescription,
                "c_button" to event.copyButton,
                "fp" to event.flyerInsertPage.toString(),
                "type" to event.flyerInsertType,
                "lat" to event.latitude,
                "lng" to event.longitude,
            )
        )
    }

    /**
     * Takes an ImpressionEvent and builds the same keys as onInsert; only the event name differs.
     */
    override fun onInsertDismissed(event: ImpressionEvent) {
        analytics.track(
            "fii",
            mapOf(
                "fid" to event.flyerId.toString(),
                "flyer_insert_id" to event.flyerInsertId,
                "c_title" to event.copyTitle,
                "c_description" to event.copyDescription,
                "c_button" to event.copyButton,
                "fp" to event.flyerInsertPage.toString(),
                "type" to event.flyerInsertType,
                "lat" to event.latitude,
                "lng" to event.longitude,
            )
        )
    }

}
