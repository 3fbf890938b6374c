package com.melretec.sftracker.base.session

import com.melretec.core.sftracker.TrackingOrigin

/**
 * An origin with the short id that is reported for it (idOf).
 */
interface SessionIdSource : TrackingOrigin {
    val sessionId: String
}
