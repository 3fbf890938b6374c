package com.melretec.sftracker.base.session.payload

import com.melretec.core.sftracker.TrackingOrigin

/** An impression: where the screen was entered from and how it was left. */
interface ImpressionPayload : Payload {
    val origin: TrackingOrigin
    val exit: TrackingOrigin
}
