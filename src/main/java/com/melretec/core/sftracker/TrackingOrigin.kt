package com.melretec.core.sftracker

import java.io.Serializable

/**
 * Marks where a screen or an action came from, for tracking. Origins travel in bundles and
 * intents, so they are Serializable; the session types of sftracker give them a name or an id.
 */
interface TrackingOrigin : Serializable

/** The origin of an impression; the same thing as a [TrackingOrigin]. */
typealias ImpressionIdentifier = TrackingOrigin

/** The origin handed to a tab or screen; the same thing as a [TrackingOrigin]. */
typealias TrackingSource = TrackingOrigin

/** The session a screen reports as its own; the same thing as a [TrackingOrigin]. */
typealias SessionIdentifier = TrackingOrigin
