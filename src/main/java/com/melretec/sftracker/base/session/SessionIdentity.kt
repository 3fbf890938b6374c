/*
 * An origin that carries a session id, which sessionIdOf reads.
 */
package com.melretec.sftracker.base.session

import com.melretec.core.sftracker.TrackingOrigin

interface SessionIdentity: TrackingOrigin {
    val sessionId: String
}
