/*
 * Event carrying the old and new push category lists plus the origin and exit of a settings visit;
 * the lists are vars, so it can change after creation.
 */
package com.melretec.sftracker.dvc.pushsettings

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload

data class PushSettingsImpression(
        override var oldCategories: List<Int>,
        override var newCategories: List<Int>,
        override val origin: TrackingOrigin,
        override val exit: TrackingOrigin
) : Event2, PushSettingsState, ImpressionPayload {

    /**
     * Replaces the data-class text, so logs show "Impression(" rather than the class name.
     */
    override fun toString() =
            "Impression(oldCategories=$oldCategories, newCategories=$newCategories, origin=$origin, exit=$exit)"
}
