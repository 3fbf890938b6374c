package com.melretec.sftracker.dvc.infocontacts

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload

/**
 * Impression event of the info contacts page
 *
 * It carries the origin and the exit of the info contacts session
 *
 * @see InfoContactsSession
 * @see InfoContactsEventProcessor
 */
data class InfoContactsImpressionEvent(override val origin: TrackingOrigin, override val exit: TrackingOrigin): Event2, ImpressionPayload {
    /**
     * Omits the class name and prints both origins, e.g. "Impression(origin=A, exit=B)" for origin
     * A and exit B.
     */
    override fun toString(): String = "Impression(origin=$origin, exit=$exit)"
}
