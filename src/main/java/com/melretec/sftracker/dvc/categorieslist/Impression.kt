package com.melretec.sftracker.dvc.categorieslist

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload

/**
 * Fired when the categories list screen is displayed.
 */
data class Impression(
    override val origin: TrackingOrigin,
    override val exit: TrackingOrigin
) : Event2, ImpressionPayload
