package com.melretec.sftracker.base.session

import com.melretec.core.sftracker.TrackingOrigin

/** Origins a session tracker starts with, and the secondary origin it takes on restart. */
interface SessionConfig {
    fun initialPrimary(): TrackingOrigin

    fun initialSecondary(): TrackingOrigin

    fun nextSecondary(): TrackingOrigin
}
