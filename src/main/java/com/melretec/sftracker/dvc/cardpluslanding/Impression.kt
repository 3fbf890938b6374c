package com.melretec.sftracker.dvc.cardpluslanding

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.session.payload.ImpressionPayload

/**
 * Impression triggered on the card plus landing page.
 */
data class Impression constructor(
    override val origin: TrackingOrigin,
    override val exit: TrackingOrigin
) : Event, ImpressionPayload
