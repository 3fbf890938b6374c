/*
 * Reads session details off any TrackingOrigin by checking which interface it implements. Each
 * lookup has its own fallback: null, UnknownSession's name, or an empty string.
 */
package com.melretec.sftracker.base.session

import com.melretec.core.sftracker.TrackingOrigin

fun TrackingOrigin.sessionIdOf(): String? = (this as? SessionIdentity)?.sessionId

fun TrackingOrigin.nameOf(): String = (this as? NamedSession)?.name ?: UnknownSession.name

/**
 * Reads SessionIdSource rather than SessionIdentity, so this and sessionIdOf can give different
 * answers for the same origin.
 */
fun TrackingOrigin.idOf(): String = (this as? SessionIdSource)?.sessionId ?: ""

/** The same lookups in the other forms callers use: idOf(origin), origin.idOf, nameOf(origin). */
@JvmName("idOfOrigin")
fun idOf(origin: TrackingOrigin?): String = origin?.idOf() ?: ""

val TrackingOrigin.idOf: String
    get() = idOf()

@JvmName("nameOfOrigin")
fun nameOf(origin: TrackingOrigin): String = origin.nameOf()
