/*
 * Holds the same nine fields as ClickEvent for one flyer insert impression, which
 * FlyerInsertAnalyticsProcessor.onInsertDismissed sends as a string map.
 */
package com.melretec.sftracker.dvc.viewer.flyerinsert

import com.melretec.sftracker.base.event.Event2

data class ImpressionEvent(
    val flyerId: Int,
    val flyerInsertId: String,
    val copyTitle: String,
    val copyDescription: String,
    val copyButton: String,
    val flyerInsertPage: Int,
    val flyerInsertType: String,
    val latitude: String,
    val longitude: String
): Event2 {
    /**
     * Matches the text layout of ClickEvent, but labels it Impression.
     */
    override fun toString(): String =
        "Impression(flyerId=$flyerId, flyerInsertId=$flyerInsertId, copyTitle=$copyTitle, " +
            "copyDescription=$copyDescription, copyButton=$copyButton, flyerInsertPage=$flyerInsertPage, " +
            "flyerInsertType=$flyerInsertType, latitude=$latitude, longitude=$longitude)"
}
