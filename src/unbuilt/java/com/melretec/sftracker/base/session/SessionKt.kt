package com.melretec.sftracker.base.session

import com.melretec.core.sftracker.TrackingOrigin

fun TrackingOrigin.sessionIdOf(): String? = (this as? SessionIdentity)?.sessionId

fun TrackingOrigin.nameOf(): String = (this as? NamedSession)?.name ?: UnknownSession.name

/**
 * Checks SessionIdSource, not SessionIdentity; other origins give an empty string.
 */
fun TrackingOrigin.idOf(): String = (this as? SessionIdSource)?.sessionId ?: ""
