package com.melretec.sftracker.dvc

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.UnknownSession

/**
 * The app's session config: a session starts, and restarts, with unknown origins until the
 * screen updates them.
 */
object DeviceSessionConfig : SessionConfig {
    val DEFAULT: SessionConfig get() = this
    val Default: SessionConfig get() = this
    val DELIVERY: SessionConfig get() = this

    override fun initialPrimary(): TrackingOrigin = UnknownSession

    override fun initialSecondary(): TrackingOrigin = UnknownSession

    override fun nextSecondary(): TrackingOrigin = UnknownSession
}
