/*
 * An origin that carries a display name, which nameOf reads.
 */
package com.melretec.sftracker.base.session

import com.melretec.core.sftracker.TrackingOrigin

interface NamedSession: TrackingOrigin {
    val name: String
}
