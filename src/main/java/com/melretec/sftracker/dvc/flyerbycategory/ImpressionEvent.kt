/*
 * An impression record that is both an Event and an ImpressionState, carrying the payload's four
 * category fields plus origin and exit; data-class equality covers all six, and toString prints
 * them under the name Impression.
 */
package com.melretec.sftracker.dvc.flyerbycategory

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.session.payload.ImpressionPayload

data class ImpressionEvent(
    override var isCategoryTabBar: Boolean,
    override var categoryId: Int,
    override var categoryName: String,
    override var numberFlyersShown: Int,
    override val origin: TrackingOrigin,
    override val exit: TrackingOrigin
) : Event,ImpressionState,ImpressionPayload{
    override fun toString(): String {
        return "Impression(isCategoryTabBar=$isCategoryTabBar, categoryId=$categoryId, categoryName=$categoryName, numberFlyersShown=$numberFlyersShown, origin=$origin, exit=$exit)"
    }
}
